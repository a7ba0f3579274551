/*
 * Stand-in for Spotlight 1.x (com.takusemba.spotlight), which no registry here serves. Written
 * from the app's callers: start() lays a plain overlay of the given colour over the activity,
 * fading in over the given duration, and shows each target's overlay view in turn; a touch on
 * the overlay (when setClosedOnTouchedOutside(true)) moves to the next target, and after the
 * last one the overlay is removed and the listener hears onEnded(). No hole is cut around the
 * targets' points.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.CustomTarget;

public class Spotlight {

    private final Activity activity;
    private int overlayColorRes;
    private long duration;
    private TimeInterpolator animation;
    private CustomTarget[] targets = new CustomTarget[0];
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;
    private FrameLayout overlay;
    private int current = -1;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColorRes) {
        this.overlayColorRes = overlayColorRes;
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        overlay = new FrameLayout(activity);
        if (overlayColorRes != 0) {
            overlay.setBackgroundColor(ContextCompat.getColor(activity, overlayColorRes));
        }
        overlay.setOnClickListener(v -> {
            if (closedOnTouchedOutside) {
                showNext();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation);
        if (listener != null) {
            listener.onStarted();
        }
        showNext();
    }

    private void showNext() {
        current++;
        overlay.removeAllViews();
        if (current < targets.length) {
            overlay.addView(targets[current].getOverlay());
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (listener != null) {
            listener.onEnded();
        }
    }
}
