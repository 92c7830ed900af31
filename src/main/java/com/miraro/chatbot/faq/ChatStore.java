package com.miraro.chatbot.faq;

import com.miraro.chatbot.faq.model.ChatCategory;

import java.util.List;

import org.json.JSONArray;

/**
 * An FAQ store's sections, and the whole FAQ list replaced at once.
 */
public interface ChatStore {

    /**
     * The sections that hold a valid FAQ, in their server order.
     */
    List<ChatCategory> getAllCategories();

    List<ChatCategory> searchCategories(String keyword);

    /**
     * Null when no section has that id.
     */
    ChatCategory getCategory(String sectionId);

    /**
     * Replaces the stored sections and FAQs with the list's; false when the list can't be read.
     */
    boolean saveAll(JSONArray sections);

    void clearCategories();
}
