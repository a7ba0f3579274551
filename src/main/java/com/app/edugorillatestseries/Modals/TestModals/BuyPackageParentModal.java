/*
 * Holds a package's name, numeric id and child exams, with no logic of its own. id defaults to 0
 * until set.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.util.ArrayList;

/**
 * A package that an activation key can unlock, with its child exams.
 */
public class BuyPackageParentModal {

    private String name;
    private int id;
    /**
     * Stored by reference and null until set, so callers must check it before iterating the child
     * exams.
     */
    private ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<BuyPackageChildModal> getBuyPackageChildModalArrayList() {
        return buyPackageChildModalArrayList;
    }

    public void setBuyPackageChildModalArrayList(ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList) {
        this.buyPackageChildModalArrayList = buyPackageChildModalArrayList;
    }

}
