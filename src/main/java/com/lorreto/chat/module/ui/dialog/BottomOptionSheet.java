/*
 * Bottom sheet whose rows are built by chained calls to addButton, addColoredButton, addSpacer and
 * addDivider, which append views to binding.listLayout. The binding exists only after
 * onCreateView, so rows are usually added from preProcessListener, which onViewCreated calls once
 * the view is ready. Every button closes the sheet after running its own listener. show and
 * dismissAllowingStateLoss swallow IllegalStateException, so calls made when the fragment state
 * forbids them are silently dropped.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorreto.chat.R;
import com.lorreto.chat.databinding.ListBinding;
import com.lorreto.chat.util.ResourceUtils;

public class BottomOptionSheet extends BottomSheetDialogFragment {

    /**
     * Shared by every button from createButton; one LayoutParams instance is reused for all those
     * rows, and margins are added in onCreate.
     */
    public LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));

    /**
     * Divider height comes from dpToPx(0.5f), computed when the field is initialised.
     */
    public LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(0.5f));

    /**
     * Spacer rows get a fixed 6dp height and no side margins.
     */
    public LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(6));

    public LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public ListBinding binding;

    /**
     * Hook run from onViewCreated; this is the first point where the add methods can touch
     * binding.
     */
    public PreProcessListener preProcessListener;

    /**
     * Arguments are an empty bundle; all configuration happens through the builder methods and
     * preProcessListener.
     */
    public static BottomOptionSheet newInstance() {

        Bundle args = new Bundle();

        BottomOptionSheet sheet = new BottomOptionSheet();
        sheet.setArguments(args);
        return sheet;
    }

    /**
     * Dismissing when FragmentManager state no longer allows it throws IllegalStateException; that
     * case is dropped here.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.fw);
        // Adds 8dp start and end margins to the shared params; setting them again on a later
        // onCreate gives the same values.
        final int margin = ResourceUtils.dpToPx(8);
        buttonParams.setMarginEnd(margin);
        buttonParams.setMarginStart(margin);
        dividerParams.setMarginEnd(margin);
        dividerParams.setMarginStart(margin);
        contentParams.setMarginEnd(margin);
        contentParams.setMarginStart(margin);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no listener is set, the sheet shows an empty list.
        if (preProcessListener != null) preProcessListener.preProcess(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Showing after the host has saved its state throws IllegalStateException; the sheet is then
     * simply not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
            
        }
    }

    /**
     * Creates a centred TextView that runs the caller's listener and then dismisses the sheet,
     * gives it the theme's selectableItemBackground when attached to an activity, and appends it
     * with buttonParams. Needs binding to exist.
     */
    private TextView createButton(String text, @Nullable View.OnClickListener clickListener) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                try {
                    dismissAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                    
                }
            }
        });

        TypedValue value = new TypedValue();
        if (getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            // Resolves the attribute to a resource id, then reads the drawable through a
            // TypedArray, which is recycled once the drawable is read.
            getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            TypedArray attribute = theme.obtainStyledAttributes(value.resourceId, new int[]{android.R.attr.selectableItemBackground});
            Drawable indicatorBackground = attribute.getDrawable(0);
            attribute.recycle();
            button.setBackground(indicatorBackground);
        }

        binding.listLayout.addView(button, buttonParams);

        return button;
    }

    /**
     * Bold 18sp text with the colorId colour state list; backgroundId replaces the theme
     * background set in createButton.
     */
    public BottomOptionSheet addColoredButton(String text, @Nullable View.OnClickListener clickListener, int colorId, int backgroundId) {
        TextView button = createButton(text, clickListener);
        button.getPaint().setFakeBoldText(true);
        button.setTextColor(ResourceUtils.getColorStateList(colorId));
        button.setTextSize(18);
        button.setBackgroundResource(backgroundId);

        return this;
    }

    /**
     * Plain buttons use fixed colour, background and medium typeface, and replace the shared
     * buttonParams with their own params.
     */
    public BottomOptionSheet addButton(String text, @Nullable View.OnClickListener clickListener) {
        TextView button = createButton(text, clickListener);
        button.setTextColor(ResourceUtils.getColorStateList(R.color.j8));
        button.setTextSize(18);
        button.setBackgroundResource(R.drawable.ib);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // This local shadows the field; these new params add an 8dp bottom margin, so consecutive
        // plain buttons get an 8dp gap, unlike coloured buttons.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));
        int margin = ResourceUtils.dpToPx(8);
        buttonParams.setMarginEnd(margin);
        buttonParams.setMarginStart(margin);
        buttonParams.bottomMargin = margin;
        button.setLayoutParams(buttonParams);

        return this;
    }

    public BottomOptionSheet addSpacer() {
        binding.listLayout.addView(new View(getActivity()), spacerParams);
        return this;
    }

    /**
     * A thin full-width line using dividerParams, so it shares the buttons' 8dp side margins.
     */
    public BottomOptionSheet addDivider() {
        View divider = new View(getActivity());
        divider.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        binding.listLayout.addView(divider, dividerParams);
        return this;
    }

    public interface PreProcessListener {
        void preProcess(BottomOptionSheet sheet);
    }
}
