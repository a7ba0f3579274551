package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

/**
 * One leaderboard row: a name and its value as sent.
 */
public class LeaderBoardModal implements Serializable {

    private String name;
    /**
     * Kept as the sent text, not a number; parse it before comparing or sorting.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
