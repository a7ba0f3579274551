package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-bound top catalogue entry inside Data. The id is boxed, so a missing key leaves null.
 */
public class L0 implements Serializable {

    /**
     * A caller that unboxes getId() to int throws when the key was missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Keeps the JSON spelling; getImage_url returns null when the key is absent.
     */
    @SerializedName("image_url")
    @Expose
    private String image_url;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

}
