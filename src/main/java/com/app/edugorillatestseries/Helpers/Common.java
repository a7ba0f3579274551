/*
 * Holds the callback interface through which a received OTP string is passed to a listener.
 */
package com.app.edugorillatestseries.Helpers;

public  interface Common {
     interface OTPListener {
        void onOTPReceived(String otp);
    }
}
