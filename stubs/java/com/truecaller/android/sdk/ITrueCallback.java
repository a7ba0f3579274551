/*
 * Stand-in for ITrueCallback of the Truecaller SDK (com.truecaller.android.sdk), which no
 * registry here serves. Written from the app's callers: told the shared profile, a failure, or
 * that an OTP is needed.
 */
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onOtpRequired();
}
