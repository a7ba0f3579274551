/*
 * Request body for a test submission: which test, how long it took, who took it, in which
 * language, and the answered questions grouped by section. Each UserInput holds the SecData
 * entries of one section. There are setters only; Gson reads the private fields directly and
 * writes each under its @SerializedName key.
 */
package com.app.edugorillatestseries.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Test submission body, serialised with Gson.
 */
public class PostAnswer {

    /**
     * By default Gson leaves null strings and lists out of the JSON but always writes int fields,
     * so test_id and test_time go out as 0 if their setters never ran.
     */
    @SerializedName("default_language")
    @Expose
    private String defaultLanguage;
    @SerializedName("test_id")
    @Expose
    private int testId;
    /**
     * Seconds taken.
     */
    @SerializedName("test_time")
    @Expose
    private int testTime;
    @SerializedName("eg_user")
    @Expose
    private String egUser;
    @SerializedName("user_input")
    @Expose
    private ArrayList<UserInput> userInput;

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setEgUser(String egUser) {
        this.egUser = egUser;
    }

    public void setUserInput(ArrayList<UserInput> userInput) {
        this.userInput = userInput;
    }

}
