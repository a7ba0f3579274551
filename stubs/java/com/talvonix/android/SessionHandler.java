// Stands in for a part of the TalvoNix SDK that is not in the tree: the handler of
// SessionTracker's timers, on the main looper. Message 1 comes when the app stayed in the
// background past the session timeout, and ends the session at the time it went there.
// Message 2 comes 10 seconds after a session starts. Both then upload what is stored.
package com.talvonix.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SessionHandler extends Handler {
    final SessionTracker tracker;

    SessionHandler(SessionTracker tracker) {
        super(Looper.getMainLooper());
        this.tracker = tracker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ConfigStore.getInstance().endSession(tracker.backgroundStartTime);
        }
        AgentProvider.getInstance(tracker.context, 20).sendAction("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
    }
}
