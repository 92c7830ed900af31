package com.miraro.chatbot.faq.schema;

/**
 * The faq columns a section's list reads, in the order the DAOs' summary readers expect: the body
 * is left out.
 */
public final class FaqColumns {

    public static final String[] columns = {"faqId", "publishId", "sectionId", "title", "isValid", "isHelpFull"};

    public static final String[] moduleColumns = {"faqId", "publishId", "sectionId", "title", "isValid", "isHelpFull",
            "lastUpdateTime", "lastUpdateDate", "imgUrl"};

    private FaqColumns() {
    }
}
