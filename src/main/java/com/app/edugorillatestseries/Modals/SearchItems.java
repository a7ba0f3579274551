package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A search hit: a name and the site path it points to.
 */
public class SearchItems {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A site path, not a full URL; join it to a base address before opening.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
