/*
 * Uses the same retrying readiness pattern as ChatContentManager, here backed by FaqDatabaseDao
 * for FAQ records and LocalChatStore for categories. Category reads go to chatStore: list all,
 * search, or fetch one. Record reads go to settings: by title, body, section, id or publish id.
 * Every read returns null unless SdkManager's enableLog flag is set and a chat activity has let
 * initialization succeed. Writes skip the flag.
 */
package com.miraro.chatbot.session;

import com.miraro.chatbot.faq.ChatStore;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.FaqDatabaseDao;
import com.miraro.chatbot.faq.LocalChatStore;
import com.miraro.chatbot.faq.model.ChatCategory;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.List;

import org.json.JSONArray;

public class ChatDataManager {

    private FaqDataSource settings;
    private ChatStore chatStore;
    /**
     * Evaluated when the object is constructed; a false result is retried by every later gated
     * call.
     */
    private boolean ready = initialize();

    private boolean initialize() {
        boolean ok = false;
        try {
            // Both stores are assigned together. After one success neither is null, and ready
            // never goes back to false.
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
        // The flag is checked first, so while enableLog is off no initialization is attempted from
        // the read methods.
        if (!SdkManager.getInstance().enableLog) {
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

    public List<ChatCategory> getAllItems() {
        if (!ensureReady()) {
            return null;
        }
        return chatStore.getAllCategories();
    }


    public List<ChatCategory> findItems(String search) {
        if (!ensureReady()) {
            return null;
        }
        return chatStore.searchCategories(search);
    }

    public ChatCategory findItem(String idx) {
        if (!ensureReady()) {
            return null;
        }
        return chatStore.getCategory(idx);
    }

    public List<ChatRecord> getChildItems(String idx) {
        if (!ensureReady()) {
            return null;
        }

        // The idx argument is passed as the search text to searchByTitle; getSubItems passes it to
        // searchByBody instead.
        return settings.searchByTitle(idx);
    }

    public List<ChatRecord> getSubItems(String idx) {
        if (!ensureReady()) {
            return null;
        }
        return settings.searchByBody(idx);
    }

    public List<ChatRecord> getTopicItems(String idx) {
        if (!ensureReady()) {
            return null;
        }
        return settings.getFaqsBySection(idx);
    }

    public ChatRecord getItem(String faqId) {
        if (!ensureReady()) {
            return null;
        }
        return settings.getFaqById(faqId);
    }

    public ChatRecord getItemById(String publishId) {
        if (!ensureReady()) {
            return null;
        }
        return settings.getFaqByPublishId(publishId);
    }


    /**
     * These two calls ignore the enableLog flag. They retry initialization and do nothing while
     * no activity is available.
     */
    public void storeFlag(String faqId, boolean saveUp) {
        if (!initialized()) {
            return;
        }
        // The argument order is reversed relative to this method: updateHelpful takes the flag
        // first, then the id.
        settings.updateHelpful(saveUp, faqId);
    }

    public boolean syncItems(JSONArray data) {
        if (!initialized()) {
            return false;
        }
        return chatStore.saveAll(data);
    }



}
