/*
 * Pager adapter that turns each prop category into a GiftPageFragment. Each fragment holds that
 * category's active props, sorted by priority and split by ChatUtils.partition with a group size
 * of 8. Item ids carry a version counter, so refreshed categories produce new fragments rather
 * than reused ones.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorreto.chat.data.model.chat.PropCategory;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.callback.OnItemClickListener;
import com.lorreto.chat.util.ChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 礼物选择界面
 */
public class GiftPagerAdapter extends FragmentPagerAdapter {
    /**
     * Forwarded to every page as the "source" argument.
     */
    public boolean fromSource = false;
    /**
     * One page and one tab per entry, filled in by MessageGiftsView.
     */
    public List<PropCategory> categories = new ArrayList<>();
    public OnItemClickListener<VPBProp> propsListener;
    /**
     * Incremented on each notifyDataSetChanged and folded into getItemId.
     */
    private int dataVersion = 0;

    public GiftPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions out of range return null rather than throwing.
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        PropCategory category = categories.get(position);
        List<VPBProp> vpbProps = new ArrayList<>();
        // A null category leaves the prop list empty.
        if (category != null) {
            List<VPBProp> list = category.getVpbProps();
            for (VPBProp prop : list) {
                // Only props flagged active are offered.
                if (prop.isActive) {
                    vpbProps.add(prop);
                }
            }
        }
        // Ascending priority: a prop with priority 1 comes before one with priority 5.
        Collections.sort(vpbProps, new Comparator<VPBProp>() {
            @Override
            public int compare(VPBProp prop1, VPBProp prop2) {
                return prop1.priority - prop2.priority;
            }
        });
        ArrayList<List<VPBProp>> pages = ChatUtils.partition(vpbProps, 8);
        GiftPageFragment fragment = new GiftPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pages);
        bundle.putBoolean("source", fromSource);
        fragment.setArguments(bundle);
        // Taps inside the page's grids reach propsListener, which MessageGiftsView sets to itself.
        fragment.listener = propsListener;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < 0 || position >= categories.size()) {
            return "";
        }
        PropCategory category = categories.get(position);
        // Out-of-range positions and null categories both give an empty title.
        return category == null ? "" : category.getCategoryName();
    }

    @Override
    public void notifyDataSetChanged() {
        // Bumped before super so getItemId already returns the new version when the pager
        // re-creates its pages.
        dataVersion++;
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The version fills the high 32 bits and the position the low ones. FragmentPagerAdapter
        // tags and looks up fragments by this id, so after a refresh the old tags no longer match
        // and new fragments are created. Example: version 2, position 3 gives 8589934595.
        return ((long) dataVersion << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // which works together with the versioned ids.
        return POSITION_NONE;
    }
}
