/*
 * Maps one named JSON entry with an L5 list of string rows. It also holds two flags for the
 * entry's state: isExpand, which may come from JSON, and isAdded, which has no JSON annotation.
 */
package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class L4 implements Serializable {

    /**
     * The field is public and also reachable through isAdded() and setAdded, so both paths touch
     * the same value; it starts false.
     */
    public boolean isAdded=false;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A boxed Boolean that getExpand unboxes, so it must not hold null; it starts false when the
     * key is missing.
     */
    @SerializedName("isExpand")
    @Expose
    private Boolean isExpand = false;
    /**
     * Each inner list is one row of strings whose meaning comes from position; the field is null
     * when the L5 key is absent.
     */
    @SerializedName("L5")
    @Expose
    private ArrayList<ArrayList<String>> l5 = null;

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean getExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ArrayList<String>> getL5() {
        return l5;
    }

    public void setL5(ArrayList<ArrayList<String>> l5) {
        this.l5 = l5;
    }

}
