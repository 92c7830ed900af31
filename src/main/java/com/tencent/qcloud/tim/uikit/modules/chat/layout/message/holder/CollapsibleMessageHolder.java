/*
 * Shows or hides a whole list row according to a flag. bind applies the flag to the root view's
 * RecyclerView layout parameters and visibility, so setExpanded must be called before bind for a
 * change to take effect.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CollapsibleMessageHolder extends BaseMessageViewHolder {
    /**
     * Defaults to false, so a holder bound without a prior setExpanded call is collapsed.
     */
    private boolean expanded;

    public CollapsibleMessageHolder(View itemView) {
        super(itemView);
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    @Override
    public void bind(MessageInfo msg, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (expanded) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            // Collapse the item to zero size so it takes no space in the list
            params.width = 0;
            params.height = 0;
            rootView.setVisibility(View.GONE);
        }
        rootView.setLayoutParams(params);
    }

}
