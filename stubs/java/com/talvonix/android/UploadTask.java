// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body that posts
// a log upload (sessions, events, flows) to the SDK's log path and reports to the callback.
package com.talvonix.android;

import org.json.JSONObject;

final class UploadTask implements Runnable {
    final JSONObject payload;
    final ResponseCallback callback;

    UploadTask(JSONObject payload, ResponseCallback callback) {
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkUtils.upload(SdkUtils.getBaseUrl() + AppConfig.getInstance().logPath, payload, callback);
    }
}
