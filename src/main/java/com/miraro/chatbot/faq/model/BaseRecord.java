package com.miraro.chatbot.faq.model;

/**
 * Fields shared by the FAQ records: the row id, the record's display text ("source"), its link and
 * its kind.
 */
public class BaseRecord {

    protected long id;
    protected String source;
    protected String link;
    protected int kind;

    /**
     * The text a list shows for the record: an FAQ's question.
     */
    public String getText() {
        return source;
    }
}
