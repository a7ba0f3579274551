/*
 * Plain holder for one attempted-test row, filled one field at a time through setters. url can be
 * set but has no getter in this class.
 */
package com.app.edugorillatestseries.Modals;

/**
 * One row of the attempted-tests list: [title, questions, marks, minutes, url, id, date].
 */
public class AttemptedModal {

    private String title;
    private int question;
    private int marks;
    private int minutes;
    private String url;
    private int id;
    /**
     * date is held as text; nothing in this class parses or formats it.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
