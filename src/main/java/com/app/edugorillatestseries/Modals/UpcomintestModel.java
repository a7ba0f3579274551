/*
 * Holds one scheduled test's name, times, group, details, id and type as strings, plus an active
 * flag, all filled through setters. Times and id are kept as raw text, so any date parsing,
 * ordering or comparison is left to the caller.
 */
package com.app.edugorillatestseries.Modals;

public class UpcomintestModel {
    /**
     * All seven string fields are null until their setters run, and the getters return them
     * unchanged.
     */
    String test_name, start_time, end_time, group_name, test_details, test_id, test_type;
    /**
     * A boxed flag that starts false; setTest_active accepts null, and getTest_active then returns
     * null, which throws NullPointerException when a caller unboxes it into a boolean.
     */
    Boolean test_active = false;

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public Boolean getTest_active() {
        return test_active;
    }

    public void setTest_active(Boolean test_active) {
        this.test_active = test_active;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTest_details() {
        return test_details;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTest_details(String test_details) {
        this.test_details = test_details;
    }
}
