/*
 * Stand-in for ChosenImage of kbeanie's multipicker (com.kbeanie.multipicker.api.entity), which
 * no registry here serves. Written from the app's callers: a picked image; its thumbnail path
 * is the picked file itself.
 */
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {

    private final String path;

    public ChosenImage(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return path;
    }
}
