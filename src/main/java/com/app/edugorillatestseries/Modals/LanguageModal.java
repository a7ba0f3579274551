/*
 * Holds one language choice, made of a display name, a code and a number, with a checked flag that
 * a caller sets to mark selected entries.
 */
package com.app.edugorillatestseries.Modals;

public class LanguageModal {
    private String lang_name, lang_code;
    private int lang_num;
    /**
     * Starts false, so no language is checked until setChecked(true) is called; nothing here stops
     * several entries from being checked at once.
     */
    private boolean checked = false;

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLang_name() {
        return lang_name;
    }

    public void setLang_name(String lang_name) {
        this.lang_name = lang_name;
    }

    public int getLang_num() {
        return lang_num;
    }

    public void setLang_num(int lang_num) {
        this.lang_num = lang_num;
    }
}
