/*
 * Holds one state's id and name; name has a setter but no getter, so only id can be read back
 * through this class.
 */
package com.app.edugorillatestseries.Modals;

/**
 * A state from states.json.
 */
public class StateModal {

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
