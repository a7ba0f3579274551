/*
 * Stand-in for OtpView (com.mukesh), which no registry here serves. Written from the app's
 * callers, which bind it as the field the OTP is typed into: an EditText.
 */
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
