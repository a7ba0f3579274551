/*
 * Holds one section's results: counts, marks, time, percentage, accuracy and score, all floats set
 * one by one. Nothing here derives one value from another. For example, percentage or
 * not_attempted agree with correct, attempted and total_question only if the code setting them
 * keeps them in step.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

public class ScoreCardSection implements Serializable {

    /**
     * sid is kept apart from section_name and is the only field left out of toString.
     */
    private String section_name, sid;
    /**
     * Counts are floats, so whole numbers stay exact only up to 16,777,216, and text output shows
     * 12 as 12.0; every field starts at 0.0 until set.
     */
    private float total_question, correct, total_marks, wrong, time, attempted, not_attempted, percentage, accuracy, score;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public float getNot_attempted() {
        return not_attempted;
    }

    public void setNot_attempted(float not_attempted) {
        this.not_attempted = not_attempted;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public float getTotal_question() {
        return total_question;
    }

    public void setTotal_question(float total_question) {
        this.total_question = total_question;
    }

    public float getCorrect() {
        return correct;
    }

    public void setCorrect(float correct) {
        this.correct = correct;
    }

    public float getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(float total_marks) {
        this.total_marks = total_marks;
    }

    public float getWrong() {
        return wrong;
    }

    public void setWrong(float wrong) {
        this.wrong = wrong;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getAttempted() {
        return attempted;
    }

    public void setAttempted(float attempted) {
        this.attempted = attempted;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Prints the fields in declaration order using Java's float format, for example
     * section_name='Maths', total_question=25.0, correct=20.0; values of 10,000,000 or more switch
     * to exponent form such as 1.0E7.
     */
    @Override
    public String toString() {
        return "ScoreCardSection{" +
                "section_name='" + section_name + '\'' +
                ", total_question=" + total_question +
                ", correct=" + correct +
                ", total_marks=" + total_marks +
                ", wrong=" + wrong +
                ", time=" + time +
                ", attempted=" + attempted +
                ", not_attempted=" + not_attempted +
                ", percentage=" + percentage +
                ", accuracy=" + accuracy +
                ", score=" + score +
                '}';
    }
}
