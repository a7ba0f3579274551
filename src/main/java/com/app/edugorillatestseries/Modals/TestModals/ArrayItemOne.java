/*
 * Carries a test's header settings: name, id, time as text, two int limits, two flags and its
 * SectionDetails.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

public class ArrayItemOne implements Serializable {

        /**
         * Both ints are 0 until set, and no setter checks that one is below the other.
         */
        private int mx_non_comp,mn_non_comp;
        private boolean optional_sec,sec_timing;
        private String test_name;
        private SectionDetails sectionDetails;
        /**
         * Starts as the text "0", so getTest_time never returns null unless null is passed in;
         * callers that parse it as a number get zero for an unset time.
         */
        private String test_time = "0";
        /**
         * Unlike test_time, test_name and test_id have no default and stay null until set.
         */
        private String test_id;

    public int getMx_non_comp() {
        return mx_non_comp;
    }

    public void setMx_non_comp(int mx_non_comp) {
        this.mx_non_comp = mx_non_comp;
    }

    public int getMn_non_comp() {
        return mn_non_comp;
    }

    public void setMn_non_comp(int mn_non_comp) {
        this.mn_non_comp = mn_non_comp;
    }

    public boolean isOptional_sec() {
        return optional_sec;
    }

    public void setOptional_sec(boolean optional_sec) {
        this.optional_sec = optional_sec;
    }

    public boolean isSec_timing() {
        return sec_timing;
    }

    public void setSec_timing(boolean sec_timing) {
        this.sec_timing = sec_timing;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public SectionDetails getSectionDetails() {
        return sectionDetails;
    }

    public void setSectionDetails(SectionDetails sectionDetails) {
        this.sectionDetails = sectionDetails;
    }
}
