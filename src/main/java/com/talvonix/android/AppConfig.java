/*
 * Holds process-wide settings and runtime state in one lazily created instance, which other
 * classes read and write directly through its package-private fields. These fields include
 * session, flow and screen records, identifiers, counters, the session timeout and endpoint paths.
 * Instance helpers read the package version or the platform's ANDROID_ID and cache what they find
 * in fields. Static helpers pick one bit of an int or give its binary string.
 */
package com.talvonix.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.HashSet;

class AppConfig {

    private static String TAG = "Config";

    /**
     * Must be set before getAppVersion or getDeviceId is called, since both use it without a
     * check.
     */
    Context appContext;
    ScreenRecord activityRecord;
    SessionInfo sessionInfo;
    FlowInfo flowRecord;
    /**
     * These boxed timestamps stay null until they are assigned; sessionCreateTime is set when the
     * lifecycle listener starts a session.
     */
    Long lastSessionTime;
    Long lastPauseTime;
    Long sessionCreateTime;
    long lastUpdateTime;
    String advertisingId = null;
    String appVersionCode;
    final String sdkVersion = "4.1.5";
    final String sdkVersionFull = "4.1.5_29Feb20";
    int dataVersion = 24;
    int cacheAgeSeconds;
    String userId = null;
    Boolean debugEnabled;
    String installSource = "Organic";
    String installReferrer = null;
    Boolean debugLogsEnabled = true;
    /**
     * The background timeout in seconds; callers multiply it by 1000 to get milliseconds, so the
     * default is 30000 ms.
     */
    int sessionTimeoutSeconds = 30;
    /**
     * Copied into each new SessionInfo by SessionTracker.createSession.
     */
    String sessionKey = "0";
    boolean reportLocationEnabled = false;
    HashSet<String> blockedEvents = new HashSet<>();
    HashMap<String, String> extraParams = new HashMap<>();
    Long lastFlushSeconds = 0L;

    Boolean loggingEnabled = false;
    Boolean deepLinkHandled = false;
    Boolean trackingDisabled = false;

    String userAgent = "";
    /**
     * AdvertisingIdRecheckTask compares these two fields; starting both empty makes the first real
     * ID count as a change.
     */
    String previousAdvertisingId = "";
    String currentAdvertisingId = "";
    String pendingPayload = "";
    String encodedParams = "";
    long lastFlushTime = -1;
    long lastSyncTime = -1;
    long lastSendAttempt = -1;
    long lastFailTime = -1;
    Boolean firstLaunch = false;
    Boolean ready = false;
    Boolean upgraded = false;
    String deviceToken = "";
    int gdprStatus = -1;
    String networkType = "";
    int sdkStatus = -1;
    String campaignId = "";
    int tier = -1;
    int batchSize = 0;
    String region = "";
    String locale = "";
    /**
     * Passed to ConfigStore.updateFlow when an entered activity replaces a lifecycle entry.
     */
    int lastFlowIndex = 0;
    boolean isForeground = false;
    int eventCount = 0;
    int clickCount = 0;
    int impressionCount = 0;
    int errorCount = 0;
    int retryAttempts = 0;
    int loadCount = 0;
    int requestCount = 0;
    String bundleId = "";
    String countryCode = "";
    String carrier = "";
    String osVersion = "";
    String manufacturer = "";
    String deviceIdHash = "";
    String deviceModel = "";
    boolean pushEnabled = false;
    String keyPrimary = "<APP_KEY_PRIMARY>";
    String keySecondary = "<APP_KEY_SECONDARY>";
    String keyTertiary = "<APP_KEY_TERTIARY>";
    String sessionToken = "";
    String authToken = "";
    String newSessionPath = "/intf/a/1/new";
    String logPath = "/intf/a/1/log";
    String fcmTokenPath = "/intf/a/1/fcmtoken";
    String updateGaidPath = "/intf/a/1/updategaid";
    String baseUrl = "http://log2-stg.analytics.example";
    String endpointOverride = "";
    int priority = -1;
    String lastEvent = "";
    String lastScreen = "";
    String lastScreenName = "";
    String appKey = "";
    int campaignCode = -1;
    String installerPackage = "";
    String installDate = "";
    long installTime;
    long firstOpenTime;
    boolean firstLaunchDone = false;
    String imei = "";
    String fallbackAdvertisingId = "";
    boolean limitAdTracking = false;
    long lastSendTime;

    /**
     * Created by the first getInstance call; every later call returns the same object.
     */
    private static AppConfig instance = null;

    private AppConfig() {
    }

    /**
     * Shifts right and masks one bit; for example, value 6 (binary 110) gives 1 at bitIndex 1 and
     * 0 at bitIndex 0.
     */
    public static int extractBit(int value, int bitIndex) {
        return (value >> bitIndex) & 1;
    }

    public static String convertToBinary(int num) {
        Logger.logVerbose(TAG, "Call convertIntoBinary");

        // Negative input gives the two's-complement form, for example -1 gives 32 ones and 5 gives
        // "101".
        return Integer.toBinaryString(num);
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        return instance;
    }

    public static String getAdvertisingId() {
        String id = "";
        // A null or empty advertisingId is returned as "", so callers never receive null.
        if (!TextUtils.isEmpty(getInstance().advertisingId)) {
            id = getInstance().advertisingId;
        } else {
            id = "";
        }

        return id;
    }

    public String getAppVersion() {
        String version = "";
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            // Only a missing package falls back to "1.0"; other exceptions, such as a null
            // appContext, reach the caller.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithThrowable(TAG, "getAppVersion Exception = ", e);
            version = "1.0";
        }

        return version;
    }

    public String getAppVersionCode(Context ctx) {
        String vCode = "1";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            // The version code is also saved through DeepLinkStore before it is cached.
            vCode = String.valueOf(info.versionCode);
            new DeepLinkStore(ctx).saveAppVersionCode(vCode);

            appVersionCode = vCode;
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "getAppVersionCode Exception = ", e);
        }

        // The field is set even when the lookup fails, and then it holds the default "1".
        appVersionCode = vCode;

        return vCode;
    }

    public String getDeviceId() {
        String deviceId = "";
        String ANDROID_ID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(ANDROID_ID)) {
            // If no ANDROID_ID exists, the cached value is cleared and "" is returned.
            AppConfig.getInstance().deviceIdHash = "";
        } else {
            try {
                byte[] encodedBytes = ANDROID_ID.getBytes("UTF-8");
                // With Base64.DEFAULT the encoded string ends in a newline, and that newline is
                // kept both in the return value and in deviceIdHash.
                deviceId = Base64.encodeToString(encodedBytes, Base64.DEFAULT);

                AppConfig.getInstance().deviceIdHash = deviceId;

            } catch (Exception e) {
                // On failure the method returns "" and deviceIdHash keeps its earlier value.
                Logger.logError(TAG, "getDeviceId Exception = " + e.getMessage());
            }
        }

        return deviceId;
    }
}
