package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for "page_1" of the instruction data: a heading and the numbered instruction list.
 */
public class Page1 {

    @SerializedName("heading")
    @Expose
    private Heading heading;
    /**
     * Gson reads the JSON key "list" into List1; a missing key leaves it null.
     */
    @SerializedName("list")
    @Expose
    private List1 list;

    public Heading getHeading() {
        return heading;
    }

    public List1 getList() {
        return list;
    }

}
