/*
 * Holds one section's state: time, current question, flags, id, name, its questions and passage
 * data. The passage is stored as a string and turned into a JSONObject only when read.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Sections implements Serializable {

    /**
     * current_question starts at 1, not 0, and sec_time starts at 0; neither setter checks the
     * range.
     */
    private int sec_time=0,current_question=1;
    /**
     * optional_selected and shuffling default to false like non_comp.
     */
    private boolean non_comp = false , optional_selected;
    /**
     * Kept as JSON text, since org.json JSONObject does not implement Serializable.
     */
    private String passage_object;
    private SectionQuestions sectionQuestions;
    private String section_id;
    private boolean shuffling;
    private SectionName section_name;


    public int getCurrent_question() {
        return current_question;
    }

    public void setCurrent_question(int current_question) {
        this.current_question = current_question;
    }

    public boolean isOptional_selected() {
        return optional_selected;
    }

    public void setOptional_selected(boolean optional_selected) {
        this.optional_selected = optional_selected;
    }

    public boolean isNon_comp() {
        return non_comp;
    }

    public void setNon_comp(boolean non_comp) {
        this.non_comp = non_comp;
    }


    public int getSec_time() {
        return sec_time;
    }

    public void setSec_time(int sec_time) {
        this.sec_time = sec_time;
    }

    public boolean isShuffling() {
        return shuffling;
    }

    public void setShuffling(boolean shuffling) {
        this.shuffling = shuffling;
    }

    public SectionQuestions getSectionQuestions() {
        return sectionQuestions;
    }

    public void setSectionQuestions(SectionQuestions sectionQuestions) {
        this.sectionQuestions = sectionQuestions;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public SectionName getSection_name() {
        return section_name;
    }

    public void setSection_name(SectionName section_name) {
        this.section_name = section_name;
    }

    /**
     * Parses the stored text again on every call, so each call returns a new JSONObject; edits to
     * it are not kept unless passed back to the setter. Text that fails to parse gives null, the
     * same result as no passage.
     */
    public JSONObject getPassage_object() {
        try {
            return passage_object == null ? null : new JSONObject(passage_object);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores toString() of the object at this moment, so later changes to the passed JSONObject do
     * not reach this section; null clears the passage.
     */
    public void setPassage_object(JSONObject passage_object) {
        this.passage_object = passage_object == null ? null : passage_object.toString();
    }

}
