// Stand-in for the MoEngage SDK's MoEFireBaseHelper: holds the listeners that the bundled FCM module
// (firebase/FcmController, firebase/TokenHandler) tells about tokens and non-MoEngage messages.
package com.moengage.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class MoEFireBaseHelper {

    private static MoEFireBaseHelper instance;

    private EventListener eventListener;
    private NonMoEngagePushListener nonMoEngagePushReceivedListener;

    public static synchronized MoEFireBaseHelper getInstance() {
        if (instance == null) {
            instance = new MoEFireBaseHelper();
        }
        return instance;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public NonMoEngagePushListener getNonMoEngagePushReceivedListener() {
        return nonMoEngagePushReceivedListener;
    }

    public void setNonMoEngagePushReceivedListener(NonMoEngagePushListener listener) {
        this.nonMoEngagePushReceivedListener = listener;
    }

    /** Override only the callbacks needed. */
    public static class EventListener {
        public void onTokenAvailable(String token) {
        }

        public void onNonMoEngageMessageReceived(RemoteMessage message) {
        }
    }

    public interface NonMoEngagePushListener {
        void onPushReceived(Context context, RemoteMessage message);
    }
}
