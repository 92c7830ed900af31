/*
 * Base for chat-list row holders, plus a factory that chooses a holder class from a view type and
 * inflates its layout. Each holder stores the row's root view, a style that starts at the default,
 * a message listener, and the adapter. Subclasses fill the row in bind. The factory returns early
 * for type -99. For types of 256 and up it picks a time holder. For the listed content types it
 * builds a holder on one shared content layout. Any other type yields null, and only non-null
 * holders get the adapter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 所有消息元素的基类
 */
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set through setAdapter. Content holders read the previous row from it in bind, so it must be
     * set before bind runs.
     */
    public MessageListAdapter adapter;
    /**
     * Starts as the default style. Content holders read the time-label background, text color and
     * size from it.
     */
    public MessageLayoutUI.Style uiStyle;
    protected View rootView;
    protected MessageLayout.MessageListener listener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        uiStyle = MessageLayoutUI.Style.getDefault();
    }

    /**
     * The cast throws ClassCastException unless a MessageListAdapter is passed.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (MessageListAdapter) adapter;
    }

    public void setListener(MessageLayout.MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Fills this row from msg. The position lets subclasses look at neighbouring items through the
     * adapter.
     */
    public abstract void bind(MessageInfo msg, int position);

    public static class MessageViewHolderFactory {

        /**
         * Inflate the message item layout of each type
         */
        public static RecyclerView.ViewHolder create(ViewGroup parent, RecyclerView.Adapter adapter, int type) {
            // Inflates with the context from TUIKit.getContext(), not the parent's context; the
            // parent is only the layout-params source (attach is false).
            LayoutInflater inflater = LayoutInflater.from(TUIKit.getContext());
            // Returns at once, before the setAdapter step at the end, so this holder's adapter is
            // not assigned here.
            if (type == -99) {
                //折叠多条消息
                View view = inflater.inflate(R.layout.fl, parent, false);
                return new CollapsibleMessageHolder(view);
            }
            MessageContentViewHolder holder;
            // Every switch case below is under 256, so a type such as 300 keeps this
            // TimeMessageHolder through the switch.
            if (type >= 256) {
                //消息时间
                View view = inflater.inflate(R.layout.ft, parent, false);
                holder = new TimeMessageHolder(view);
            } else {
                holder = null;
            }
            // Every listed type gets this same content layout, which holds the time label and
            // content container that MessageContentViewHolder looks up.
            View view = inflater.inflate(R.layout.fs, parent, false);
            // Types not listed here keep the holder chosen above
            switch (type) {
                case 0:
                    holder = new TextMessageViewHolder(view);
                    break;
                // A gift request row, which ChatFragment handles on tap.
                case 135:
                    holder = new ImageMessageHolder(view);
                    break;
                case 48:
                    holder = new VoiceMessageHolder(view);
                    break;
                case 80:
                    holder = new FileMessageHolder(view);
                    break;
                // An image message of the IM SDK or a "remote_image" one: both carry an ImageMessage.
                case 32:
                case 128:
                    holder = new ImageMessageHolder2(view);
                    break;
                case 129:
                    holder = new VideoThumbnailHolder(view);
                    break;
                case 130:
                    holder = new VideoCallStatusHolder(view);
                    break;
                case 131:
                    holder = new VideoCallInviteHolder(view);
                    break;
                case 132:
                    holder = new FaceMessageHolder(view);
                    break;
                case 133:
                    holder = new TipMessageViewHolder(view);
                    break;
                case 134:
                    holder = new EmojiMessageViewHolder(view);
                    break;
                // A type below 256 that is not listed leaves holder null. For example, type 7
                // makes this method return null.
                default:
                    break;
            }

            // The null check covers unknown types, which fall through without a holder.
            if (holder != null) {
                holder.setAdapter(adapter);
            }
            return holder;
        }
    }
}
