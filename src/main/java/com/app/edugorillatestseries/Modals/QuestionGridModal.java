package com.app.edugorillatestseries.Modals;

/**
 * One cell of the question palette: its number text, answer status type and whether it is the
 * current question.
 */
public class QuestionGridModal {

    private String text;
    /**
     * Status code of the cell; reads 0 until setType is called.
     */
    private int type;
    /**
     * Defaults to false, so only cells explicitly marked show as current.
     */
    private boolean currentQuestion;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(boolean currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

}
