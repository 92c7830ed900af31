/*
 * Wraps a FaqModuleDao for record lookups and a ChatSearchStore for categories, and hides both
 * behind checks that return null or do nothing when not ready. The two stores are created only
 * while ChatViewManager reports a chat activity. Every public call retries that setup until it
 * succeeds. Reads and clearCategories also require SdkManager's enableCache flag. syncCategories
 * needs only a successful setup.
 */
package com.miraro.chatbot.session;

import com.miraro.chatbot.faq.ChatSearchStore;
import com.miraro.chatbot.faq.ChatStore;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.FaqModuleDao;
import com.miraro.chatbot.faq.model.ChatCategory;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.List;

import org.json.JSONArray;

public class ChatContentManager {

    private FaqDataSource settings;
    private ChatStore chatStore;
    /**
     * Runs during construction, so a manager built before any chat activity exists starts out not
     * ready and waits for a later call to retry.
     */
    private boolean ready = initialize();

    private boolean initialize() {
        boolean ok = false;
        try {
            // Without an activity, ok stays false and both stores stay unset. An exception while
            // building them is logged and also reported as not ready.
            if (ChatViewManager.getChatActivity() != null) {
                settings = new FaqModuleDao();
                chatStore = new ChatSearchStore();
                ok = true;
            }
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean ensureReady() {
        // With enableCache off, the method returns false before any retry. Gated calls then return
        // null or return early even if the stores already exist.
        if (!SdkManager.getInstance().enableCache) {
            return false;
        }
        return initialized();
    }

    /** Retries initialization while it has not succeeded; true once it has. */
    private boolean initialized() {
        if (!ready) {
            ready = initialize();
        }
        return ready;
    }

    public List<ChatCategory> getAllCategories() {
        if (!ensureReady()) {
            return null;
        }
        return chatStore.getAllCategories();
    }

    public List<ChatRecord> findCategories(String idx) {
        if (!ensureReady()) {
            return null;
        }

        return settings.getFaqsBySection(idx);
    }

    /**
     * Retries initialization here without the enableCache gate used by the reads; chatStore is
     * non-null only after a successful initialization.
     */
    public boolean syncCategories(JSONArray data) {
        if (!initialized()) {
            return false;
        }
        return chatStore.saveAll(data);
    }

    public ChatRecord findCategory(String faqId) {
        if (!ensureReady()) {
            return null;
        }
        return settings.getFaqById(faqId);
    }

    public void clearCategories() {
        if (!ensureReady()) {
            return;
        }
        chatStore.clearCategories();
    }

}
