/*
 * Holds the data of one plan tab, with no logic beyond getters and setters. Being Serializable, it
 * can be put whole into an Intent or Bundle. Java serialisation then also requires
 * DescriptionModal to be Serializable whenever that field is non-null, or writing fails with
 * NotSerializableException.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

/**
 * One plan tab: its meta key (title), name, number of tests and description.
 */
public class PlanMeta implements Serializable {

    private String title;
    private String name;
    /**
     * Defaults to 0 until setTotal runs, so a plan that was never filled reads as having no tests.
     */
    private int total;
    private String desc;
    private DescriptionModal descriptionModal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DescriptionModal getDescriptionModal() {
        return descriptionModal;
    }

    public void setDescriptionModal(DescriptionModal descriptionModal) {
        this.descriptionModal = descriptionModal;
    }

}
