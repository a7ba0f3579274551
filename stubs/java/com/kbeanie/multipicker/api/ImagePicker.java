/*
 * Stand-in for ImagePicker of kbeanie's multipicker (com.kbeanie.multipicker.api), which no
 * registry here serves. Written from the app's callers: pickImage() opens the gallery with
 * request code 3111 (the code the caller's onActivityResult waits for); submit() takes the
 * image Uri the gallery returned, as a file path (a content Uri is first copied into the cache
 * folder), and hands it to the callback.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class ImagePicker {

    private static final int PICK_IMAGE_DEVICE = 3111;

    private final Activity activity;
    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
    }

    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No image was returned");
            return;
        }
        try {
            // The callback runs at once on the caller's thread. The library instead processes the
            // picked image on a background thread and then calls back on the UI thread.
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(pathOf(activity, uri))));
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    /** The file path of an image Uri; a content Uri is copied into the cache folder first. */
    static String pathOf(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
