/*
 * Holds one chat-list message as a set of plain fields that callers fill through setters and read
 * back through getters, with no checks and no synchronization. The time stamp has no field of its
 * own: setTimeStamp writes the id, so getId and the stamp are one value. A TimeoutTask may be
 * attached to the message, linking it to its send timeout. toMap copies five of the fields into a
 * new map for reporting.
 */
package com.miraro.chatbot.model;

import com.miraro.chatbot.timer.TimeoutTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as the chat list shows it, built from a reply map by ChatUtils. Its id is its time
 * stamp, which also matches it with its send timeout and its server acknowledgement. msgType 0 is
 * the user's, 1 the bot's or an agent's, 10 the rating card. msgStatus of the user's own messages:
 * 1 sending, 2 failed, 3 delivered. Tags (name and id) travel in the same class.
 */
public class ChatMessage2 {

    /**
     * Written only through setTimeStamp, so changing the stamp also changes the key under which
     * the message is matched later.
     */
    private String id;
    private String msg;
    private String userId;
    private String chatId;
    private String nickname;
    private String gmName;
    private String template;
    private boolean pushFormChat;
    private String question;
    private String createTime;
    /**
     * Starts at 0 until a setter runs, and 0 is the user's own message in the type codes, so an
     * unset instance counts as the user's.
     */
    private int msgType;
    /**
     * Starts at 0, which lies outside the 1 to 3 range of the user's statuses until setMsgStatus
     * is called.
     */
    private int msgStatus;
    /**
     * Null until set; toMap then reports a null imgFlag rather than leaving the key out.
     */
    private String imgFlag;
    private String localFilePath;
    private boolean needUpload;
    private String iconName;
    /**
     * Kept on the message itself, so code holding only the message can reach its send timeout.
     */
    private TimeoutTask timeoutTask;
    /**
     * Defaults to 0, so a message shows no rating buttons unless it is set to 1 or higher.
     */
    private int commentStatus;
    private int startFlag;
    private String startStr;
    private String alicekmType;
    private String alicekmId;
    /**
     * The first of two link slots; each has its own type, title and content, so setting one does
     * not touch the other.
     */
    private int urlType;
    private String urlTitle;
    private String urlContent;
    /**
     * The second link slot adds an id and a kind, which the first slot does not have.
     */
    private int url2Type;
    private String url2Title;
    private String url2Content;
    private String url2Id;
    private String url2Kind;
    private int actionType;
    private String actionStr;
    private String replyStr;
    private String tagName;
    private int tagId;
    private String originalData;
    private String similarMatch;
    private String ticketId;
    private int count;
    private String title;
    private String subtitle;
    /**
     * False until setRead(true) is called.
     */
    private boolean read;
    /**
     * Starts at 0 until setRating is called.
     */
    private int rating;
    private int selectedId;
    private int feedbackCount;
    private int flag;
    private int otherFlag;

    public String getId() {
        return id;
    }

    /**
     * Stores the stamp as the id: after setTimeStamp("12345"), getId() returns "12345" and toMap
     * puts "12345" under "timeStamp".
     */
    public void setTimeStamp(String timeStamp) {
        this.id = timeStamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGmName() {
        return gmName;
    }

    public void setGmName(String gmName) {
        this.gmName = gmName;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setPushFormChat(boolean pushFormChat) {
        this.pushFormChat = pushFormChat;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * "0" text, "1" image, "2" video.
     */
    public String getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(String imgFlag) {
        this.imgFlag = imgFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * True for a local file that has not been uploaded yet; its row shows the upload progress.
     */
    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    /**
     * Drawable name of the avatar shown beside the message.
     */
    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public TimeoutTask getTimeoutTask() {
        return timeoutTask;
    }

    public void setTimeoutTask(TimeoutTask timeoutTask) {
        // Replaces any task held before; the earlier task is only dropped from this message, and
        // nothing here stops it.
        this.timeoutTask = timeoutTask;
    }

    /**
     * 0 no rating buttons, 1 FAQ answer not rated yet, 2 liked, 3 disliked.
     */
    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public void setAlicekmType(String alicekmType) {
        this.alicekmType = alicekmType;
    }

    /**
     * The FAQ id when alicekmType is "faq".
     */
    public String getAlicekmId() {
        return alicekmId;
    }

    public void setAlicekmId(String alicekmId) {
        this.alicekmId = alicekmId;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

    public int getUrl2Type() {
        return url2Type;
    }

    public void setUrl2Type(int url2Type) {
        this.url2Type = url2Type;
    }

    public String getUrl2Title() {
        return url2Title;
    }

    public void setUrl2Title(String url2Title) {
        this.url2Title = url2Title;
    }

    public String getUrl2Content() {
        return url2Content;
    }

    public void setUrl2Content(String url2Content) {
        this.url2Content = url2Content;
    }

    public String getUrl2Id() {
        return url2Id;
    }

    public void setUrl2Id(String url2Id) {
        this.url2Id = url2Id;
    }

    public String getUrl2Kind() {
        return url2Kind;
    }

    public void setUrl2Kind(String url2Kind) {
        this.url2Kind = url2Kind;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * The choices offered under the message, joined with "|"; replyStr holds the text each sends.
     */
    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }

    public String getReplyStr() {
        return replyStr;
    }

    public void setReplyStr(String replyStr) {
        this.replyStr = replyStr;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public void setSimilarMatch(String similarMatch) {
        this.similarMatch = similarMatch;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public int getFlag() {
        return flag;
    }

    public int getOtherFlag() {
        return otherFlag;
    }

    /**
     * The fields a logout reports for each message of the session.
     */
    public Map<String, Object> toMap() {
        // Builds a new HashMap on every call, so a caller may change the result without affecting
        // the message. Unset strings go in as null values, which HashMap accepts.
        Map<String, Object> map = new HashMap<>();
        map.put("msg", msg);
        // Uses the id under the name "timeStamp", because the id is the value setTimeStamp stored.
        map.put("timeStamp", id);
        // The int is boxed to an Integer to fit the Object-valued map.
        map.put("msgType", msgType);
        map.put("imgFlag", imgFlag);
        map.put("userId", userId);
        return map;
    }
}
