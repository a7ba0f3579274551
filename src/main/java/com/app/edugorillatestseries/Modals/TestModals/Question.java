/*
 * Holds one question's data: string ids and marks, its QuestionDetail, int pid, qtmpl and
 * sort_idx, and a list of integers.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {
    /**
     * Marks are kept as text, so callers must parse max_marks and neg_marks before scoring; all
     * four strings start null.
     */
    private String qid,fid,max_marks,neg_marks;
    private QuestionDetail questionDetail;
    /**
     * pid is set to 0 here, the same as the int default that qtmpl and sort_idx also take.
     */
    private int pid = 0,qtmpl,sort_idx;
    /**
     * Null until set; the getter returns the stored list itself, so a caller's changes are visible
     * here.
     */
    private ArrayList<Integer> orderSignLIst;

    public int getSort_idx() {
        return sort_idx;
    }

    public void setSort_idx(int sort_idx) {
        this.sort_idx = sort_idx;
    }

    public ArrayList<Integer> getOrderSignLIst() {
        return orderSignLIst;
    }

    public void setOrderSignLIst(ArrayList<Integer> orderSignLIst) {
        this.orderSignLIst = orderSignLIst;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getNeg_marks() {
        return neg_marks;
    }

    public void setNeg_marks(String neg_marks) {
        this.neg_marks = neg_marks;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }


}
