/*
 * Holds a course of interest's id and name; name can be set but has no getter here, so only id is
 * read back.
 */
package com.app.edugorillatestseries.Modals.TestModals;

/**
 * A course of interest: [id, name].
 */
public class InterestModal {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
