/*
 * Declares the FAQ operations that FaqDao, FaqDatabaseDao and FaqModuleDao implement: lookup by id
 * or publish id, section listing, title and body search, and a helpful vote.
 */
package com.miraro.chatbot.faq;

import com.miraro.chatbot.faq.model.ChatRecord;

import java.util.List;

public interface FaqDataSource {

    public ChatRecord getFaqById(final String id);

    public ChatRecord getFaqByPublishId(final String publishId);

    public List<ChatRecord> searchByTitle(final String keyword);

    public List<ChatRecord> searchByBody(final String keyword);

    public List<ChatRecord> getFaqsBySection(final String id);

    public void updateHelpful(final boolean isHelpful, final String faqId);

}
