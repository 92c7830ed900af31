/*
 * Gives typed access to the ChatLayout inside layout R.layout.cg and creates the binding by
 * inflating that layout. A concrete subclass finds the view and passes it in through the protected
 * constructor.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public abstract class ChatBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ChatLayout chatLayout;

    /**
     * Hands the binding component, root view and local field count to ViewDataBinding unchanged,
     * then keeps the found ChatLayout. The field is final, so the handle cannot change while the
     * binding lives.
     */
    protected ChatBinding(Object bindingComponent, View root, int localFieldCount
        , ChatLayout chatLayout) {
        super(bindingComponent, root, localFieldCount);
        this.chatLayout = chatLayout;
    }

    @androidx.annotation.NonNull
    public static ChatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component is null unless one was installed with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.Nullable
    @Deprecated
    public static ChatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (ChatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cg, root, attachToRoot, bindingComponent);
    }
}
