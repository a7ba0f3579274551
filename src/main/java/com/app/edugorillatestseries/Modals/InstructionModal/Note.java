package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for "note" of the instruction data: a heading and the note text.
 */
public class Note {

    @SerializedName("heading")
    @Expose
    private Heading heading;
    /**
     * A key missing from the instruction JSON leaves its field null, so callers check before use.
     */
    @SerializedName("ins")
    @Expose
    private Ins1 ins;

    public Heading getHeading() {
        return heading;
    }

    public Ins1 getIns() {
        return ins;
    }

}
