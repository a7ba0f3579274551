/*
 * Holds the overall result of one attempt as fifteen float fields, each with a plain getter and
 * setter, plus a toString that prints all of them. No value is computed from another here. Totals
 * such as attempted, correct and incorrect agree only if the code filling them keeps them in step.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

public class ScoreSummary implements Serializable {

    /**
     * All fields start at 0.0f, so an unset field reads as zero and cannot be told apart from a
     * real zero; whole-number counts stored as float stay exact only up to 16,777,216.
     */
    private float
            score, accuracy, percentage, percentile, time_taken, air1, air2, attempted, correct, incorrect,
            total_ques, not_attempted, not_visited, total_score, total_time;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    /**
     * percentile and percentage are independent fields, and setting one leaves the other
     * unchanged.
     */
    public float getPercentile() {
        return percentile;
    }

    public void setPercentile(float percentile) {
        this.percentile = percentile;
    }

    public float getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(float time_taken) {
        this.time_taken = time_taken;
    }

    public float getAir1() {
        return air1;
    }

    public void setAir1(float air1) {
        this.air1 = air1;
    }

    public float getAir2() {
        return air2;
    }

    public void setAir2(float air2) {
        this.air2 = air2;
    }

    public float getAttempted() {
        return attempted;
    }

    public void setAttempted(float attempted) {
        this.attempted = attempted;
    }

    public float getCorrect() {
        return correct;
    }

    public void setCorrect(float correct) {
        this.correct = correct;
    }

    public float getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(float incorrect) {
        this.incorrect = incorrect;
    }

    public float getTotal_ques() {
        return total_ques;
    }

    public void setTotal_ques(float total_ques) {
        this.total_ques = total_ques;
    }

    public float getNot_attempted() {
        return not_attempted;
    }

    public void setNot_attempted(float not_attempted) {
        this.not_attempted = not_attempted;
    }

    public float getNot_visited() {
        return not_visited;
    }

    public void setNot_visited(float not_visited) {
        this.not_visited = not_visited;
    }

    public float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public float getTotal_time() {
        return total_time;
    }

    public void setTotal_time(float total_time) {
        this.total_time = total_time;
    }

    /**
     * Fields appear in declaration order in Java's float format, so a score of 42 prints as
     * score=42.0, and a value of 10,000,000 prints as 1.0E7.
     */
    @Override
    public String toString() {
        return "ScoreSummary{" +
                "score=" + score +
                ", accuracy=" + accuracy +
                ", percentage=" + percentage +
                ", percentile=" + percentile +
                ", time_taken=" + time_taken +
                ", air1=" + air1 +
                ", air2=" + air2 +
                ", attempted=" + attempted +
                ", correct=" + correct +
                ", incorrect=" + incorrect +
                ", total_ques=" + total_ques +
                ", not_attempted=" + not_attempted +
                ", not_visited=" + not_visited +
                ", total_score=" + total_score +
                ", total_time=" + total_time +
                '}';
    }
}
