package com.miraro.chatbot.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rating card's configuration from the login reply's "evaluation" object: the prompt, the
 * texts under the lowest and highest stars, the star count up to which the reasons list shows,
 * and the reasons ("detail") in server order.
 */
public class EvaluationInfo {

    private final String evaluationText;
    private final String hatedText;
    private final String lovedText;
    private final String newConversationText;
    private final int itemCount;
    private final List<EvaluationItem> evaluationItems = new ArrayList<>();

    public EvaluationInfo(String tip, String dislike, String like, String newCov, int star) {
        this.evaluationText = tip;
        this.hatedText = dislike;
        this.lovedText = like;
        this.newConversationText = newCov;
        this.itemCount = star;
    }

    public void addDetail(int id, String text) {
        EvaluationItem item = new EvaluationItem();
        item.setId(id);
        item.setText(text);
        evaluationItems.add(item);
    }

    public String getEvaluationText() {
        return evaluationText;
    }

    public String getHatedText() {
        return hatedText;
    }

    public String getLovedText() {
        return lovedText;
    }

    /**
     * Ratings up to this number of stars ask for reasons.
     */
    public int getItemCount() {
        return itemCount;
    }

    public List<EvaluationItem> getEvaluationItems() {
        return evaluationItems;
    }

    /**
     * One reason the user may pick under a low rating.
     */
    public static class EvaluationItem {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
