/*
 * Describes one language: its full name, code and int id.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

public class LanguageModalFull implements Serializable {
    /**
     * Both strings are null until set.
     */
    private String full_name, lang_code;
    /**
     * Defaults to 0. AllTestData stores these objects in a TreeMap keyed by Integer.
     */
    private int id;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
