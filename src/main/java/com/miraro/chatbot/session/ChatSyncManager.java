/*
 * Offers a section lookup and a bulk save over FaqDatabaseDao and LocalChatStore, both created
 * only once a chat activity exists. Lookups require SdkManager's enableNetwork flag and retry
 * initialization on each call.
 */
package com.miraro.chatbot.session;

import com.miraro.chatbot.faq.ChatStore;
import com.miraro.chatbot.faq.FaqDatabaseDao;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.LocalChatStore;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.List;

import org.json.JSONArray;

/**
 * Same readiness pattern, backed by FaqDatabaseDao and LocalChatStore and gated by enableNetwork.
 */
public class ChatSyncManager {

    private FaqDataSource settings;
    private ChatStore chatStore;
    private boolean ready = initialize();

    private boolean initialize() {
        boolean ok = false;
        try {
            if (ChatViewManager.getChatActivity() != null) {
                settings = new FaqDatabaseDao();
                chatStore = new LocalChatStore();
                ok = true;
            }
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean ensureReady() {
        if (!SdkManager.getInstance().enableNetwork) {
            return false;
        }
        // Inline form of the retry: initialization is attempted again on each gated call until it
        // succeeds.
        if (!ready) {
            ready = initialize();
        }
        if(!ready) {
            return false;
        }
        return true;
    }

    public List<ChatRecord> findSyncItems(String idx) {
        if (!ensureReady()) {
            return null;
        }

        return settings.getFaqsBySection(idx);
    }


    /**
     * Not gated on enableNetwork; chatStore is non-null only after a successful initialization.
     */
    public boolean syncRecords(JSONArray data) {
        // Unlike ensureReady, this never retries initialization. If construction ran before an
        // activity existed and no gated lookup has since succeeded, saves keep returning false.
        if (chatStore == null) {
            return false;
        }
        return chatStore.saveAll(data);
    }

}
