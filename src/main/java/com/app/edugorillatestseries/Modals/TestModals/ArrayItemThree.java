/*
 * Wraps a list of strings for a test's third data part.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrayItemThree implements Serializable {

    /**
     * Null until set; the getter hands back this same list, so a caller's edits change this
     * object.
     */
    private ArrayList<String> arrayItemThreeList;

    public ArrayList<String> getArrayItemThreeList() {
        return arrayItemThreeList;
    }

    public void setArrayItemThreeList(ArrayList<String> arrayItemThreeList) {
        this.arrayItemThreeList = arrayItemThreeList;
    }
}
