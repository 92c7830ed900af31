package com.miraro.chatbot.faq.model;

/**
 * An FAQ section: one tab of the FAQ screen.
 */
public class ChatCategory {

    private final String sectionId;
    private final String name;
    private final int rank;

    public ChatCategory(String sectionId, String name, int rank) {
        this.sectionId = sectionId;
        this.name = name;
        this.rank = rank;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getName() {
        return name;
    }

    /**
     * Position among the sections, lowest first.
     */
    public int getRank() {
        return rank;
    }
}
