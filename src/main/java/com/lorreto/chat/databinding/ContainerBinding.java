/*
 * Holds a ConstraintLayout root plus two included layouts, header and footer, each with its own
 * binding.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    @NonNull
    public final LiveRoomBinding header;// include
    @NonNull
    public final LiveRoomBinding3 footer;// include
    @NonNull
    public final ConstraintLayout rootLayout;
    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , LiveRoomBinding header
        , LiveRoomBinding3 footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.header = header;
        // Registers the included binding as contained by this one, so its rebind requests are
        // routed through this binding. The same is done for footer just below.
        setContainedBinding(this.header);
        this.footer = footer;
        setContainedBinding(this.footer);
    }
}
