/*
 * Serializable record of one question's answer state: its id, its number and the integer status
 * code that Section.setAllcount tallies. It also keeps the chosen answers, a language code, a
 * state string, a current-question flag, a template number and start and end times. Each member is
 * a plain accessor with no checks.
 */
package com.app.edugorillatestseries.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleQuestion implements Serializable {
    public static final int TYPE_SINGLE_CHOICE = 0;
    public static final int TYPE_MULTIPLE_CHOICE = 1;

    private String qid;
    private int qustion_num;
    private int status;
    /**
     * Starts as an empty list, so getAnswer_list is non-null unless setAnswer_list is given null.
     * The getter returns this same list, so a caller's edits change the question.
     */
    private ArrayList<String> answer_list = new ArrayList<String>();
    private String lang_code;
    private String q_state;
    private boolean isCuurent;
    private int qtmpl;
    /**
     * Both times default to 0 until set, and the class stores whatever values callers pass without
     * doing any arithmetic on them.
     */
    private long startTime=0;
    private long endTime=0;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public boolean isCuurent() {
        return isCuurent;
    }

    public void setCuurent(boolean cuurent) {
        isCuurent = cuurent;
    }

    public ArrayList<String> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(ArrayList<String> answer_list) {
        this.answer_list = answer_list;
    }

    public String getQ_state() {
        return q_state;
    }

    public void setQ_state(String q_state) {
        this.q_state = q_state;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getQustion_num() {
        return qustion_num;
    }

    public void setQustion_num(int qustion_num) {
        this.qustion_num = qustion_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
