/*
 * Abstract binding that holds a FrameLayout, a ProgressBar and an included ImageTextItemBinding.
 */
package com.lorreto.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final ProgressBar progressBar;
    public final ImageTextItemBinding progressState;

    protected ProgressBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameContainer
            , ProgressBar progressBar
            , ImageTextItemBinding progressState
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.progressBar = progressBar;
        this.progressState = progressState;
        // Links the included binding to this one, so any rebind it requests is forwarded to this
        // binding.
        this.setContainedBinding(progressState);
    }

}
