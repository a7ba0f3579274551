/*
 * Stand-in for TrueError of the Truecaller SDK (com.truecaller.android.sdk), which no registry
 * here serves. Written from the app's callers: why a profile was not shared.
 */
package com.truecaller.android.sdk;

public class TrueError {

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
