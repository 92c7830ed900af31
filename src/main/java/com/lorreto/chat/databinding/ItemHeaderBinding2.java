/*
 * Abstract binding for item layout bt. It holds seven views as public final fields, assigned once
 * by the protected constructor that a concrete subclass calls, and offers inflate methods that
 * build the layout and return its binding. The three-argument inflate passes DataBindingUtil's
 * default component to the deprecated four-argument one, which calls
 * ViewDataBinding.inflateInternal.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemHeaderBinding2 extends ViewDataBinding {
    public final ImageView avatarImage;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final Space topSpace;

    /**
     * Parameters come in a different order from the field declarations, so a subclass must pass
     * nameText, timeText, contentLayout, itemLayout, topSpace, avatarImage and bottomSpace in
     * exactly this sequence. The two TextViews or the two Spaces would swap silently if
     * misordered.
     */
    protected ItemHeaderBinding2(Object component, View root, int localFieldCount, TextView nameText,
                                TextView timeText, LinearLayout contentLayout, ConstraintLayout itemLayout,
                                Space topSpace, ImageView avatarImage, Space bottomSpace) {
        super(component, root, localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.itemLayout = itemLayout;
        this.topSpace = topSpace;
        this.avatarImage = avatarImage;
        this.bottomSpace = bottomSpace;
    }
    @NonNull
    public static ItemHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout params and the caller adds the view.
        return (ItemHeaderBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.bt, root, attachToRoot, component);
    }
}
