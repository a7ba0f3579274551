/*
 * Holds one exam name with its sub-exam names and an open flag; it is Serializable, so it can
 * travel whole between Android components.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamNameListModal implements Serializable {
    /**
     * Defaults to false, so a new entry reports closed until setOpenStatus(true) is called.
     */
    private boolean openStatus;
    private String text;
    /**
     * Null until set; the getter returns the same list, so changes made through it show up here.
     */
    private ArrayList<String> subExamList;

    public ArrayList<String> getSubExamList() {
        return subExamList;
    }

    public void setSubExamList(ArrayList<String> subExamList) {
        this.subExamList = subExamList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
