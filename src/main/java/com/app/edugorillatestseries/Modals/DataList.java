package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

/**
 * A catalogue level (name and id) carried between screens for the breadcrumb.
 */
public class DataList implements Serializable {

    /**
     * No setters, so each level gets a new DataList.
     */
    private String name;
    private int id;

    public DataList(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

}
