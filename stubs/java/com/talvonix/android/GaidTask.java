// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body that posts
// a changed advertising id to the SDK's update path and logs the answer.
package com.talvonix.android;

import org.json.JSONObject;

final class GaidTask implements Runnable {
    final JSONObject payload;

    GaidTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        SdkUtils.uploadToServer(payload, (statusCode, data) ->
                Logger.logDebug(SdkUtils.TAG, "sendGaidToServer statusCode = " + statusCode + " data = " + data));
    }
}
