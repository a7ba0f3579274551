/*
 * Wraps a map from string keys to Que objects for one question.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

public class QuestionDetail implements Serializable {
    /**
     * The map implementation and so its key order come from the caller; null until set.
     */
    private Map<String, Que> question_detail;
    public Map<String, Que> getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(Map<String, Que> question_detail) {
        this.question_detail = question_detail;
    }
}
