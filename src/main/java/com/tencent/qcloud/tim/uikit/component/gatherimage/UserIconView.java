package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * A chat row's avatar: the first of its icon URLs, rounded, with a default image while there is
 * none.
 */
public class UserIconView extends SimpleDraweeView {

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setRadius(int radius) {
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    /** A row bound to another message starts again from the default image. */
    public void bindMessage(MessageInfo messageInfo) {
        setImageURI((String) null);
    }

    public void setIconUrls(List<Object> iconUrls) {
        if (iconUrls != null && !iconUrls.isEmpty() && iconUrls.get(0) != null) {
            setImageURI(String.valueOf(iconUrls.get(0)));
        }
    }
}
