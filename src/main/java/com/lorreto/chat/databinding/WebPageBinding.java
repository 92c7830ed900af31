package com.lorreto.chat.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout ik, the web page screen: the web view and the loading progress over it.
 */
public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final WebView wvContent;

    @NonNull
    public final ProgressBar progressBar;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WebView wvContent
            , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wvContent = wvContent;
        this.progressBar = progressBar;
    }
}
