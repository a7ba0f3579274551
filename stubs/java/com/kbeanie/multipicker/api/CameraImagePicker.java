/*
 * Stand-in for CameraImagePicker of kbeanie's multipicker (com.kbeanie.multipicker.api), which
 * no registry here serves. Written from the app's callers: pickImage() opens the camera with
 * request code 4222 (the code the caller's onActivityResult waits for); submit() hands the
 * callback the photo as a file path: the file Uri the camera returned, or its thumbnail bitmap
 * saved into the cache folder.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

public class CameraImagePicker {

    private static final int PICK_IMAGE_CAMERA = 4222;

    private final Activity activity;
    private ImagePickerCallback callback;

    public CameraImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pickImage() {
        // No EXTRA_OUTPUT file is given, so the camera may return only a thumbnail; the library
        // supplies an output file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_IMAGE_CAMERA);
    }

    public void submit(Intent data) {
        try {
            String path;
            if (data != null && data.getData() != null) {
                path = ImagePicker.pathOf(activity, data.getData());
            } else if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                Bitmap thumbnail = data.getParcelableExtra("data");
                File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                path = file.getAbsolutePath();
            } else {
                callback.onError("No photo was returned");
                return;
            }
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(path)));
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
