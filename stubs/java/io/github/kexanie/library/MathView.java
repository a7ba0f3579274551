/*
 * Stand-in for kexanie's MathView (io.github.kexanie.library), which no registry here serves.
 * Written from the app's callers, which only inflate it and change its visibility: a WebView.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Unlike kexanie's, renders no TeX.
 */
public class MathView extends WebView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
