/*
 * Gson model for a per-language list, with each of the ten JSON keys ENG through ODI filling its
 * own List<Object> field. Because the element type is Object, Gson picks each element's runtime
 * type from the JSON, such as String for text, Double for numbers or maps for objects, so callers
 * must cast. There is no language-selection helper here, and callers read the getter for the
 * language they need.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List{

    /**
     * Every field starts null and stays null when its key is absent from the JSON, so each getter
     * may return null rather than an empty list.
     */
    @SerializedName("ENG")
    @Expose
    private java.util.List<Object> english = null;
    @SerializedName("HIN")
    @Expose
    private java.util.List<Object> hindi = null;
    @SerializedName("TEL")
    @Expose
    private java.util.List<Object> telugu = null;
    @SerializedName("BEN")
    @Expose
    private java.util.List<Object> bengali = null;
    @SerializedName("SAN")
    @Expose
    private java.util.List<Object> sanskrit = null;
    @SerializedName("MAR")
    @Expose
    private java.util.List<Object> marathi = null;
    @SerializedName("GUJ")
    @Expose
    private java.util.List<Object> gujarati = null;
    @SerializedName("KAN")
    @Expose
    private java.util.List<Object> kannada = null;
    @SerializedName("BIL")
    @Expose
    private java.util.List<Object> bilingual = null;
    @SerializedName("ODI")
    @Expose
    private java.util.List<Object> odia = null;

    /**
     * Getter names mirror the JSON keys, not the field names. Each getter returns the stored list
     * itself, so changing the returned list changes this model.
     */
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

    public java.util.List<Object> getTEL() {
        return telugu;
    }

    public void setTEL(java.util.List<Object> telugu) {
        this.telugu = telugu;
    }

    public java.util.List<Object> getBEN() {
        return bengali;
    }

    public void setBEN(java.util.List<Object> bengali) {
        this.bengali = bengali;
    }

    public java.util.List<Object> getSAN() {
        return sanskrit;
    }

    public void setSAN(java.util.List<Object> sanskrit) {
        this.sanskrit = sanskrit;
    }

    public java.util.List<Object> getMAR() {
        return marathi;
    }

    public void setMAR(java.util.List<Object> marathi) {
        this.marathi = marathi;
    }

    public java.util.List<Object> getGUJ() {
        return gujarati;
    }

    public void setGUJ(java.util.List<Object> gujarati) {
        this.gujarati = gujarati;
    }

    public java.util.List<Object> getKAN() {
        return kannada;
    }

    public void setKAN(java.util.List<Object> kannada) {
        this.kannada = kannada;
    }

    public java.util.List<Object> getBIL() {
        return bilingual;
    }

    public void setBIL(java.util.List<Object> bilingual) {
        this.bilingual = bilingual;
    }

    public java.util.List<Object> getODI() {
        return odia;
    }

    public void setODI(java.util.List<Object> odia) {
        this.odia = odia;
    }

}
