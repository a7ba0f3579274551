/*
 * Stand-in for BetterSpinner (com.weiwangcn.betterspinner.library), which no registry here
 * serves. Written from the app's callers: an AutoCompleteTextView used as a spinner; it takes
 * no typing, and a click drops down the adapter's items, one of which then becomes its text.
 */
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context) {
        super(context);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setKeyListener(null);
        setOnClickListener(v -> showDropDown());
    }
}
