/*
 * A Fresco drawee that shows a conversation's avatar; corner rounding is set separately through
 * setRadius.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A conversation's avatar: the first of its icon URLs, rounded.
 */
public class ConversationIconView extends SimpleDraweeView {

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        // Sets one radius, in pixels, on all four corners of the drawee hierarchy.
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    public void setConversation(ConversationInfo conversation) {
        List<Object> urls = conversation.getIconUrlList();
        // With no URL the image is set to null, which clears any avatar left by a reused row;
        // otherwise the first entry is converted to a string.
        setImageURI(urls == null || urls.isEmpty() ? null : String.valueOf(urls.get(0)));
    }
}
