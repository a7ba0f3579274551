/*
 * Stand-in for BaseSliderView of the Glide slider library (com.glide.slider.library), which no
 * registry here serves. Written from the app's callers: a slide made with a Context whose
 * subclass supplies the slide's view; SliderLayout shows that view.
 */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {

    private final Context context;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getView();
}
