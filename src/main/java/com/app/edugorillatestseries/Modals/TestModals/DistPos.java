/*
 * Wraps a list of string lists for a question group's positive distribution.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class DistPos implements Serializable {

    /**
     * Each inner list is one row; the whole structure is null until set.
     */
    private ArrayList<ArrayList<String>> dist_pos;

    public ArrayList<ArrayList<String>> getDist_pos() {
        return dist_pos;
    }

    public void setDist_pos(ArrayList<ArrayList<String>> dist_pos) {
        this.dist_pos = dist_pos;
    }
}
