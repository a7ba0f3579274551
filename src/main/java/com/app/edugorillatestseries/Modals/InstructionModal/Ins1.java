/*
 * Gson model for a text given in up to ten languages, with each JSON key (ENG, HIN, TEL, BEN, SAN,
 * MAR, GUJ, KAN, BIL, ODI) filling one String field through @SerializedName. Unlike Heading it
 * builds no language map, so callers choose the language by calling the matching getter.
 */
package com.app.edugorillatestseries.Modals.InstructionModal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ins1 {

    @SerializedName("ENG")
    @Expose
    private String english;
    @SerializedName("HIN")
    @Expose
    private String hindi;
    @SerializedName("TEL")
    @Expose
    private String telugu;
    @SerializedName("BEN")
    @Expose
    private String bengali;
    @SerializedName("SAN")
    @Expose
    private String sanskrit;
    @SerializedName("MAR")
    @Expose
    private String marathi;
    @SerializedName("GUJ")
    @Expose
    private String gujarati;
    @SerializedName("KAN")
    @Expose
    private String kannada;
    @SerializedName("BIL")
    @Expose
    private String bilingual;
    @SerializedName("ODI")
    @Expose
    private String odia;

    /**
     * Getter names follow the JSON keys, not the field names, so getENG returns the english field
     * and getODI returns the odia field.
     */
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

    public String getTEL() {
        return telugu;
    }

    public void setTEL(String telugu) {
        this.telugu = telugu;
    }

    public String getBEN() {
        return bengali;
    }

    public void setBEN(String bengali) {
        this.bengali = bengali;
    }

    public String getSAN() {
        return sanskrit;
    }

    public void setSAN(String sanskrit) {
        this.sanskrit = sanskrit;
    }

    public String getMAR() {
        return marathi;
    }

    public void setMAR(String marathi) {
        this.marathi = marathi;
    }

    public String getGUJ() {
        return gujarati;
    }

    public void setGUJ(String gujarati) {
        this.gujarati = gujarati;
    }

    public String getKAN() {
        return kannada;
    }

    public void setKAN(String kannada) {
        this.kannada = kannada;
    }

    public String getBIL() {
        return bilingual;
    }

    public void setBIL(String bilingual) {
        this.bilingual = bilingual;
    }

    public String getODI() {
        return odia;
    }

    public void setODI(String odia) {
        this.odia = odia;
    }

}
