package com.app.edugorillatestseries.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer state of a whole test: one Section per test section, in the same order.
 */
public class Answers implements Serializable {

    /**
     * Null until setSectionList is called; nothing here creates it.
     */
    private ArrayList<Section> sectionList;

    public ArrayList<Section> getSectionList() {
        return sectionList;
    }

    public void setSectionList(ArrayList<Section> sectionList) {
        this.sectionList = sectionList;
    }

}
