/*
 * Stand-in for SliderLayout of the Glide slider library (com.glide.slider.library), which no
 * registry here serves. Written from the app's callers: it holds the slides it is given, shows
 * one at a time, and after startAutoCycle() moves to the next slide every setDuration() ms while
 * it is attached to a window.
 */
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final List<View> slideViews = new ArrayList<>();
    private long duration = 4000L;
    private boolean cycling;
    private int current;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                show((current + 1) % slides.size());
            }
            schedule();
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            removeCallbacks(nextSlide);
            schedule();
        }
    }

    public void startAutoCycle() {
        cycling = true;
        removeCallbacks(nextSlide);
        schedule();
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        slideViews.add(null);
        if (slides.size() == 1) {
            show(0);
        }
    }

    private void show(int index) {
        View view = slideViews.get(index);
        if (view == null) {
            view = slides.get(index).getView();
            slideViews.set(index, view);
        }
        current = index;
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void schedule() {
        if (cycling && isAttachedToWindow()) {
            postDelayed(nextSlide, duration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextSlide);
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
