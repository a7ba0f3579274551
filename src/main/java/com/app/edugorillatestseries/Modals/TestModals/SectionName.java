/*
 * Serializable wrapper around one section's names keyed by language id.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

/**
 * A section's name per language id, e.g. {"1": "Reasoning"}.
 */
public class SectionName implements Serializable {

    /**
     * Keys are Strings, so a lookup must pass the id as text, for example get("1"); an Integer key
     * finds nothing.
     */
    private Map<String, String> sectionName;

    public Map<String, String> getSectionName() {
        return sectionName;
    }

    public void setSectionName(Map<String, String> sectionName) {
        this.sectionName = sectionName;
    }

}
