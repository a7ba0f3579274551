/*
 * Holds the top-level counters and the list of L0 entries read from JSON, with each field bound by
 * its @SerializedName key. Because it is Serializable, a filled instance can be passed whole
 * between Android components, provided the L0 items are serializable too.
 */
package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {

    /**
     * All four counters are kept as the raw JSON strings, and nothing here parses them, so any
     * numeric handling is up to the reader.
     */
    @SerializedName("users_month")
    @Expose
    private String usersMonth;
    @SerializedName("exams_covered")
    @Expose
    private String examsCovered;
    @SerializedName("tests_available")
    @Expose
    private String testsAvailable;
    @SerializedName("questions_attempted")
    @Expose
    private String questionsAttempted;
    /**
     * Stays null when the JSON has no L0 key, so callers of getL0 must handle null as well as an
     * empty list.
     */
    @SerializedName("L0")
    @Expose
    private ArrayList<L0> l0 = null;

    public String getUsersMonth() {
        return usersMonth;
    }

    public void setUsersMonth(String usersMonth) {
        this.usersMonth = usersMonth;
    }

    public String getExamsCovered() {
        return examsCovered;
    }

    public void setExamsCovered(String examsCovered) {
        this.examsCovered = examsCovered;
    }

    public String getTestsAvailable() {
        return testsAvailable;
    }

    public void setTestsAvailable(String testsAvailable) {
        this.testsAvailable = testsAvailable;
    }

    public String getQuestionsAttempted() {
        return questionsAttempted;
    }

    public void setQuestionsAttempted(String questionsAttempted) {
        this.questionsAttempted = questionsAttempted;
    }

    public ArrayList<L0> getL0() {
        return l0;
    }

    public void setL0(ArrayList<L0> l0) {
        this.l0 = l0;
    }

}
