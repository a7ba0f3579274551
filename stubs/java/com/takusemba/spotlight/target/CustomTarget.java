/*
 * Stand-in for CustomTarget of Spotlight 1.x (com.takusemba.spotlight.target), which no registry
 * here serves. Written from the app's callers: one step of the spotlight, whose overlay view
 * Spotlight shows. The shape, duration and point are accepted and not drawn.
 */
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

public class CustomTarget {

    private final View overlay;

    private CustomTarget(View overlay) {
        this.overlay = overlay;
    }

    public View getOverlay() {
        return overlay;
    }

    public static class Builder {

        private View overlay;

        public Builder(Activity activity) {
        }

        public Builder setShape(RoundedRectangle shape) {
            return this;
        }

        public Builder setDuration(long duration) {
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setPoint(View point) {
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(overlay);
        }
    }
}
