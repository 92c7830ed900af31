/*
 * Gives a video screen direct access to its TableLayout, cover ImageView, FrameLayout, ProgressBar
 * and the app's ExoVideoView. inflate builds the layout and returns its binding. The concrete
 * subclass passes the views it finds to the protected constructor, which stores each one once in a
 * final field.
 */
package com.lorreto.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.widget.player.ExoVideoView;

public abstract class FragmentVideoBinding extends ViewDataBinding {
    public final TableLayout tableLayout;

    public final ImageView coverImage;

    public final FrameLayout frameLayout;

    public final ProgressBar progressBar;

    public final ExoVideoView videoView;

    /**
     * A subclass must pass the five views in exactly this order after the three base arguments.
     */
    protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TableLayout tableLayout, ImageView coverImage, FrameLayout frameLayout,
                                   ProgressBar progressBar, ExoVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tableLayout = tableLayout;
        this.coverImage = coverImage;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.videoView = videoView;
    }

    /**
     * Supplies DataBindingUtil's default component, null unless one was set, to the four-argument
     * form.
     */
    public static FragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    public static FragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot, Object component) {
        // inflateInternal returns a ViewDataBinding, so this cast relies on the named layout being
        // the one bound to this class.
        return (FragmentVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ca, root, attachToRoot, component);
    }
}
