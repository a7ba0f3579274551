/*
 * Stand-in for TrueSdkScope of the Truecaller SDK (com.truecaller.android.sdk), which no
 * registry here serves. Written from the app's callers: the settings TrueSDK is initialised
 * with; only the callback is used.
 */
package com.truecaller.android.sdk;

import android.content.Context;

public class TrueSdkScope {

    private final ITrueCallback callback;

    private TrueSdkScope(ITrueCallback callback) {
        this.callback = callback;
    }

    ITrueCallback getCallback() {
        return callback;
    }

    public static class Builder {

        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        /**
         * Ignored here; the real SDK styles its consent screen by these.
         */
        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(callback);
        }
    }
}
