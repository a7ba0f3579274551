// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body that posts
// the push token. Once the server took it, FIIDService.fcmTokenSent keeps it from being sent again.
package com.talvonix.android;

import org.json.JSONObject;

final class SendRegistrationTask implements Runnable {
    final JSONObject payload;

    SendRegistrationTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        SdkUtils.uploadFcmToken(payload, (statusCode, data) -> {
            Logger.logDebug(SdkUtils.TAG, "uploadFcmToken statusCode = " + statusCode);
            if (statusCode == 0) {
                FIIDService.fcmTokenSent = true;
            }
        });
    }
}
