/*
 * Fragment for one gift category: a pager of prop grids with a circle indicator, built entirely
 * from the arguments that GiftPagerAdapter.getItem puts in its bundle.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.databinding.CircleIndicatorPagerBinding;
import com.lorreto.chat.module.base.BaseFragment;
import com.lorreto.chat.module.callback.OnItemClickListener;
import com.lorreto.chat.module.live.adapter.GiftWidgetsAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftPageFragment extends BaseFragment {
    private CircleIndicatorPagerBinding binding;

    /**
     * Set by GiftPagerAdapter right after construction and passed to the grid adapter, which
     * reports prop taps through it.
     */
    public OnItemClickListener<VPBProp> listener;
    public GiftWidgetsAdapter giftAdapter;

    @Override
    protected View createMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CircleIndicatorPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here; the adapter always supplies a bundle, and its
        // "source" flag picks which pair of placeholder and default images the grids use.
        boolean fromAlbum = getArguments().getBoolean("source", false);
        int placeHolderId = fromAlbum ? R.drawable.r2 : R.drawable.r3;
        int defaultImageId = fromAlbum ? R.drawable.dw : R.drawable.ex;
        giftAdapter = new GiftWidgetsAdapter(getActivity(), listener, placeHolderId, defaultImageId);
        // Must match the list of pages put under "data" by the adapter.
        List<List<VPBProp>> data = (List<List<VPBProp>>) getArguments().getSerializable("data");
        giftAdapter.setPages(data);
        binding.viewPager.setAdapter(giftAdapter);
        binding.indicator.setViewPager(binding.viewPager);
        // Starts on the first grid page, then tells the indicator its data changed so its dots
        // match the page count just set.
        binding.viewPager.setCurrentItem(0);
        binding.indicator.getDataSetObserver().onChanged();
    }
}
