/*
 * A RecyclerView base that owns one mutable Style describing how message rows look. getStyle hands
 * out that same instance on every call, so a change made through its setters is seen by every
 * later reader.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list's view with the look of its rows. In a Style, 0 or null means "keep the
 * layout's own value".
 */
public abstract class MessageLayoutUI extends RecyclerView {
    /**
     * Created once with the view and never replaced. Every field starts at 0 or null, so until
     * something is set, all settings keep the layout's own values.
     */
    protected final Style style = new Style();

    public MessageLayoutUI(Context context) {
        super(context);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the live object, not a copy.
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Plain holder of row appearance settings. Within this class only the right and left text
     * colors can be changed; every other field keeps its 0 or null start value.
     */
    public static class Style {
        private int defaultAvatarRes;
        private int avatarRadius;
        private int[] avatarSize;
        private int selfNameVisibility;
        private int otherNameVisibility;
        private int nameColor;
        private int nameTextSize;
        private Drawable selfBubble;
        private Drawable otherBubble;
        private Drawable timeBackground;
        private int timeTextColor;
        private int timeTextSize;
        private int textSize;
        private int rightTextColor;
        private int leftTextColor;

        /**
         * Each call builds a fresh Style with every field at 0 or null, so it shares no state with
         * a layout's own style.
         */
        public static Style getDefault() {
            return new Style();
        }

        public int getDefaultAvatarRes() {
            return defaultAvatarRes;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        /**
         * Returns the array field itself, null until set; writing into the returned array changes
         * the style.
         */
        public int[] getAvatarSize() {
            return avatarSize;
        }

        public int getSelfNameVisibility() {
            return selfNameVisibility;
        }

        public int getOtherNameVisibility() {
            return otherNameVisibility;
        }

        public int getNameColor() {
            return nameColor;
        }

        public int getNameTextSize() {
            return nameTextSize;
        }

        public Drawable getSelfBubble() {
            return selfBubble;
        }

        public Drawable getOtherBubble() {
            return otherBubble;
        }

        public Drawable getTimeBackground() {
            return timeBackground;
        }

        public int getTimeTextColor() {
            return timeTextColor;
        }

        public int getTimeTextSize() {
            return timeTextSize;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getRightTextColor() {
            return rightTextColor;
        }

        public void setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public void setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
        }
    }
}
