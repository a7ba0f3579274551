/*
 * Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou), which no
 * registry here serves. Written from the app's callers: loads the SVG image at the Uri into the
 * ImageView through Glide, decoded by androidsvg (com.caverock:androidsvg-aar).
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class GlideToVectorYou {

    /** The Glide whose registry has the SVG decoder, so it is added once per Glide. */
    private static Glide svgGlide;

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
        Glide glide = Glide.get(context);
        synchronized (GlideToVectorYou.class) {
            if (svgGlide != glide) {
                glide.getRegistry()
                        .append(InputStream.class, SVG.class, new SvgDecoder())
                        .register(SVG.class, PictureDrawable.class,
                                (svg, options) -> new SimpleResource<>(new PictureDrawable(svg.get().renderToPicture())));
                svgGlide = glide;
            }
        }
        Glide.with(context).as(PictureDrawable.class).load(uri).into(imageView);
    }

    private static class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
        @Override
        public boolean handles(InputStream source, Options options) {
            return true;
        }

        @Override
        public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
            try {
                return new SimpleResource<>(SVG.getFromInputStream(source));
            } catch (SVGParseException e) {
                throw new IOException(e);
            }
        }
    }
}
