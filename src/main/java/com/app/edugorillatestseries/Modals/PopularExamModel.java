/*
 * Builds a read-only exam entry from a name, link, test count and image path. It resolves text
 * through the passed Context only in the constructor and does not store the Context, so the
 * Serializable object holds only strings.
 */
package com.app.edugorillatestseries.Modals;

import android.content.Context;

import com.app.edugorillatestseries.R;

import java.io.Serializable;

public class PopularExamModel implements Serializable {
    String name, url, imageurl, tests_count;

    public PopularExamModel(String name, String url, String tests_count, String imageurl, Context context) {
        this.name = name;
        // An image path that already contains the base_url string is kept as is; otherwise
        // base_url is put in front, so "/img/a.png" becomes base_url followed by "/img/a.png". A
        // null imageurl throws here.
        if (imageurl.contains(context.getResources().getString(R.string.base_url))) {
            this.imageurl = imageurl;

        } else {
            this.imageurl = context.getResources().getString(R.string.base_url) + imageurl;

        }
        // Turns the count into a label: "12" becomes "12 " plus the tests string, and a null count
        // becomes "null " plus that string.
        this.tests_count = tests_count + " " + context.getResources().getString(R.string.tests);
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTests_count() {
        return tests_count;
    }


    public String getImageurl() {
        return imageurl;
    }


}
