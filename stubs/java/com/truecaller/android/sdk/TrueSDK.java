/*
 * Stand-in for TrueSDK of the Truecaller SDK (com.truecaller.android.sdk), which no registry
 * here serves. Written from the app's callers: sign-in through Truecaller is not available
 * here, so getUserProfile() always answers the callback with a failure.
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class TrueSDK {

    /** The error type reported: no Truecaller profile can be shared here. */
    private static final int ERROR_PROFILE_NOT_AVAILABLE = 1;

    private static TrueSDK instance = new TrueSDK(null);

    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        return instance;
    }

    public void getUserProfile(Activity activity) {
        if (scope != null) {
            scope.getCallback().onFailureProfileShared(new TrueError(ERROR_PROFILE_NOT_AVAILABLE));
        }
    }

    /**
     * Always false, unlike the real SDK, which handles Truecaller's result.
     */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
