/*
 * Gson model for the instruction screen, holding two pages, a note and a list of available
 * languages. getLanguageData picks one entry of that list for the language setting stored in
 * Prefs.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

public class InstructionModal {

    @SerializedName("page_1")
    @Expose
    private Page1 page1;
    @SerializedName("page_2")
    @Expose
    private Page2 page2;
    @SerializedName("note")
    @Expose
    private Note note;
    @SerializedName("available_langs")
    @Expose
    private java.util.List<String> availableLangs = null;
    private HashMap<String, String> hashData;

    public Page1 getPage1() {
        return page1;
    }

    public void setPage1(Page1 page1) {
        this.page1 = page1;
    }

    public Page2 getPage2() {
        return page2;
    }

    public void setPage2(Page2 page2) {
        this.page2 = page2;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    public java.util.List<String> getAvailableLangs() {
        return availableLangs;
    }

    /**
     * Maps fixed list positions to codes: 0 to en, 1 to hi, 2 to TEL, 3 to BEN and 8 to gu. It
     * then looks up the code that LocaleHelper.getLangCode gives for the stored language int, with
     * C.LANG_ENGLISH passed as the default. The list must hold at least nine entries or get
     * throws, and a null list throws as well. If the code is hi the result is entry 1, and a code
     * outside these five yields null.
     */
    public String getLanguageData() {
        hashData = new HashMap<>();
        hashData.put("BEN", availableLangs.get(3));
        hashData.put("en", availableLangs.get(0));
        hashData.put("hi", availableLangs.get(1));
        hashData.put("gu" , availableLangs.get(8));
        hashData.put("TEL", availableLangs.get(2));

        return hashData.get(LocaleHelper.getLangCode(Prefs.getInt(C.KEY_DEFAULT_LANGUAGE, C.LANG_ENGLISH)));

    }
    public void setAvailableLangs(java.util.List<String> availableLangs) {
        this.availableLangs = availableLangs;
    }

}
