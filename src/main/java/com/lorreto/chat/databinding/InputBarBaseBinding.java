/*
 * Exposes the six views of the input bar layout as public final fields and inflates that layout
 * through the data binding library. The three-argument inflate supplies the default binding
 * component and forwards to the four-argument form. That form inflates layout ei and casts the
 * binding it returns to this type.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;

public abstract class InputBarBaseBinding extends ViewDataBinding {

    public final ImageView backIcon;

    public final TextView sendLabel;

    public final ConstraintLayout inputLayout;

    public final ImageView sendIcon;

    public final EditText inputField;

    public final LinearLayout bottomBar;

    protected InputBarBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView backIcon, TextView sendLabel, ConstraintLayout inputLayout, ImageView sendIcon, EditText inputField, LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.sendLabel = sendLabel;
        this.inputLayout = inputLayout;
        this.sendIcon = sendIcon;
        this.inputField = inputField;
        this.bottomBar = bottomBar;
    }

    public static InputBarBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputBarBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters, and the caller must
        // add the returned root view to a parent itself.
        return (InputBarBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ei, root, attachToRoot, bindingComponent);
    }

}
