package com.miraro.chatbot;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.TaskScheduler;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.timer.PollingTimer;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ConfigUtils;
import com.miraro.chatbot.utils.DeviceUtils;
import com.miraro.chatbot.view.ChatViewManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * The support screen's activity (OPActivity shows it with the FAQ tabs). While it is open, the
 * support chat has a screen to work on: its stores may be read, its connection may run, and the
 * messages, timers and uploads reach it through ChatViewManager.
 * <p>
 * Its conversation is the chat page it hosts (ChatFragment). Callers hand each event to the
 * activity and to the page; the page gets it from them directly once it has registered with
 * ChatViewManager, so the activity passes an event on only to a hosted page that is not
 * registered (so that each event reaches the page once).
 */
public class ChatMainActivity extends FragmentActivity {

    /** The list showing the conversation's rating card, which a rating scrolls to its end. */
    public ListView listView;
    public boolean sessionClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigUtils.init(this);
        ChatViewManager.setChatActivity(this);
        ChatViewManager.setCurrentActivity(this);
        DeviceUtils.measure(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatViewManager.setChatActivity(this);
        ChatViewManager.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ChatFragment page = ChatViewManager.getChatFragment();
        boolean registered = page != null && page.getActivity() == this;
        boolean hostsPage = registered || findChatPage(getSupportFragmentManager()) != null;
        super.onDestroy();
        if (registered) {
            ChatViewManager.setActiveFragment(null);
        }
        if (hostsPage) {
            // The page's logout goes out first, then the chat connection ends while this screen
            // still counts as open (ElvaMqtt.disconnectIfForeground), so the next visit logs in.
            TaskScheduler.getInstance().afterCommands(new Runnable() {
                @Override
                public void run() {
                    ElvaMqtt.getInstance().disconnectIfForeground();
                    ChatViewManager.clearChatActivity(ChatMainActivity.this);
                }
            });
        } else {
            ChatViewManager.clearChatActivity(this);
        }
        PollingTimer.getInstance().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ActivityUtils.REQUEST_STORAGE) {
            ActivityUtils.onStoragePermissionResult(this, grantResults.length > 0 && grantResults[0] == 0);
        }
    }

    /**
     * The chat page hosted here when it does not receive events itself; null otherwise.
     */
    private ChatFragment pageToForward() {
        ChatFragment page = findChatPage(getSupportFragmentManager());
        return page != null && page != ChatViewManager.getChatFragment() ? page : null;
    }

    private static ChatFragment findChatPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ChatFragment) {
                return (ChatFragment) fragment;
            }
            if (fragment.isAdded()) {
                ChatFragment child = findChatPage(fragment.getChildFragmentManager());
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public void refresh() {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.refreshList();
        }
    }

    public void clear() {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.clearBotMessages();
        }
    }

    public void clearChatMessages() {
        clear();
    }

    public void refreshMessages() {
        refresh();
    }

    public void setStatus(int status) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.setEntryMode(status);
        }
    }

    public void closeSession() {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.closeSession();
        }
    }

    public void refreshPolling() {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.addWelcomeMessage();
        }
    }

    public void showMessage(Map<String, String> map, ArrayList<ChatMessage2> tags) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.onBotMessages(map, tags);
        }
    }

    public void showReply(Map<String, String> map, ArrayList<ChatMessage2> tags) {
        showMessage(map, tags);
    }

    public void showMessage(String question) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.sendTagText(question);
        }
    }

    public void showQuestion(Map<String, String> map) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.onBotMessage(map);
        }
    }

    public void addMessage(Map<String, String> map) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.onUserMessage(map);
        }
    }

    public void addMessage(int status, Map<String, String> map) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.sendStatusMessage(status, map);
        }
    }

    public void addMessage(String imgFlag, String text, String timeStamp, int status) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.sendWithStatus(imgFlag, text, timeStamp, status);
        }
    }

    public void removeMessage(String timeStamp) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.removeMessage(timeStamp);
        }
    }

    public void sendMessage(String id, String name, Map<String, String> map, int type) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.addBotMessage(id, name, map, type);
        }
    }

    /**
     * Whether sent files go through ChatMessageSender: while the hosted, unregistered page shows
     * the conversation.
     */
    public boolean isFaqMode() {
        ChatFragment page = pageToForward();
        return page != null && page.isOfflineMode();
    }

    public void handleAction(String actionStr, String replyStr) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.setTagLists(actionStr, replyStr);
        }
    }

    public void submitFeedback(String ticketId, String timeStamp, int type, String feedback) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.updateMessageStatus(ticketId, timeStamp, type, feedback);
        }
    }

    public void showRating(String feedback, String storeLink) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.onBotReply(feedback, storeLink);
        }
    }

    public void submitRating(int star, JSONArray reasons, String text) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.sendEvaluation(star, reasons, text);
        }
    }

    public void setInteractive(boolean interactive) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.setInputVisible(interactive);
        }
    }

    /**
     * The conversation of the hosted, unregistered page; null while the page gets its events
     * itself (its own list is then updated through it).
     */
    public ArrayList<ChatMessage2> getMessageList() {
        ChatFragment page = pageToForward();
        return page == null ? null : page.getBotMessages();
    }

    public void updateMessages(ArrayList<ChatMessage2> messages) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.setDisplayList(messages);
        }
    }

    public void updateUploadStage(String url, String stage, String msgId) {
        ChatFragment page = pageToForward();
        if (page != null) {
            page.onUploadStage(url, stage, msgId);
        }
    }
}
