package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One answered question of a report, ordered like the test questions by its order_sign when its
 * section shuffles.
 */
public class AnswersModal {

    /**
     * Gson fills both fields; a missing order_sign stays null and a missing shuffling stays false.
     */
    @SerializedName("order_sign")
    @Expose
    private ArrayList<Integer> orderSign;

    @SerializedName("shuffling")
    @Expose
    private boolean shuffling;

    public ArrayList<Integer> getOrderSign() {
        return orderSign;
    }

    public boolean isShuffling() {
        return shuffling;
    }

}
