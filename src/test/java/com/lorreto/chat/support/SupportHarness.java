package com.lorreto.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.module.message.conversation.ConversationListFragment;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import backend.SupportRoutes;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The support chat's tests: the MQTT broker that the support server's init reply names (data
 * "supportInit" mqttHost/mqttPort) runs in-process on 127.0.0.1 for the test class, the support
 * desk of the backend stand-in serves on it, and {@link #desk()} acts as the agent.
 */
public abstract class SupportHarness extends AppHarness {

    private static Server broker;
    private ActivityController<OPActivity> supportScreen;

    @Before
    public void startBroker() throws IOException {
        if (broker == null) {
            broker = broker(backend.data.getJSONObject("supportInit"));
        }
    }

    /** Starts a broker on the host and port that the support server's init reply names. */
    public static Server broker(JSONObject init) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", init.getString("mqttHost"));
        p.setProperty("port", init.getString("mqttPort"));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        Server server = new Server();
        server.startServer(new MemoryConfig(p));
        return server;
    }

    /** The broker goes away (for the rest of the class, or of the test that stops it). */
    @AfterClass
    public static void stopBroker() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    protected SupportRoutes.Desk desk() {
        return SupportRoutes.desk(backend);
    }

    /** The support server's record of the logged-in user. */
    protected JSONObject supportUser() {
        return backend.data.getJSONObject("supportUsers").getJSONObject(me.getString("uid"));
    }

    /**
     * Starts the app logged in, opens the messages tab and taps the conversation list's
     * customer-service row: answers the support screen.
     */
    protected OPActivity openSupport() {
        return openSupport(launchLoggedIn());
    }

    protected OPActivity openSupport(PitpatHomeActivity home) {
        home.selectMessageTab(false);
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the customer-service row", () -> (list[0] = conversationList(home)) != null
                && list[0].findViewHolderForAdapterPosition(0) != null
                && list[0].findViewHolderForAdapterPosition(0).itemView.hasOnClickListeners());
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        return followSupport();
    }

    private static RecyclerView conversationList(PitpatHomeActivity home) {
        for (Fragment f : all(home.getSupportFragmentManager().getFragments())) {
            if (f instanceof ConversationListFragment && f.getView() != null) {
                return find(f.getView(), RecyclerView.class);
            }
        }
        return null;
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>(fragments);
        for (Fragment f : fragments) {
            if (f.isAdded()) {
                out.addAll(all(f.getChildFragmentManager().getFragments()));
            }
        }
        return out;
    }

    /** The support screen the app asked to open, started; after the chat page is shown. */
    protected OPActivity followSupport() {
        waitUntil("the support screen to be asked for", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OPActivity.class.getName(), next.getComponent().getClassName());
        supportScreen = Robolectric.buildActivity(OPActivity.class, next).setup();
        waitUntil("the chat page", () -> ChatViewManager.getChatFragment() != null);
        return supportScreen.get();
    }

    /** The user goes to the chat tab. */
    protected void chatTab(OPActivity support) {
        ViewGroup tabs = (ViewGroup) id(support, "aihelp_mRadioGroup_content_IntegralShop");
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
    }

    /** An earlier exchange with the agent, kept by the support server. */
    protected void history() {
        desk().say(me.getString("uid"), "Hi, this is Mia from support.");
        supportUser().getJSONObject("chat").put(String.valueOf(System.currentTimeMillis() - 60_000), "Hello, my call dropped");
    }

    /** The user types the text and taps send. */
    protected void send(OPActivity support, String text) {
        ((EditText) id(support, "aihelp_input_edit")).setText(text);
        id(support, "aihelp_input_send_btn").performClick();
    }

    /** The user leaves the support screen (a test's support screen closes at its end). */
    protected void closeSupport() {
        supportScreen.pause().stop().destroy();
        supportScreen = null;
        waitUntil("the chat connection to end", () -> ChatViewManager.getChatActivity() == null);
    }

    @After
    public void leaveSupport() {
        if (supportScreen != null) {
            closeSupport();
        }
    }

    protected ChatFragment chat() {
        ChatFragment page = ChatViewManager.getChatFragment();
        assertNotNull(page);
        return page;
    }

    /** The messages the chat page shows now, each as its row's text. */
    protected String shown() {
        ListView list = chat().messageList;
        StringBuilder out = new StringBuilder();
        if (list.getAdapter() == null) {
            return "";
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(text(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** A new view of the chat list's row whose text holds the given text; null when none. */
    protected View row(String text) {
        ListView list = chat().messageList;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The message of the conversation (botMessages) whose text is given; null when none. */
    protected ChatMessage2 conversationMessage(String text) {
        for (ChatMessage2 m : chat().getBotMessages()) {
            if (text.equals(m.getMsg())) {
                return m;
            }
        }
        return null;
    }

    protected static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() + " " : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static View id(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    protected static View id(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }
}
