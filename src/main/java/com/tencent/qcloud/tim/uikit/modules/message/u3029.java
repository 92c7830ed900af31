/*
 * Turns IM messages into MessageInfo rows. The ぁ overloads create a new outgoing IM message
 * through the message manager and wrap it. fromTimMessage dispatches on the element type; for
 * custom messages it decodes the UTF-8 JSON payload, maps its business id to a display type with
 * typeOf, and builds the matching model from the payload content. Sent and received text both go
 * through textInfo, so both pick the emoji or text type the same way.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.face.FaceUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.model.BaseMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ImageMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallInviteMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage;

import java.nio.charset.StandardCharsets;

/**
 * Builds chat rows: ぁ(text) for a text to send, ぁ(model, custom) for a custom message to send
 * (custom being the MessageCustom JSON that carries the model), and fromTimMessage for a message
 * read from the IM store.
 */
public class u3029 {

    /** A text containing a face tag is shown by the emoji row. */
    public static MessageInfo ぁ(String text) {
        // Only creates the IM message; nothing is sent here.
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        return textInfo(message, text);
    }

    public static MessageInfo ぁ(BaseMessage data, String custom) {
        // Decoded only to read the business id; a null result gives type -1.
        MessageCustom messageCustom = MessageCustom.decode(custom);
        // The raw JSON string, not the decoded object, becomes the payload, encoded as UTF-8,
        // which is how fromTimMessage reads it back.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(custom.getBytes(StandardCharsets.UTF_8));
        // Unlike fromTimMessage, an unknown business id still yields a row, typed -1. The caller's
        // model is stored as given rather than rebuilt from the JSON.
        MessageInfo info = new MessageInfo(message, typeOf(messageCustom == null ? null : messageCustom.businessID));
        info.setData(data);
        return info;
    }

    /**
     * Null for a message the chat does not show: an element type other than text, image and
     * custom, or a custom message that is unreadable or of an unknown business id.
     */
    public static MessageInfo fromTimMessage(V2TIMMessage message) {
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return textInfo(message, message.getTextElem().getText());
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            // Only the first image of the element's list is used; an empty list throws
            // IndexOutOfBoundsException.
            V2TIMImageElem.V2TIMImage image = message.getImageElem().getImageList().get(0);
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.imageUrl = image.getUrl();
            imageMessage.width = image.getWidth();
            imageMessage.height = image.getHeight();
            // Type 32 keeps IM image elements apart from type 128, which is used for custom
            // remote_image messages below.
            MessageInfo info = new MessageInfo(message, MessageInfo.MSG_TYPE_TIM_IMAGE);
            info.setData(imageMessage);
            return info;
        }
        // Any other element type, such as sound or file, gives null.
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        // Assumes the custom data is UTF-8 JSON, as written by the second ぁ.
        MessageCustom custom = MessageCustom.decode(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
        if (custom == null) {
            return null;
        }
        // For example, a business id equal to MessageCustom.BUSINESS_ID_GIFT gives type 132, and
        // the row gets a GiftMessage built from custom.content.
        int type = typeOf(custom.businessID);
        Object data;
        switch (type) {
            case MessageInfo.MSG_TYPE_AUDIO:
                data = new VoiceMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_IMAGE:
                data = new ImageMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_VIDEO:
                data = new VideoMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_CALL_STATUS:
                data = new VideoCallStatusMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_CALL_INVITE:
                data = new VideoCallInviteMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_GIFT:
                data = new GiftMessage(custom.content);
                break;
            case MessageInfo.MSG_TYPE_GIFT_REQUEST:
                data = new GiftRequestMessage(custom.content);
                break;
            // Catches -1 from typeOf, so a custom message with an unknown business id gives null.
            default:
                return null;
        }
        MessageInfo info = new MessageInfo(message, type);
        info.setData(data);
        return info;
    }

    private static MessageInfo textInfo(V2TIMMessage message, String text) {
        // For example, a text containing a face tag gets type 134, and plain text gets 0.
        MessageInfo info = new MessageInfo(message, FaceUtils.containsFace(text) ? MessageInfo.MSG_TYPE_EMOJI : MessageInfo.MSG_TYPE_TEXT);
        // The same text is stored as both content and extra.
        info.setContent(text);
        info.setExtra(text);
        return info;
    }

    /** The display type of a custom message's business id; -1 for an unknown one. */
    static int typeOf(String businessID) {
        // A null id maps to -1, the same as an unknown id.
        if (businessID == null) {
            return -1;
        }
        // Matches ids exactly against the MessageCustom constants, case-sensitive.
        switch (businessID) {
            case MessageCustom.BUSINESS_ID_REMOTE_VOICE:
                return MessageInfo.MSG_TYPE_AUDIO;
            case MessageCustom.BUSINESS_ID_REMOTE_IMAGE:
                return MessageInfo.MSG_TYPE_IMAGE;
            case MessageCustom.BUSINESS_ID_REMOTE_VIDEO:
                return MessageInfo.MSG_TYPE_VIDEO;
            case MessageCustom.BUSINESS_ID_VIDEO_CALL_STATUS:
                return MessageInfo.MSG_TYPE_CALL_STATUS;
            case MessageCustom.BUSINESS_ID_VIRTUAL_VIDEO:
                return MessageInfo.MSG_TYPE_CALL_INVITE;
            case MessageCustom.BUSINESS_ID_GIFT:
                return MessageInfo.MSG_TYPE_GIFT;
            case MessageCustom.BUSINESS_ID_RECEIVED_DEMAND_GIFT:
                return MessageInfo.MSG_TYPE_GIFT_REQUEST;
            default:
                return -1;
        }
    }
}
