/*
 * Stand-in for ImagePickerCallback of kbeanie's multipicker
 * (com.kbeanie.multipicker.api.callbacks), which no registry here serves. Written from the
 * app's callers: told the chosen images, or an error message.
 */
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
