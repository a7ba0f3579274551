/*
 * Holds one scored attempt: an id, a list of section names and a map of per-section
 * ScoreCardSection results, all set and read through plain accessors.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ScoreCard implements Serializable {

    private int rid;
    /**
     * Gives the sections an order, which the HashMap below does not keep; nothing here checks that
     * these names match the map keys.
     */
    private ArrayList<String> section_name;
    private HashMap<String, ScoreCardSection> scoreList;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public ArrayList<String> getSection_name() {
        return section_name;
    }

    public void setSection_name(ArrayList<String> section_name) {
        this.section_name = section_name;
    }

    public HashMap<String, ScoreCardSection> getScoreList() {
        return scoreList;
    }

    public void setScoreList(HashMap<String, ScoreCardSection> scoreList) {
        this.scoreList = scoreList;
    }

}
