/*
 * Serializable wrapper around one section's question list, stored by reference through the setter.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The questions of one section.
 */
public class SectionQuestions implements Serializable {

    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

}
