package com.lorreto.chat.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.IOException;
import java.util.Properties;

import backend.SupportRoutes;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import org.junit.AfterClass;
import org.junit.Before;

/**
 * The support chat's tests: the MQTT broker that the support server's init reply names (data
 * "supportInit" mqttHost/mqttPort) runs in-process on 127.0.0.1 for the test class, the support
 * desk of the backend stand-in serves on it, and {@link #desk()} acts as the agent.
 */
public abstract class SupportHarness extends AppHarness {

    private static Server broker;

    @Before
    public void startBroker() throws IOException {
        // TEMP until issue 3's main info carries SupportRoutes.aiHelpConfig
        if (!backend.data.containsKey("maininfo_sdkConfig")) {
            JSONObject ai = new JSONObject();
            ai.putAll(backend.data.getJSONObject("supportApp"));
            ai.put("domainname", app.getString(com.lorreto.chat.R.string.api_base_url).replaceAll("/$", ""));
            JSONObject sdk = new JSONObject();
            sdk.put("AIHelp", ai);
            backend.data.put("maininfo_sdkConfig", sdk);
        }
        if (broker == null) {
            JSONObject init = backend.data.getJSONObject("supportInit");
            Properties p = new Properties();
            p.setProperty("host", init.getString("mqttHost"));
            p.setProperty("port", init.getString("mqttPort"));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("allow_anonymous", "true");
            broker = new Server();
            broker.startServer(new MemoryConfig(p));
        }
    }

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

    /** The support screen the app asked to open, started; after the chat page is shown. */
    protected OPActivity followSupport() {
        Activity next = followNext();
        assertTrue("opened " + next, next instanceof OPActivity);
        waitUntil("the chat page", () -> ChatViewManager.getChatFragment() != null);
        return (OPActivity) next;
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

    protected View id(Activity activity, View root, String name) {
        return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
