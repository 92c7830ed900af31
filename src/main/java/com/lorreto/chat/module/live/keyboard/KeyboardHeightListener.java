/*
 * Treats the gap between the bottom of a view and the bottom of the window's visible frame as the
 * keyboard height. The constructor registers itself with the view's tree observer, and each layout
 * pass recomputes the height and calls Callback2 only when the value changes.
 */
package com.lorreto.chat.module.live.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public View view;

    public int keyboardHeight;

    public Callback2 listener;

    public KeyboardHeightListener(View v) {

        if (null != v) {
            view = v;
            if (null != view) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

    }

    @Override
    public void onGlobalLayout() {

        if(null == view) return;

        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        // Example: for a view height of 2000 and a visible bottom of 1200, the height is 800 and
        // show is true; when the bottom returns to 2000 the height is 0 and show is false.
        int srh = view.getHeight() - rect.bottom;

        // keyboardHeight starts at 0, so an initial height of 0 is never reported, and a listener
        // assigned after a change only hears about the next change.
        if (srh != keyboardHeight) {
            keyboardHeight = srh;
            if (null != listener) {
                listener.onChange(keyboardHeight>0,  keyboardHeight);
            }
        }
    }

    public interface Callback2 {
        void onChange(boolean show, int height);
    }

}
