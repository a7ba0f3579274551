/*
 * Gson model for a per-language list of strings, with the same ten JSON keys, fields and lookup as
 * List1. Each key ENG through ODI fills its own List<String>, and getLanguageData returns the list
 * for the language saved in Prefs. Here too, the GUJ and KAN lists are keyed gu and kn rather than
 * by their JSON codes.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

public class List2{

    /**
     * Each list is null until Gson or a setter fills it, and a language missing from the JSON
     * makes getLanguageData return null when that language is selected.
     */
    @SerializedName("ENG")
    @Expose
    private java.util.List<String> english = null;
    @SerializedName("HIN")
    @Expose
    private java.util.List<String> hindi = null;
    @SerializedName("TEL")
    @Expose
    private java.util.List<String> telugu = null;
    @SerializedName("BEN")
    @Expose
    private java.util.List<String> bengali = null;
    @SerializedName("SAN")
    @Expose
    private java.util.List<String> sanskrit = null;
    @SerializedName("MAR")
    @Expose
    private java.util.List<String> marathi = null;
    @SerializedName("GUJ")
    @Expose
    private java.util.List<String> gujarati = null;
    @SerializedName("KAN")
    @Expose
    private java.util.List<String> kannada = null;
    @SerializedName("BIL")
    @Expose
    private java.util.List<String> bilingual = null;
    @SerializedName("ODI")
    @Expose
    private java.util.List<String> odia = null;
    /**
     * Not annotated for Gson. It keeps only the map built by the latest getLanguageData call and
     * is overwritten on every call.
     */
    private HashMap<String, java.util.List<String>> hashData;

    public java.util.List<String>  getENG() {
        return english;
    }

    public void setENG(java.util.List<String>  english) {
        this.english = english;
    }

    public java.util.List<String>  getHIN() {
        return hindi;
    }

    public void setHIN(java.util.List<String> hindi) {
        this.hindi = hindi;
    }

    public java.util.List<String>  getTEL() {
        return telugu;
    }

    public void setTEL(java.util.List<String>  telugu) {
        this.telugu = telugu;
    }

    public java.util.List<String>  getBEN() {
        return bengali;
    }

    public void setBEN(java.util.List<String>  bengali) {
        this.bengali = bengali;
    }

    public java.util.List<String> getSAN() {
        return sanskrit;
    }

    public void setSAN(java.util.List<String>  sanskrit) {
        this.sanskrit = sanskrit;
    }

    public java.util.List<String>  getMAR() {
        return marathi;
    }

    public void setMAR(java.util.List<String>  marathi) {
        this.marathi = marathi;
    }

    public java.util.List<String>  getGUJ() {
        return gujarati;
    }

    public void setGUJ(java.util.List<String>  gujarati) {
        this.gujarati = gujarati;
    }

    public java.util.List<String> getKAN() {
        return kannada;
    }

    public void setKAN(java.util.List<String>  kannada) {
        this.kannada = kannada;
    }

    public java.util.List<String> getBIL() {
        return bilingual;
    }

    public void setBIL(java.util.List<String> bilingual) {
        this.bilingual = bilingual;
    }

    public java.util.List<String> getODI() {
        return odia;
    }

    public void setODI(java.util.List<String>  odia) {
        this.odia = odia;
    }

    /**
     * Creates a fresh map each time, so values set through setters are picked up on the next call.
     * ENG, HIN, GUJ and KAN go under en, hi, gu and kn, and the remaining six go under their JSON
     * codes. The code looked up is LocaleHelper.getLangCode of the stored language int, with
     * C.LANG_ENGLISH as the default. For code en, the english field's own list is returned, and a
     * code matching no key returns null.
     */
    public java.util.List<String>   getLanguageData() {
        hashData = new HashMap<>();
        hashData.put("BEN", getBEN());
        hashData.put("BIL", getBIL());
        hashData.put("en", getENG());
        hashData.put("gu", getGUJ());
        hashData.put("hi", getHIN());
        hashData.put("kn", getKAN());
        hashData.put("MAR", getMAR());
        hashData.put("ODI", getODI());
        hashData.put("SAN", getSAN());
        hashData.put("TEL", getTEL());
        return hashData.get(LocaleHelper.getLangCode(Prefs.getInt(C.KEY_DEFAULT_LANGUAGE, C.LANG_ENGLISH)));
    }
}
