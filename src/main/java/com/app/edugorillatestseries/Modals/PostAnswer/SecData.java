/*
 * Write-only Gson record for one answered question inside UserInput.sec_data, filled through its
 * setters and read by Gson through the serialised names.
 */
package com.app.edugorillatestseries.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One answered question: language, id, template, seconds spent, review flag and the answers
 * (option indices as strings, or the typed text).
 */
public class SecData {

    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("qid")
    @Expose
    private String qid;
    /**
     * The int fields qtmpl, ques_timer and q_state are always written and default to 0 when unset;
     * a null langCode, qid or ansArr is left out of the JSON by Gson's default settings.
     */
    @SerializedName("qtmpl")
    @Expose
    private int qtmpl;
    @SerializedName("ques_timer")
    @Expose
    private int ques_timer;
    @SerializedName("q_state")
    @Expose
    private int qState;
    /**
     * Stored by reference, so changes made to the passed list after setAnsArr still show up when
     * the body is serialised.
     */
    @SerializedName("ans_arr")
    @Expose
    private ArrayList<String> ansArr;

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public void setQues_timer(int ques_timer) {
        this.ques_timer = ques_timer;
    }

    public void setQState(int qState) {
        this.qState = qState;
    }

    public void setAnsArr(ArrayList<String> ansArr) {
        this.ansArr = ansArr;
    }

}
