/*
 * Binds the parts that every chat message row shares, then hands the message-specific content to
 * bindContent. It shows the left or right avatar by sender and styles avatars, name and bubble
 * from uiStyle, with built-in fallbacks. It also picks the displayed name and avatar URL, shows
 * sending and failure state, wires click handlers to listener, orders the bubble inside
 * messageContainer and sets the read-receipt label. Subclasses supply the content layout through
 * getLayoutId and onContentInflated. bind calls bindContent last, so a subclass can override
 * anything set here, such as the bubble background or click listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.config.UIKitSettings;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMessageHolder extends MessageContentViewHolder {

    /**
     * These views are looked up once in the constructor and reused on every bind of this holder.
     */
    public TextView nameText;
    public ProgressBar sendingProgress;
    public ImageView failedIcon;
    public UserIconView leftAvatar;
    public UserIconView rightAvatar;
    public LinearLayout messageContainer;
    public TextView readStatusText;
    public TextView tipText;

    /**
     * rootView is assigned before the lookups. Every view is found by id under the item view, so
     * the item layout must hold all of these ids; a missing id leaves its field null and bind then
     * throws.
     */
    public BaseMessageHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        leftAvatar = rootView.findViewById(R.id.qt);
        rightAvatar = rootView.findViewById(R.id.xv);
        nameText = rootView.findViewById(R.id.a6k);
        messageContainer = rootView.findViewById(R.id.ty);
        failedIcon = rootView.findViewById(R.id.tg);
        sendingProgress = rootView.findViewById(R.id.tf);
        readStatusText=rootView.findViewById(R.id.o6);
        tipText=rootView.findViewById(R.id.cj);
    }

    @Override
    public void bind(final MessageInfo msg, int position) {
        super.bind(msg, position);

        // Only one avatar is visible: the right one for the user's own messages, the left one for
        // others. Both are still styled and bound below, so the holder is ready for either side.
        if (msg.isSelf()) {
            leftAvatar.setVisibility(View.GONE);
            rightAvatar.setVisibility(View.VISIBLE);
        } else {
            leftAvatar.setVisibility(View.VISIBLE);
            rightAvatar.setVisibility(View.GONE);
        }

        // A zero from uiStyle counts as not set and selects the fallback. The same rule holds for
        // the radius, name colour and name text size below.
        if (uiStyle.getDefaultAvatarRes() != 0) {
            leftAvatar.setDefaultImageResId(uiStyle.getDefaultAvatarRes());
            rightAvatar.setDefaultImageResId(uiStyle.getDefaultAvatarRes());
        } else {
            leftAvatar.setDefaultImageResId(R.drawable.i4);
            rightAvatar.setDefaultImageResId(R.drawable.i4);
        }

        if (uiStyle.getAvatarRadius() != 0) {
            leftAvatar.setRadius(uiStyle.getAvatarRadius());
            rightAvatar.setRadius(uiStyle.getAvatarRadius());
        } else {
            leftAvatar.setRadius(ResourceUtils.dpToPx(100.0F));
            rightAvatar.setRadius(ResourceUtils.dpToPx(100.0F));
        }

        // Size is applied only when the style gives exactly two values, read as width then height
        // in pixels. Otherwise the layout's own avatar size stays.
        if (uiStyle.getAvatarSize() != null && uiStyle.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams layoutParams = leftAvatar.getLayoutParams();
            layoutParams.width = uiStyle.getAvatarSize()[0];
            layoutParams.height = uiStyle.getAvatarSize()[1];
            leftAvatar.setLayoutParams(layoutParams);

            layoutParams = rightAvatar.getLayoutParams();
            layoutParams.width = uiStyle.getAvatarSize()[0];
            layoutParams.height = uiStyle.getAvatarSize()[1];
            rightAvatar.setLayoutParams(layoutParams);
        }

        leftAvatar.bindMessage(msg);
        rightAvatar.bindMessage(msg);

        if (msg.isSelf()) {
            if (uiStyle.getSelfNameVisibility()==View.VISIBLE) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(uiStyle.getSelfNameVisibility());
            }
        } else {
            // With a VISIBLE style, another user's name shows only on the first message of a
            // group, so a run of consecutive messages carries one label. Any other style value is
            // applied directly.
            if (uiStyle.getOtherNameVisibility()==View.VISIBLE) {
                if(msg.isFirstInGroup()){
                    nameText.setVisibility(View.VISIBLE);
                } else {
                    nameText.setVisibility(View.GONE);
                }
            } else {
                nameText.setVisibility(uiStyle.getOtherNameVisibility());
            }

        }

        if (uiStyle.getNameColor() != 0) {
            nameText.setTextColor(uiStyle.getNameColor());
        }

        if (uiStyle.getNameTextSize() != 0) {
            nameText.setTextSize(uiStyle.getNameTextSize());
        }

        // Name fallback order is group name card, then friend remark, then nickname, then the raw
        // sender ID. For example, an empty name card with a non-empty remark shows the remark.
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        if (!TextUtils.isEmpty(v2TIMMessage.getNameCard())) {
            nameText.setText(v2TIMMessage.getNameCard());
        } else if (!TextUtils.isEmpty(v2TIMMessage.getFriendRemark())) {
            nameText.setText(v2TIMMessage.getFriendRemark());
        } else if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {
            nameText.setText(v2TIMMessage.getNickName());
        } else {
            nameText.setText(v2TIMMessage.getSender());
        }

        // setIconUrls is not called at all when the message carries no face URL.
        if (!TextUtils.isEmpty(v2TIMMessage.getFaceUrl())) {
            List<Object> faceUrlList = new ArrayList<>();
            faceUrlList.add(v2TIMMessage.getFaceUrl());
            if (msg.isSelf()) {
                String selfHeadShot = UserCenter.currentLoginUser().getAvatar();
                // 优先使用当前登录用户的头像，否则使用消息中的头像
                if (!TextUtils.isEmpty(selfHeadShot)) {
                    rightAvatar.setIconUrls(Collections.singletonList(selfHeadShot));
                } else {
                    rightAvatar.setIconUrls(faceUrlList);
                }
            } else {
                // For others' messages, the current chat's anchor avatar wins over the message's
                // face URL, but only when the chat info, its anchor and that avatar are all
                // present.
                ChatInfo chatInfo = ChatManager.getInstance().getCurrentChatInfo();
                if (chatInfo == null || chatInfo.getAnchorInfo() == null) {
                    leftAvatar.setIconUrls(faceUrlList);
                } else {
                    String userAvatar = chatInfo.getAnchorInfo().getAvatar();
                    if (!TextUtils.isEmpty(userAvatar)) {
                        leftAvatar.setIconUrls(Collections.singletonList(userAvatar));
                    } else {
                        leftAvatar.setIconUrls(faceUrlList);
                    }
                }
            }

        }

        if (msg.isSelf()) {
            // 3: send failed, 2: sent
            if (msg.getStatus() == 3 || msg.getStatus() == 2 || msg.isRead()) {
                sendingProgress.setVisibility(View.GONE);
            } else {
                sendingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            sendingProgress.setVisibility(View.GONE);
        }

        if (msg.isSelf()) {
            // newDrawable from the constant state gives this row its own drawable instance.
            // Otherwise bounds and state changes on one bubble would be shared with every other
            // row using the style drawable.
            if (uiStyle.getSelfBubble() != null && uiStyle.getSelfBubble().getConstantState() != null) {
                contentContainer.setBackground(uiStyle.getSelfBubble().getConstantState().newDrawable());
            } else {
                contentContainer.setBackgroundResource(R.drawable.gl);
            }
        } else {
            if (uiStyle.getOtherBubble() != null && uiStyle.getOtherBubble().getConstantState() != null) {
                contentContainer.setBackground(uiStyle.getOtherBubble().getConstantState().newDrawable());

                ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
                contentContainer.setLayoutParams(layoutParams);
            } else {
                contentContainer.setBackgroundResource(R.drawable.gk);
            }
        }
        if (listener != null) {
            // Returning true consumes the long-press, so it does not also fire a click.
            contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMessageAction(v, position, msg);
                    return true;
                }
            });
            leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(v, position, msg);
                }
            });
            rightAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(v, position, msg);
                }
            });
        }

        // On send failure a plain tap on the bubble raises the same action as a long-press.
        // bindContent runs afterwards, so a subclass that sets its own click listener, as the
        // image and voice holders do, replaces this one.
        if (msg.getStatus() == 3) { // send failure
            failedIcon.setVisibility(View.VISIBLE);

            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMessageAction(contentContainer, position, msg);
                    }
                }
            });
        } else {
            contentContainer.setOnClickListener(null);
            failedIcon.setVisibility(View.GONE);
        }

        // Removing and re-adding puts the bubble last for own messages and first for others. The
        // removeView comes first because adding a view that already has a parent throws.
        if (msg.isSelf()) {
            messageContainer.removeView(contentContainer);
            messageContainer.addView(contentContainer);
        } else {
            messageContainer.removeView(contentContainer);
            messageContainer.addView(contentContainer, 0);
        }
        messageContainer.setVisibility(View.VISIBLE);

        // The read label changes only when receipts are enabled in the UIKit config. The cast
        // requires readStatusText to sit in a LinearLayout.
        if (UIKitSettings.getInstance().getConfig().isReadReceiptEnabled()) {
            if (msg.isSelf()) {
                if (msg.isFirstInGroup()) {
                    readStatusText.setVisibility(View.GONE);
                } else {
                    readStatusText.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) readStatusText.getLayoutParams();
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    readStatusText.setLayoutParams(lp);
                    if (msg.isRead()){ //对方已读
                        readStatusText.setText(R.string.gp);
                    } else { // 对方未读、发送中
                        readStatusText.setText(R.string.nl);
                    }
                }

            } else {
                readStatusText.setVisibility(View.GONE);
            }
        }
        // tipText is hidden by default here. VoiceMessageHolder.bindContent, called next, may show
        // it again for an unplayed incoming clip.
        tipText.setVisibility(View.GONE);
        bindContent(msg, position);
    }

    /**
     * Fills the message-specific content view. It is called at the end of every bind, after all
     * shared state is set.
     */
    public abstract void bindContent(MessageInfo msg, int position);
}
