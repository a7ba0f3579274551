package com.app.edugorillatestseries.Modals;

/**
 * A city from cities.json with the id of its state.
 */
public class CityModal {

    /**
     * Ids stay strings; state_id ties the city to its state's id.
     */
    private String id;
    private String name;
    private String state_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

}
