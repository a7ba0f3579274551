/*
 * Pairs one section's sec_id with its SecData list inside PostAnswer.user_input; Gson writes both
 * under their serialised names and drops either one left null.
 */
package com.app.edugorillatestseries.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The answered questions of one section.
 */
public class UserInput {

    @SerializedName("sec_id")
    @Expose
    private String secId;
    @SerializedName("sec_data")
    @Expose
    private ArrayList<SecData> secData;

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecData(ArrayList<SecData> secData) {
        this.secData = secData;
    }

}
