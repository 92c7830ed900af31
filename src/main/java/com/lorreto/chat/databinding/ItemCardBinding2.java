/*
 * Abstract holder for an item card layout's views: subclasses pass each view to the constructor,
 * which keeps it as a final public field for callers. The inflate overloads inflate R.layout.c0
 * through ViewDataBinding.inflateInternal and cast the result to this type. The concrete binding
 * for that layout must therefore extend this class, or the cast throws ClassCastException. The
 * three-argument form delegates to the four-argument one with DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class ItemCardBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space topSpacer;
    @NonNull
    public final Space bottomSpacer;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected ItemCardBinding2(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount, TextView titleText, ImageView iconImage,
        TextView subtitleText, Space topSpacer, Space bottomSpacer,
        LinearLayout contentLayout, ConstraintLayout rootLayout) {
        // The base constructor has to run first; localFieldCount tells ViewDataBinding how many
        // observable slots to reserve for this binding.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, which may be null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal both inflates the layout and creates its binding, so the returned object
        // already holds every view field assigned in the constructor above.
        return (ItemCardBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.c0, root, attachToRoot, bindingComponent);
    }
}
