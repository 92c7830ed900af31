/*
 * Declares the abstract binding type for a layout with a LottieAnimationView, a ConstraintLayout
 * and a TextView, each a public final field set once; static inflate builds the view tree from
 * R.layout.ia and the binding in one call.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LottieItemBinding extends ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animation;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Sets up ViewDataBinding before storing the three views; the three parameter types all
     * differ, so a misordered call would not compile.
     */
    protected LottieItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView animation, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static LottieItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil, null if none was registered;
        // attachToRoot decides whether the new tree is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LottieItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The runtime picks the concrete binding class for R.layout.ia, and inflateInternal
        // returns it already typed as this class, with no cast.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.lorreto.chat.R.layout.ia, root, attachToRoot, component);
    }
}
