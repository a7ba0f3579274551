/*
 * Holds one question's content: its text, an fname string and its list of option strings.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class Que implements Serializable {

    private String q_string,fname;
    /**
     * Null until set; the getter returns this same list, so edits by a caller change the stored
     * options.
     */
    private ArrayList<String> q_options;

    public String getQ_string() {
        return q_string;
    }

    public void setQ_string(String q_string) {
        this.q_string = q_string;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public ArrayList<String> getQ_options() {
        return q_options;
    }

    public void setQ_options(ArrayList<String> q_options) {
        this.q_options = q_options;
    }
}
