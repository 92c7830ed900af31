/*
 * Builds each row of the chat list from the shared message list, choosing the row by message type:
 * type 10 gets the rating card, type 0 the user's own bubble, and every other type a left row
 * inflated from "aihelp_msg_left" by resource name. A left row then shows text or picture, up to
 * two links, choice buttons and the helpful / not helpful pair, each only when the message's
 * fields ask for it. Taps leave the adapter through ChatViewManager's chat page, the FAQ and web
 * screens, the feedback dialog and the task scheduler, and a rating is written back into the
 * message so later binds show it.
 */
package com.miraro.chatbot.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.bot.ChatBotManager;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.FeedbackManager;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.manager.TaskScheduler;
import com.miraro.chatbot.message.FaqLikeReply;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.session.ChatDataManager;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.miraro.chatbot.view.evaluation.RightMessageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The chat list: the user's messages on the right (RightMessageView), the bot's and agents' on
 * the left with their links, choices and the helpful / not helpful buttons of an FAQ answer, and
 * the rating card (EvaluationView, msgType 10). Rows are built anew on each bind.
 */
public class ChatListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Held as given, not copied: getCount and getView read it live, so whoever owns it changes it
     * and then notifies the list.
     */
    private final ArrayList<ChatMessage2> messages;

    public ChatListAdapter(Activity activity, ArrayList<ChatMessage2> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when messages are inserted above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage2 message = messages.get(position);
        // Before EvaluationView builds the rating card, the host activity's listView field is
        // pointed at this list, but only when the support activity is open and the parent is a
        // ListView.
        if (message.getMsgType() == 10) {
            ChatMainActivity host = ChatViewManager.getChatActivity();
            if (host != null && parent instanceof ListView) {
                host.listView = (ListView) parent;
            }
            return new EvaluationView(activity, message).getView();
        }
        // The user's icon name is reset to the current user's picture on every bind, before
        // RightMessageView builds the row.
        if (message.getMsgType() == 0) {
            message.setIconName(SdkManager.getInstance().getUserInfo().getUserPic());
            return new RightMessageView(activity, message).getView();
        }
        return buildLeftRow(message);
    }

    private View find(View row, String name) {
        // Ids are resolved by name through ResourceLookup, whose cache keeps the repeated lookups
        // of every row cheap.
        return row.findViewById(ResourceLookup.getResId(activity, "id", name));
    }

    private View buildLeftRow(final ChatMessage2 message) {
        // Because the row is new each time, the branches below only switch parts on and never need
        // to hide what an earlier message showed.
        View row = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "aihelp_msg_left"), null);
        TextView name = (TextView) find(row, "aihelp_msg_left_name");
        TextView content = (TextView) find(row, "aihelp_msg_left_content");
        ImageView image = (ImageView) find(row, "aihelp_msg_left_image");
        TextView link = (TextView) find(row, "aihelp_msg_left_url");
        TextView link2 = (TextView) find(row, "aihelp_msg_left_url2");
        LinearLayout actions = (LinearLayout) find(row, "aihelp_msg_left_actions");
        View rating = find(row, "aihelp_msg_left_rating");
        TextView like = (TextView) find(row, "aihelp_msg_left_like");
        TextView dislike = (TextView) find(row, "aihelp_msg_left_dislike");

        // Shows the agent's name, or the user id when the agent name is blank.
        name.setText(ChatUtils.isBlank(message.getGmName()) ? message.getUserId() : message.getGmName());
        // Flag "1" means msg holds a picture address: the text is hidden, the picture is loaded
        // into the row, and a tap opens it full size through ImageClickListener. Any other flag
        // shows msg as text.
        if ("1".equals(message.getImgFlag())) {
            content.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(message.getMsg(), image);
            image.setOnClickListener(new ImageClickListener(message));
        } else {
            content.setText(message.getMsg());
        }
        // Only urlType 1 shows the first link, titled urlTitle, which opens urlContent in the
        // in-app web view.
        if (message.getUrlType() == 1) {
            link.setVisibility(View.VISIBLE);
            link.setText(message.getUrlTitle());
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(activity, message.getUrlContent());
                }
            });
        }
        // The second link is routed at tap time by openUrl2, which picks between the FAQ screen
        // and the web view.
        if (message.getUrl2Type() == 1) {
            link2.setVisibility(View.VISIBLE);
            link2.setText(message.getUrl2Title());
            link2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl2(message);
                }
            });
        }
        bindActions(actions, message);
        bindRating(rating, like, dislike, message);
        return row;
    }

    /**
     * url2 of kind "faq" (or without a kind) is an FAQ id; any other kind carries its address in
     * the content.
     */
    private void openUrl2(ChatMessage2 message) {
        String kind = message.getUrl2Kind();
        // For any other kind, only content starting with "http" (so also "https") opens. Other
        // content makes the tap do nothing.
        if (ChatUtils.isBlank(kind) || "faq".equals(kind)) {
            FAQActivity.start(activity, message.getUrl2Id());
        } else if (message.getUrl2Content() != null && message.getUrl2Content().startsWith("http")) {
            WebViewActivity.start(activity, message.getUrl2Content());
        }
    }

    /**
     * One button per offered choice; a tap sends the choice's reply as the user's question, to the
     * bot when it runs, else to the server.
     */
    private void bindActions(LinearLayout actions, ChatMessage2 message) {
        // Choices exist only for actionType 1 with a non-blank actionStr; otherwise the container
        // stays as inflated.
        if (message.getActionType() != 1 || ChatUtils.isBlank(message.getActionStr())) {
            return;
        }
        // Labels and replies are "|"-separated lists matched by index. For example, actionStr
        // "Refund|Login" with replyStr "R1" makes Refund send "R1" and Login send "Login", since a
        // missing or blank reply falls back to the label.
        String[] labels = message.getActionStr().split("\\|");
        String[] replies = message.getReplyStr() == null ? new String[0] : message.getReplyStr().split("\\|");
        actions.setVisibility(View.VISIBLE);
        for (int i = 0; i < labels.length; i++) {
            // A blank label is skipped but still uses its index, so "A||B" with replies "1|2|3"
            // pairs A with 1 and B with 3.
            if (ChatUtils.isBlank(labels[i])) {
                continue;
            }
            final String reply = i < replies.length && !ChatUtils.isBlank(replies[i]) ? replies[i] : labels[i];
            // Inflated against the container without attaching, so the button gets the container's
            // layout parameters before addView adds it.
            TextView button = (TextView) LayoutInflater.from(activity)
                    .inflate(ResourceLookup.getLayoutId(activity, "aihelp_msg_action"), actions, false);
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat page is looked up when the button is tapped, not when the row is
                    // bound; with none open the tap is ignored.
                    ChatFragment fragment = ChatViewManager.getChatFragment();
                    if (fragment == null) {
                        return;
                    }
                    if (ChatBotManager.initialized) {
                        fragment.sendFaqText(reply);
                    } else {
                        fragment.sendQuery(reply);
                    }
                }
            });
            actions.addView(button);
        }
    }

    /**
     * An FAQ answer not rated yet (commentStatus 1) offers helpful / not helpful: the choice is
     * stored with the FAQ and sent to the server, and "not helpful" asks why (FeedbackDialog).
     * A rated answer shows its choice.
     */
    private void bindRating(View rating, final TextView like, final TextView dislike, final ChatMessage2 message) {
        // Status 0, or any status above 3, means the message takes no rating, and the rating area
        // stays as inflated.
        int status = message.getCommentStatus();
        if (status < 1 || status > 3) {
            return;
        }
        rating.setVisibility(View.VISIBLE);
        // Status 2 marks helpful and 3 marks not helpful. Both buttons are disabled for every
        // status but 1, so an answer is rated once.
        like.setSelected(status == 2);
        dislike.setSelected(status == 3);
        if (status != 1) {
            like.setEnabled(false);
            dislike.setEnabled(false);
            return;
        }
        // A tap records the choice through rate before changing the buttons, then disables both,
        // so this row cannot send a second rating.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(message, true);
                like.setSelected(true);
                like.setEnabled(false);
                dislike.setEnabled(false);
            }
        });
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(message, false);
                dislike.setSelected(true);
                like.setEnabled(false);
                dislike.setEnabled(false);
                // Only "not helpful" opens the feedback dialog, passing the FAQ id and the
                // message.
                FeedbackManager.getInstance().showFeedback(activity, message.getAlicekmId(), message);
            }
        });
    }

    private void rate(ChatMessage2 message, boolean helpful) {
        // The status is written into the message itself, so a rebuilt row shows the answer as
        // rated.
        message.setCommentStatus(helpful ? 2 : 3);
        // The local store is used only for a message tied to an FAQ, that is, one with a non-blank
        // alicekmId.
        if (!ChatUtils.isBlank(message.getAlicekmId())) {
            try {
                new ChatDataManager().storeFlag(message.getAlicekmId(), helpful);
            } catch (Exception e) {
                // the FAQ store is not loaded: only the server learns the choice
            }
        }
        if (!ChatUtils.isBlank(message.getId())) {
            // The server gets "1" for helpful or "2" for not helpful together with the message id,
            // run through TaskScheduler. A message without an id is rated only locally.
            TaskScheduler.getInstance().runTask(new FaqLikeReply(helpful ? "1" : "2", message.getId()));
        }
    }
}
