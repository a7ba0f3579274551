/*
 * Gson model holding one text in two languages, read from the JSON keys ENG and HIN, where a key
 * missing from the JSON leaves its field null.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ins {

    @SerializedName("ENG")
    @Expose
    private String english;
    @SerializedName("HIN")
    @Expose
    private String hindi;

    public String getENG() {
        return english;
    }

    public void setENG(String english) {
        this.english = english;
    }

    public String getHIN() {
        return hindi;
    }

    public void setHIN(String hindi) {
        this.hindi = hindi;
    }


}
