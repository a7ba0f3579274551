/*
 * Receives Firebase messaging token refreshes and uploads the token with the user's identifiers
 * once enough registration state is available. onNewToken stores the token in AppConfig.userAgent,
 * sets loggingEnabled and saves the config. RegisterUserTask later calls sendRegistrationToServer
 * whenever that flag is set. sendRegistrationToServer either starts a SendRegistrationTask thread
 * with a JSON payload or schedules an FcmRetryTask on the shared timer.
 */
package com.talvonix.android;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Timer;

import org.json.JSONObject;

public class FIIDService extends FirebaseMessagingService {
    private static final String TAG = "FIIDService";

    /**
     * While true, sendRegistrationToServer never uploads and schedules a retry instead.
     */
    static boolean fcmTokenSent = false;
    private static int fcm_initial_time = 30;

    static final Timer timer = new Timer();
    static final Timer timerelse = new Timer();

    /**
     * Retry delay in seconds, starting at 30; schedule multiplies it by 1000, so 30 gives a 30,000
     * ms delay.
     */
    static int fcmCount = fcm_initial_time;
    static int fcmCountElse = fcm_initial_time;

    static void sendRegistrationToServer(String token) {

        try {
            String advertisingId = AppConfig.getInstance().advertisingId;
            String userId = AppConfig.getInstance().userId;
            // Uploads only when advertising ID, user ID and token are all non-empty, the app isn't
            // in the foreground, and no token has been sent yet; any unmet condition schedules a
            // retry.
            if (!TextUtils.isEmpty(advertisingId) && !TextUtils.isEmpty(userId)
                    && !TextUtils.isEmpty(AppConfig.getInstance().userAgent)
                    && !AppConfig.getInstance().isForeground && !fcmTokenSent) {
                JSONObject sendData = new JSONObject();
                sendData.put("user", advertisingId);
                sendData.put("token", token);
                sendData.put("appkey", userId);
                sendData.put("version", AppConfig.getInstance().getAppVersion());
                sendData.put("versioncode", AppConfig.getInstance().appVersionCode);

                new Thread(new SendRegistrationTask(sendData)).start();

            } else {
                try {
                    // Timer.schedule throws if the timer has been cancelled or the delay is
                    // negative; that is caught here and only logged.
                    timer.schedule(new FcmRetryTask(), fcmCount * 1000);
                } catch (Exception e) {
                    Logger.logError(TAG, "Upload Fcm token failed: New : " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "Upload Fcm token failed: ", e);
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        try {
            AppConfig.getInstance().userAgent = refreshedToken;
            Logger.logDebug(TAG, "onTokenRefresh Refreshed token : " + AppConfig.getInstance().userAgent);
            // Setting this flag is what makes RegisterUserTask call sendRegistrationToServer after
            // its next registration upload.
            AppConfig.getInstance().loggingEnabled = true;
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithThrowable(TAG, "Exception onTokenRefresh", e);
        }
    }
}
