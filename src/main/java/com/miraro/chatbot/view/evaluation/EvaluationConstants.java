package com.miraro.chatbot.view.evaluation;

/**
 * Constants of the rating and FAQ-answer views.
 */
public final class EvaluationConstants {

    /**
     * Separates the parts of an FAQ description; the more parts, the earlier a search lists it.
     */
    public static final String separator = "|";

    private EvaluationConstants() {
    }
}
