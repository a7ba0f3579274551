package com.app.edugorillatestseries.Modals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description of a plan and the exams it covers, grouped by main exam.
 */
public class DescriptionModal implements Serializable {

    private String description;
    /**
     * Starts null. Serialization also requires each ExamNameListModal in it to be serializable.
     */
    private ArrayList<ExamNameListModal> list;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ExamNameListModal> getList() {
        return list;
    }

    public void setList(ArrayList<ExamNameListModal> list) {
        this.list = list;
    }

}
