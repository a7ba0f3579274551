package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One answered question of a report, ordered like the test questions by its order_sign.
 */
public class AnswersModal {

    @SerializedName("order_sign")
    @Expose
    private ArrayList<Integer> orderSign;

    public ArrayList<Integer> getOrderSign() {
        return orderSign;
    }

}
