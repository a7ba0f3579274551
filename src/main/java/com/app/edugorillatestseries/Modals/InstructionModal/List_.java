/*
 * Gson model holding a list in two languages from the JSON keys ENG and HIN. Elements are typed
 * Object, so Gson decides each element's runtime type, and an absent key leaves its field null.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List_{

    @SerializedName("ENG")
    @Expose
    private java.util.List<Object> english = null;
    @SerializedName("HIN")
    @Expose
    private java.util.List<Object> hindi = null;
    public java.util.List<Object> getENG() {
        return english;
    }

    public void setENG(java.util.List<Object> english) {
        this.english = english;
    }

    public java.util.List<Object> getHIN() {
        return hindi;
    }

    public void setHIN(java.util.List<Object> hindi) {
        this.hindi = hindi;
    }

}
