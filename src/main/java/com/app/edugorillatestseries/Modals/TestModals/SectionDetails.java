package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sections of a test, in the order sent.
 */
public class SectionDetails implements Serializable {

    /**
     * Keep the sent order; nothing here sorts it.
     */
    private ArrayList<Sections> sectionsList;

    public ArrayList<Sections> getSectionsList() {
        return sectionsList;
    }

    public void setSectionsList(ArrayList<Sections> sectionsList) {
        this.sectionsList = sectionsList;
    }

}
