/*
 * Wraps a list of string lists for a question group's negative distribution.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class DistNeg implements Serializable {

    /**
     * Each inner list is one row; the whole structure is null until set.
     */
    private ArrayList<ArrayList<String>> dist_neg;

    public ArrayList<ArrayList<String>> getDist_neg() {
        return dist_neg;
    }

    public void setDist_neg(ArrayList<ArrayList<String>> dist_neg) {
        this.dist_neg = dist_neg;
    }
}
