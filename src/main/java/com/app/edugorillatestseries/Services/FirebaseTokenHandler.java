/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A message is passed to
 * the MoEngage push helper only when that helper recognises its data as its own; other messages
 * are ignored. A new non-empty token goes to two SDK hooks, and any exception they raise is
 * printed and dropped.
 */
package com.app.edugorillatestseries.Services;

import android.text.TextUtils;

import com.talvonix.android.TalvoNix;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.FcmController;
import com.moengage.pushbase.MoEPushHelper;

public class FirebaseTokenHandler extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData())) {
            MoEPushHelper.getInstance().handlePushPayload(getApplicationContext(), remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            // An empty or null token reaches neither hook.
            if (!TextUtils.isEmpty(s)) {
                TalvoNix.onTokenRefresh(s);
                FcmController.Companion.getInstance().onNewToken(getApplicationContext(), s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
