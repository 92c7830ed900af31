/*
 * Exposes the two buttons, card, list and message text of a dialog layout as final fields. The
 * three-argument inflate fills in DataBindingUtil's default component and defers to the
 * four-argument form, which inflates R.layout.cv and returns the binding for its root.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;

public abstract class DialogBinding3 extends ViewDataBinding {
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView messageText;
    /**
     * The protected constructor means instances come only from inflate or from a subclass.
     */
    protected DialogBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , Button leftButton
        , Button rightButton
        , CardView cardView
        , RecyclerView recyclerView
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }
    @NonNull
    public static DialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false and a non-null root, root only supplies layout params, and the
        // caller must add the returned root view itself.
        return ViewDataBinding.<DialogBinding3>inflateInternal(inflater, R.layout.cv, root, attachToRoot, bindingComponent);
    }
}
