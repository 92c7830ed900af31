/*
 * Click listener that keeps a position fixed at construction and, on each click, passes that
 * position and the clicked view to an OnItemClickHandler.
 */
package com.lorreto.chat.feed.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener{
    final OnItemClickHandler handler;
    final int position;

    public ItemClickListener(OnItemClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }

    public interface OnItemClickHandler {
        void onItemClick(int position, View v);
    }
}
