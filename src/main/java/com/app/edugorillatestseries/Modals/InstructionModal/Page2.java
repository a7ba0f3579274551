package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for "page_2" of the instruction data: table_head holds the marks-table labels per
 * language (index 1 section, 2 questions, 3 max marks, 4 negative, 5 positive, 6 time).
 */
public class Page2 {

    @SerializedName("heading")
    @Expose
    private Heading heading;

    @SerializedName("table_head")
    @Expose
    private List2 tableHead;

    public Heading getHeading() {
        return heading;
    }

    public List2 getTableHead() {
        return tableHead;
    }

}
