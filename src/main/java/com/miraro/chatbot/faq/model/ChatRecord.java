/*
 * Holds one FAQ chat entry. Its own fields carry the text, counters and status, while id, link,
 * source and kind are written onto the inherited BaseRecord fields. There are two constructor
 * families, one taking a status and one taking count, label, tag and extra info. The variants that
 * take an id delegate to one of them and then set the id.
 */
package com.miraro.chatbot.faq.model;

public class ChatRecord extends BaseRecord {

    private String title;
    private String content;
    private String description;
    private int count;
    private String label;
    private String tag;
    private String extraInfo;
    private int status;

    public ChatRecord() {
    }

    /**
     * Leaves count, label, tag and extraInfo at their defaults, 0 or null.
     */
    public ChatRecord(String title, String content, String link, String source, String description, int kind, int status) {
        this.title = title;
        this.content = content;
        this.source = source;
        this.link = link;
        this.description = description;
        this.kind = kind;
        this.status = status;
    }

    /**
     * Fills the counting and labelling fields instead of status.
     */
    public ChatRecord(String title, String content, String link, String source, String description, int kind, int count, String label, String tag, String extraInfo) {
        this.title = title;
        this.content = content;
        this.source = source;
        this.link = link;
        this.description = description;
        this.kind = kind;
        this.count = count;
        this.label = label;
        this.tag = tag;
        this.extraInfo = extraInfo;
    }

    /**
     * The id is assigned after delegating because the delegated constructor never touches it; the
     * same holds for the eleven-argument variant below.
     */
    public ChatRecord(long id, String title, String content, String link, String source, String description, int kind, int status) {
        this(title, content, link, source, description, kind, status);
        this.id = id;
    }

    public ChatRecord(long id, String title, String content, String link, String source, String description, int kind, int count, String label, String tag, String extraInfo) {
        this(title, content, link, source, description, kind, count, label, tag, extraInfo);
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the seven- and eight-argument constructors assign status; otherwise it reads 0 until this
     * setter is called.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
