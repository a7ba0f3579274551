/*
 * An EditText that reports a release of the Back key to an optional listener while the soft
 * keyboard has the key, then still lets the event carry on as usual.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    OnKeyPreImeListener onKeyPreImeListener;
    public void setOnKeyPreImeListener(OnKeyPreImeListener onKeyPreImeListener) {
        this.onKeyPreImeListener = onKeyPreImeListener;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is checked, so each press calls the listener once. Returning false leaves
        // the event unconsumed, so the keyboard still closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(onKeyPreImeListener != null) {
                onKeyPreImeListener.onBackPressed();
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyPreImeListener {
        void onBackPressed();

    }
}
