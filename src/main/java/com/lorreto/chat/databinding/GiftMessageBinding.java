/*
 * Exposes the single MessageGiftsView of layout R.layout.d3. The binding is created by inflating
 * that layout, with either the default binding component or an explicit one.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;

public abstract class GiftMessageBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final MessageGiftsView giftsView;

    /**
     * Keeps the gifts view found by the concrete subclass. The field is final and marked non-null,
     * so a subclass must pass a real view here.
     */
    protected GiftMessageBinding(Object bindingComponent, View root, int localFieldCount
        , MessageGiftsView giftsView) {
        super(bindingComponent, root, localFieldCount);
        this.giftsView = giftsView;
    }

    @androidx.annotation.NonNull
    public static GiftMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.Nullable
    @Deprecated
    public static GiftMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast relies on R.layout.d3 being mapped to a GiftMessageBinding subclass.
        return (GiftMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.d3, root, attachToRoot, bindingComponent);
    }
}
