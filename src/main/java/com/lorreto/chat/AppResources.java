package com.lorreto.chat;

/**
 * The styleable arrays that the app's widgets read by index. Each is the array aapt generates from
 * res/values/attrs_ui.xml, where the attribute order fixes the indexes the widgets use.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] Toolbar = R.styleable.TitleToolbar;
        public static final int[] NumberRunningTextView = R.styleable.NumberRunningTextView;
        public static final int[] BasicButtonLayout = R.styleable.BasicButtonLayout;
        public static final int[] LoadMoreRecycleView = R.styleable.LoadMoreRecycleView;

        private Styleable() {
        }
    }
}
