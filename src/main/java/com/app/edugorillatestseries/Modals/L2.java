/*
 * Mutable holder for a level-2 catalogue entry, filled one field at a time through setters.
 * Nothing checks the values, so fields that are never set stay null, or 0 for id.
 */
package com.app.edugorillatestseries.Modals;

/**
 * Level-2 catalogue entry from the positional row [name, url, id, img].
 */
public class L2 {

    private String name;
    private String url;
    private int id;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
