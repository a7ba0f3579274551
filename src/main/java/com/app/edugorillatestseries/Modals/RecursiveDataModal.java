package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

/**
 * A row of the recursive list: main text, sub text and the url that lists its children.
 */
public class RecursiveDataModal implements Serializable {

    private String mainText;
    private String subText;
    /**
     * Path that fetches this row's children; the same model serves every depth of the list.
     */
    private String url;

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
