/*
 * Describes one section row of a marks distribution table, filled through setters because no JSON
 * annotations are present. Besides the section data it carries view state: the expanded, non_comp
 * and showType flags, which a caller toggles on the same instance. That state lives only as long
 * as the instance does.
 */
package com.app.edugorillatestseries.Modals;

import java.util.ArrayList;

public class DistributionTableModal {
    /**
     * Each list holds rows of strings; both are null until set, and the setters keep the
     * references they are given.
     */
    private ArrayList<ArrayList<String>> disPosList, disNegList;
    /**
     * Marks, counts and ranges are all stored as text, so any arithmetic on them needs parsing by
     * the caller, and an empty or non-numeric value is not rejected here.
     */
    private String serial_num, section_name, num_of_ques, max_marks, neg_marks, neg_marks_start, neg_marks_end, pos_marks_start, pos_marks_end, pos_marks;
    /**
     * Both ints start at 0: the explicit initializer covers only sec_time, but type gets 0 as the
     * Java default for fields.
     */
    private int type, sec_time = 0;
    /**
     * All three flags begin false, so a new row is collapsed and neither of the other flags is set
     * until a setter runs.
     */
    private boolean isExpanded = false, non_comp = false, showType = false;

    public boolean isNon_comp() {
        return non_comp;
    }

    public void setNon_comp(boolean non_comp) {
        this.non_comp = non_comp;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public ArrayList<ArrayList<String>> getDisPosList() {
        return disPosList;
    }

    public void setDisPosList(ArrayList<ArrayList<String>> disPosList) {
        this.disPosList = disPosList;
    }

    public ArrayList<ArrayList<String>> getDisNegList() {
        return disNegList;
    }

    public void setDisNegList(ArrayList<ArrayList<String>> disNegList) {
        this.disNegList = disNegList;
    }

    public int getSec_time() {
        return sec_time;
    }

    public void setSec_time(int sec_time) {
        this.sec_time = sec_time;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * The parameter is named expanded, but it writes the isExpanded field, which isExpanded()
     * reads back.
     */
    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getNum_of_ques() {
        return num_of_ques;
    }

    public void setNum_of_ques(String num_of_ques) {
        this.num_of_ques = num_of_ques;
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

    public String getNeg_marks_start() {
        return neg_marks_start;
    }

    public void setNeg_marks_start(String neg_marks_start) {
        this.neg_marks_start = neg_marks_start;
    }

    public String getNeg_marks_end() {
        return neg_marks_end;
    }

    public void setNeg_marks_end(String neg_marks_end) {
        this.neg_marks_end = neg_marks_end;
    }

    public String getPos_marks_start() {
        return pos_marks_start;
    }

    public void setPos_marks_start(String pos_marks_start) {
        this.pos_marks_start = pos_marks_start;
    }

    public String getPos_marks_end() {
        return pos_marks_end;
    }

    public void setPos_marks_end(String pos_marks_end) {
        this.pos_marks_end = pos_marks_end;
    }

    public String getPos_marks() {
        return pos_marks;
    }

    public void setPos_marks(String pos_marks) {
        this.pos_marks = pos_marks;
    }
}
