/*
 * Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou), which no
 * registry here serves. Written from the app's callers: loads the image at the Uri into the
 * ImageView through Glide. Bitmap images show; SVG is not decoded.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideToVectorYou {

    private Context context;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.context = context;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
