/*
 * Holds an exam's name and the names listed under it. The list is kept by reference, so later
 * changes to the passed list show up here too.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.util.ArrayList;

/**
 * An exam inside a package, with the names under it.
 */
public class BuyPackageChildModal {

    private String name;
    private ArrayList<String> subChild;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSubChild() {
        return subChild;
    }

    public void setSubChild(ArrayList<String> subChild) {
        this.subChild = subChild;
    }

}
