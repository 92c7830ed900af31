/*
 * Abstract holder for a screen made of a ConstraintLayout root and three nested bindings. The
 * constructor stores each nested binding and immediately registers it with setContainedBinding,
 * marking this binding as its container. ViewDataBinding then routes rebind requests from the
 * nested bindings through this one, so they are bound together with it.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LiveScreenBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final com.lorreto.chat.databinding.LiveRoomBinding2 liveRoomBinding;
    @NonNull
    public final com.lorreto.chat.databinding.LiveRoomBinding3 bottomBar;
    @NonNull
    public final com.lorreto.chat.databinding.ScrollContentBinding scrollContent;

    protected LiveScreenBinding(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount, ConstraintLayout rootLayout, com.lorreto.chat.databinding.LiveRoomBinding2 liveRoomBinding, com.lorreto.chat.databinding.LiveRoomBinding3 bottomBar,
        com.lorreto.chat.databinding.ScrollContentBinding scrollContent) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.liveRoomBinding = liveRoomBinding;
        // Each nested binding is registered right after it is assigned; one left out would
        // schedule its rebinds on its own instead of with this binding.
        setContainedBinding(this.liveRoomBinding);
        this.bottomBar = bottomBar;
        setContainedBinding(this.bottomBar);
        this.scrollContent = scrollContent;
        setContainedBinding(this.scrollContent);
    }
}
