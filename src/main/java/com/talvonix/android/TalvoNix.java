package com.talvonix.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entry point of the pepper library
 * This class initializes and communicates with pepper components to facilitate pepper operations
 */
@SuppressWarnings("WeakerAccess")
public class TalvoNix {

    public static String F = "F";
    public static String M = "M";
    public static String O = "O";
    private static String TAG = TalvoNix.class.getSimpleName();
    private static AgentProvider agentService;
    private static int USER_FLUSH_TIME = 60;
    PrefReader readPref;
    public static String _AppKey = "";

    public static String TalvonixGetKey(Context context) {
        String key = "";
        try {
            // This reads the "appkey" value from the application's manifest meta-data. If there is
            // no meta-data bundle, aBundle is null and the NullPointerException is caught. The
            // empty key is returned in that case and _AppKey is left unchanged.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // An absent entry gives "", so _AppKey stays comparable, and init's isEmpty check
            // stops initialization.
            key = aBundle.getString("appkey", "");
            Logger.logVerbose(TAG, "TalvonixGetKey Fetched Value = " + key);
            _AppKey = key;
            Logger.logDebug(TAG, "TalvonixGetKey Set Value = " + _AppKey);
            AppConfig.getInstance().appKey = _AppKey;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "Failed to load meta-data, NameNotFound " + e.getMessage());
        } catch (NullPointerException e) {
            Logger.logError(TAG, "Failed to load meta-data, NullPointer " + e.getMessage());
        }
        return key;
    }
    public static void DeferredDeepLinkCount(String CampaignID, String PartnerID) {
        if (!"".equals(CampaignID)) {
            try {
                Map<String, String> eventData = new HashMap<>();
                eventData.put("campaignOpenId", CampaignID);
                eventData.put("partnerId", PartnerID);
                onEvent("_deferred", eventData);
            }
            catch (Exception e){
                Logger.logError(TAG, "DeferredDeepLinkCount Exception = "+e.getMessage());
            }
        }
    }

    public static void allowPermissionIMEI(Context context, Boolean allow){
        if(allow)
        {
            SdkUtils.readImei(context);
        }
    }

    /**
     * The time is in seconds. lastFlushSeconds is overwritten with currentTime only when the gap has
     * reached Time. Example: with lastFlushSeconds 1000 and Time 60, the call at 1059 returns false and
     * the call at 1060 returns true and stores 1060.
     */
    public static boolean checkIfToFlush(Long currentTime,int Time) {
        long diffTime = diffTime(currentTime, AppConfig.getInstance().lastFlushSeconds);
        if (diffTime >= Time) {
            AppConfig.getInstance().lastFlushSeconds = currentTime;
            return true;
        }
        return false;
    }
    public static void deferredDeepLink(Context context) {
        String referrer = AppConfig.getInstance().installReferrer;
        CampaignInfo info = new CampaignInfo(referrer);
        DeepLinkStore deepLinkStore = new DeepLinkStore(context);
        PrefReader prefReader = new PrefReader(context);

        String packageName = prefReader.getPackageName();
        String className = prefReader.getClassName();
        String dataUrl = prefReader.getDataUrl();
        String PartnerID = prefReader.getPartnerId();
        String CampaignID = prefReader.getCampaignId();

        // All three stored values must be non-empty before a launch is tried. Any blank value,
        // including one cleared by an earlier attempt, skips the method entirely.
        if (!"".equals(packageName) && !"".equals(className) && !"".equals(dataUrl)) {
            if(!AppConfig.getInstance().deepLinkHandled){
                // Both the parse and the launch use the stored URL unchanged. The target activity
                // also receives it as the "TalvoNixDataUrl" extra.
                final Uri uri = Uri.parse(dataUrl);
                try {
                    Logger.logVerbose(TAG, "Deferred Deeplink Start");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUrl));
                    // setClassName takes the package first and the class second. Here the package
                    // comes from prefReader.getPackageName() and the class from prefReader.getClassName().
                    intent.setClassName(packageName, className);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                    // Starting an activity from a non-Activity context without it throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("TalvoNixDataUrl", dataUrl);
                    context.startActivity(intent);
                    // The count is reported only after startActivity returns without throwing. It
                    // is skipped when CampaignID is empty.
                    DeferredDeepLinkCount(CampaignID,PartnerID);
                } catch (ActivityNotFoundException e) {
                    Logger.logError(TAG, "ActivityNotFoundException = "+e.getMessage());
                }
                catch (Exception e) {
                    Logger.logError(TAG, "DeferredDeeplink = "+e.getMessage());
                } finally {
                    // The finally block always runs, so the deferred link is attempted at most
                    // once. deepLinkHandled is set to true and three stored fields are blanked, whether
                    // the launch succeeded or threw. Later calls then fail either the deepLinkHandled
                    // check or the empty-string check and do nothing.
                    AppConfig.getInstance().deepLinkHandled = true;
                    Logger.logVerbose(TAG, "DeferredDeeplink finally");
                    deepLinkStore.setPackageName("");
                    deepLinkStore.setClassName("");
                    deepLinkStore.setDataUrl("");
                }
            }
        }
    }
    public static Long diffTime(Long a, Long b){
        return (a-b);
    }

    public static void flush() {
        // The time is divided by 1000, so the throttle compares seconds to USER_FLUSH_TIME,
        // allowing at most one upload request per 60 seconds. The window is consumed before the
        // sessionToken and context checks below. So a flush skipped by either check still delays
        // the next allowed flush by 60 seconds.
        if (checkIfToFlush(System.currentTimeMillis() / 1000,USER_FLUSH_TIME)) {
            Context context = AppConfig.getInstance().appContext;
            // A sessionToken of "1" makes every reporting entry point in this class return early.
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            if (null != context) {
                Logger.logVerbose(TAG, "flush - ACTION_UPLOAD_LOG_IMMEDIATE");
                AgentProvider.getInstance(context, 20).sendAction("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
            }else{
                Logger.logError(TAG, "Flush context Null");
            }

        } else {
            Logger.logDebug(TAG, "Wait!! Log is sent once in 60 sec");
        }
    }

    /**
     * This depends on Object.toString returning "package.Class@hash". Example:
     * "com.app.MainActivity@1a2b" gives "MainActivity". If the context overrides toString and has
     * no "@", indexOf returns -1 and substring throws.
     */
    private static String getActivityName(Context context){
        String classPath = context.toString();
        int start = classPath.lastIndexOf(".")+1;
        int end = classPath.indexOf("@");
        return classPath.substring(start, end);
    }

    public static String getMediaSource(){
        String source = "";
        try {
            CampaignInfo info = new CampaignInfo(AppConfig.getInstance().installReferrer);
            source = info.source;
            Logger.logDebug(TAG,"getMediaSource, Source = "+source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Used to get the version of the sdk
     *
     * @return - the version of TalvoNix SDK
     */
    public static String getVersion() {
        return AppConfig.getInstance().sdkVersion;
    }

    /**
     * Used to interact with server
     * called on application launch
     *
     * @param context - Android context which can be Activity or an application
     * @param Channel - install channel
     */
    public static void init(Context context,String Channel) {

        // This overload takes the key from the manifest. The three-argument overload takes it as a
        // parameter and otherwise runs the same steps.
        try {
            if (null == context) {
                Logger.logError(TAG, "Context Null");
                return;
            }
            Logger.setAppContext(context);
            // This is reset on every init, before the key check, so even an init that fails on an
            // empty key clears it.
            SdkUtils.uploading = false;
            _AppKey = TalvonixGetKey(context);
            if(TextUtils.isEmpty(_AppKey)){
                Logger.logError(TAG, "Appkey can't be empty");
                return;
            }

            SdkUtils.clearAllData(context);
            AgentInitializer.getInstance().initialize(context);
            AppConfig.getInstance().appKey = _AppKey;
            AppConfig.getInstance().installSource = Channel;
            Logger.logVerbose(TAG, "init, agentVersion=" + AppConfig.getInstance().sdkVersionFull
                    + " appkey=" + _AppKey + ", channel=" + Channel );
            SdkUtils.recheckAdvertisingId(context);
            // The context must be stored before any flush, because flush reads appContext and only
            // logs an error when it is null.
            AppConfig.getInstance().appContext = context;
            ConfigStore.getInstance().loadConfig(AppConfig.getInstance());

            SdkUtils.collectInstallInfo(context);
            SdkUtils.recordFirstLaunchTime(context);

            SdkUtils.fetchAdvertisingId(context);

            // This check comes after the config is stored and the SdkUtils setup has run. So an
            // init with token "1" still does that setup, but registers nothing and never flushes.
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            if (!AppConfig.getInstance().isForeground) {
                if(AppConfig.getInstance().loggingEnabled){
                    FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
                }
            }

            AgentProvider.startService(context, 10);
            agentService = AgentProvider.getInstance(context, 10);

            agentService.sendAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
            AgentProvider.getInstance(context, 10).sendAction("com.pepper.android.ACTION_REGISTER_USER");

            // An initial flush happens when the key matches neither keyPrimary nor keySecondary,
            // or when push is enabled and an advertising id is present. It is still subject to the
            // 60-second throttle in flush.
            if ((!_AppKey.equals(AppConfig.getInstance().keyPrimary) && !_AppKey.equals(AppConfig.getInstance().keySecondary))
                    || (AppConfig.getInstance().pushEnabled && !TextUtils.isEmpty(AppConfig.getInstance().advertisingId))) {
                flush();
            } else {
                Logger.logVerbose(TAG, "Flush not called");
            }
        }catch (Exception e)
        {
            Logger.logError(TAG, "init exception "+e.getMessage());
        }
    }

    /**
     * Used to interact with server
     * called on application launch
     *
     * @param context - Android context which can be Activity or an application
     * @param _AppKey - Appkey given by Talvonix Dashboard
     * @param Channel - install channel
     */

    public static void init(Context context,String _AppKey, String Channel) {
    try {
        if (null == context) {
            Logger.logError(TAG, "Context Null");
            return;
        }
        Logger.setAppContext(context);
        SdkUtils.uploading = false;
        if (TextUtils.isEmpty(_AppKey)) {
            Logger.logError(TAG, "AppKey can't be empty");
            return;
        }
        SdkUtils.clearAllData(context);
        AgentInitializer.getInstance().initialize(context);
        AppConfig.getInstance().appKey = _AppKey;
        AppConfig.getInstance().installSource = Channel;
        // The parameter shadows the static field, so the class name is needed here to update the
        // field.
        TalvoNix._AppKey = _AppKey;
        Logger.logVerbose(TAG, "init, agentVersion=" + AppConfig.getInstance().sdkVersionFull
                + " appkey=" + TalvoNix._AppKey + ", channel=" + Channel);
        SdkUtils.recheckAdvertisingId(context);
        AppConfig.getInstance().appContext = context;
        ConfigStore.getInstance().loadConfig(AppConfig.getInstance());

        SdkUtils.collectInstallInfo(context);
        SdkUtils.recordFirstLaunchTime(context);

        SdkUtils.fetchAdvertisingId(context);

        if (AppConfig.getInstance().sessionToken.equals("1")) {
            return;
        }

        if (!AppConfig.getInstance().isForeground) {
            if(AppConfig.getInstance().loggingEnabled){
                FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
            }
        }
        AgentProvider.startService(context, 10);
        agentService = AgentProvider.getInstance(context, 10);
        agentService.sendAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
        AgentProvider.getInstance(context, 10).sendAction("com.pepper.android.ACTION_REGISTER_USER");

        if ((!_AppKey.equals(AppConfig.getInstance().keyPrimary) && !_AppKey.equals(AppConfig.getInstance().keySecondary))
                || (AppConfig.getInstance().pushEnabled && !TextUtils.isEmpty(AppConfig.getInstance().advertisingId))) {
            flush();
        } else {
            Logger.logVerbose(TAG, "Flush Not Called");
        }
    }catch (Exception e)
    {
        Logger.logError(TAG, "Exception in init "+e.getMessage());
    }
    }

    /**
     * Used to post completion record for an event
     *
     * @param eventId      - event identifier
     * @param eventDetails - map containing key-value pair of event details
     */
    public static void onComputingEvent(String eventId, Map<String, String> eventDetails) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            String storedId = eventId;
            // When the app key equals keyTertiary, the stored event id is transformed through
            // SdkUtils.toSnakeCase. originType is still computed from the untransformed id.
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedId = SdkUtils.toSnakeCase(eventId);
            }
            EventRecord eventLog = new EventRecord();
            eventLog.eventName = storedId;
            eventLog.timestamp = System.currentTimeMillis();
            eventLog.userId = AppConfig.getInstance().userId;
            eventLog.bundleId = AppConfig.getInstance().bundleId;

            eventLog.originType = SdkUtils.getOriginType(eventId);
            eventLog.campaignOpenId = SdkUtils.getCampaignOpenId();
            eventLog.type = "cmpe";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            eventLog.params = SdkUtils.mapToJsonArray(eventDetails);
            eventLog.count = 1L;

            ConfigStore.getInstance().insertEvent(eventLog);

            flush();
        }catch (Exception e)
        {
            Logger.logError(TAG, "onComputingEvent Exception "+e.getMessage());
        }
    }

    /**
     * used to post event from counting process type
     *
     * @param eventName    name of the event
     * @param counterValue value of a counter (amount which is referenced to the counter)
     */
    public static void onCountingEvent(String eventName, Map<String, String> counterValue) {
        if (AppConfig.getInstance().sessionToken.equals("1") ) {
            return;
        }
        // The name is transformed here, and onEvent checks keyTertiary again and transforms it a
        // second time. Also, unlike onComputingEvent, originType there is computed from the
        // already transformed name.
        if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
            eventName = SdkUtils.toSnakeCase(eventName);
        }
        onEvent(eventName, counterValue);
        flush();
    }

    /**
     * Posts a custom unique event
     *
     * @param eventName non null string
     * @param dateMap   event details such as event duration ,name etc
     * @param eventTime - uniqueness interval, multiplied by 3600 before it is stored
     */
    public static void onCustomUnique(String eventName, Map<String, String> dateMap, long eventTime) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            // eventTime is multiplied by 3600. Example: 24 becomes 86400. The value is stored in
            // lastSendTime.
            long lastSendTime = eventTime * 60 * 60;
            String storedName = eventName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventName);
            }

            // setting the cutomevent process time
            AppConfig.getInstance().lastSendTime = lastSendTime;
            EventRecord eventLog = new EventRecord();
            eventLog.eventName = storedName;
            eventLog.timestamp = System.currentTimeMillis();
            eventLog.userId = AppConfig.getInstance().userId;
            eventLog.bundleId = AppConfig.getInstance().bundleId;
            eventLog.originType = SdkUtils.getOriginType(eventName);
            eventLog.campaignOpenId = SdkUtils.getCampaignOpenId();
            eventLog.type = "cue";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            eventLog.params = SdkUtils.mapToJsonArray(dateMap);
            eventLog.count = 1L;
            ConfigStore.getInstance().insertCustomUniqueEvent(eventLog);
            flush();
        } catch (Exception e) {
            Logger.logDebug(TAG, "onCustomUnique Exception " + e.getMessage());
        }
    }

    /**
     * Posts a daily unique event
     *
     * @param eventId   String which is used identify the event
     * @param eventInfo Map which in input information about event
     */
    public static void onDailyUnique(String eventId, Map<String, String> eventInfo) {
        if (AppConfig.getInstance().sessionToken.equals("1") ) {
            return;
        }

        // The id is transformed here and again inside onEvent's keyTertiary branch.
        if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
            eventId = SdkUtils.toSnakeCase(eventId);
        }
        // Passing true selects the three-argument overload, which stores the event with process
        // type "ue" through ConfigStore.insertUniqueEvent. The flag's value is not otherwise read.
        onEvent(eventId, eventInfo, true);
        flush();
    }

    /**
     * used to post deeplink event
     *
     * @param context   calling context
     */
    public static void onDeepLink(Context context) {
        try {
            // The cast throws ClassCastException for a non-Activity context. That exception is
            // caught below and only logged.
            Intent intent = ((Activity) context).getIntent();
            if (intent != null  ) {
                // To get the dlink
                String dataString = intent.getDataString();
                Logger.logVerbose(TAG, "onDeepLink() = " + dataString);
                Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                // A data string with no "?" makes index 1 out of bounds, and a null data string
                // throws NPE. Both are caught, and no event is posted.
                String query = dataString.split("\\?")[1];
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // A pair with no "=" gives idx -1, and substring(0, -1) throws, which abandons
                    // the whole link. Duplicate keys keep the last value, because
                    // LinkedHashMap.put replaces the earlier one.
                    int idx = pair.indexOf("=");
                    query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }
                // A re-engagement event is posted only when both "c" and "p" are present. Other
                // query keys are ignored.
                if (query_pairs.containsKey("c") && query_pairs.containsKey("p")) {
                    String campaignOpenId = query_pairs.get("c");
                    String partnerOpenId = query_pairs.get("p");
                    Map<String, String> eventDetail = new HashMap<String, String>();
                    eventDetail.put("campaignOpenId", campaignOpenId);
                    eventDetail.put("partnerId", partnerOpenId);

                    onEvent("_reengagement", eventDetail);
                } else {
                    Logger.logError(TAG, "DeepLink() = C & P are null");
                }
            } else {
                Logger.logError(TAG, "DeepLink(), Intent=null or actionview=" + Intent.ACTION_VIEW);
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "Exception in DeepLink", e);
        }
    }

    /**
     * used to post a simple event
     *
     * @param eventName event name
     */
    public static void onEvent(String eventName) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            // To change the events names
            String storedName = eventName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventName);
            }
            EventRecord event = new EventRecord();
            event.eventName = storedName;
            event.timestamp = System.currentTimeMillis();
            event.userId = AppConfig.getInstance().userId;
            event.bundleId = AppConfig.getInstance().bundleId;

            // Add the events count
            event.count = 1L;

            event.originType = SdkUtils.getOriginType(eventName);
            event.campaignOpenId = SdkUtils.getCampaignOpenId();
            event.type = "se";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            ConfigStore.getInstance().insertEvent(event);
            Logger.logDebug(TAG, "onEvent=" + storedName);

        }catch (Exception e)
        {
            Logger.logError(TAG, "onEvent Exception "+e.getMessage());
        }
    }

    /**
     * Post an event record
     *
     * @param eventName    - identifier of the event
     * @param eventDetails - Map containing details of the event
     */
    public static void onEvent(String eventName, Map<String, String> eventDetails) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            String storedName = eventName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventName);
            }
            EventRecord event = new EventRecord();
            event.eventName = storedName;
            event.timestamp = System.currentTimeMillis();
            event.userId = AppConfig.getInstance().userId;
            event.bundleId = AppConfig.getInstance().bundleId;
            event.originType = SdkUtils.getOriginType(eventName);
            event.campaignOpenId = SdkUtils.getCampaignOpenId();
            event.type = "ce";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            event.params = SdkUtils.mapToJsonArray(eventDetails);
            event.count = 1L;

            ConfigStore.getInstance().insertEvent(event);

        }catch (Exception e)
        {
            Logger.logError(TAG, "OnEvent Exception "+e.getMessage());
        }
    }

    /**
     * Used to post an event record
     *
     * @param eventName    - identifier of the event
     * @param eventDetails - Map containing details of the event
     * @param isDaily      - Flag to make the event type as recursive
     */
    public static void onEvent(String eventName, Map<String, String> eventDetails, Boolean isDaily) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            }
            String storedName = eventName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventName);
            }

            EventRecord event = new EventRecord();
            event.eventName = storedName;
            event.timestamp = System.currentTimeMillis();
            event.userId = AppConfig.getInstance().userId;
            event.bundleId = AppConfig.getInstance().bundleId;
            event.originType = SdkUtils.getOriginType(eventName);

            event.campaignOpenId = SdkUtils.getCampaignOpenId();
            event.type = "ue";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            event.params = SdkUtils.mapToJsonArray(eventDetails);
            event.count = 1L;
            // Unlike the other overloads, which use ConfigStore.insertEvent, daily unique events are stored
            // through ConfigStore.insertUniqueEvent. None of the overloads of onEvent calls flush itself.
            ConfigStore.getInstance().insertUniqueEvent(event);
        } catch (Exception e) {
            Logger.logError(TAG, "onEvent Exception " + e.getMessage());
        }
    }

    /**
     * Post end time of the event represented by evt
     *
     * @param eventName - identifier of the event
     */
    public static void onEventEnd(String eventName) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            // The end time is recorded under the raw name, without the keyTertiary transform that
            // start events get.
            ConfigStore.getInstance().endEvent(eventName, System.currentTimeMillis());
            Logger.logDebug(TAG, "onEventEnd=" + eventName);
        } catch (Exception e) {
            Logger.logDebug(TAG, "onEventEnd Exception" + e.getMessage());
        }
    }

    /**
     * Use to notify pepper of any activity which is in pause state
     *
     * @param context - caller context
     */
    public static void onPause(Context context) {
        if (context != null) {
            String activityName = getActivityName(context);
            ConfigStore.getInstance().recordActivityPause(activityName, System.currentTimeMillis());
            Logger.logVerbose(TAG, activityName + " onPause...");
        } else {
            Logger.logError(TAG, "Agent Not initialized...");
        }
    }

    /**
     * Posts a permanent unique event
     *
     * @param eventName name of the event to log
     * @param eventInfo related information of the event
     */
    public static void onPermanentUnique(String eventName, Map<String, String> eventInfo) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            String storedName = eventName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventName);
            }

            EventRecord event = new EventRecord();
            event.eventName = storedName;
            event.timestamp = System.currentTimeMillis();
            event.userId = AppConfig.getInstance().userId;
            event.bundleId = AppConfig.getInstance().bundleId;
            event.originType = SdkUtils.getOriginType(eventName);

            event.campaignOpenId = SdkUtils.getCampaignOpenId();
            event.type = "pue";
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            event.params = SdkUtils.mapToJsonArray(eventInfo);
            event.count = 1L;

            ConfigStore.getInstance().insertPermanentUniqueEvent(event);
            flush();
        }catch (Exception e)
        {
            Logger.logError(TAG, "onPermanentUnique Exception "+e.getMessage());
        }
    }

    /**
     * Use to notify pepper of any activity which is in resume state
     *
     * @param context - caller context
     */
    public static void onResume(Context context) {
        if (context != null) {
            String activityName = getActivityName(context);
            // The record is kept as the current screen, where the activity lifecycle keeps it too.
            ScreenRecord screenRecord = new ScreenRecord();
            screenRecord.screenName = activityName;
            screenRecord.prevActivity = "";
            screenRecord.timestamp = System.currentTimeMillis();
            screenRecord.userId = AppConfig.getInstance().userId;
            screenRecord.bundleId = AppConfig.getInstance().bundleId;
            AppConfig.getInstance().activityRecord = screenRecord;

            Logger.logVerbose(TAG, activityName + " onResume...");
        } else {
            Logger.logError(TAG, "onResume Agent not initialized");
        }
    }

    /**
     * To post the revenue generated by user in terms of subscriber or purchase done
     *
     * @param data - revenue amount
     */
    public static void onRevenue(int data) {
        if (AppConfig.getInstance().sessionToken.equals("1") ) {
            return;
        }
        Map<String, String> eventDetail = new HashMap<String, String>();
        // The amount is sent as its decimal string. Example: 499 becomes "499".
        eventDetail.put("amount", String.valueOf(data));
        onRevenueEvent("_revenue", eventDetail);
    }

    /**
     * Use to log revenue event. Use it when a user makes a purchase
     *
     * @param eventId      Id of the event performed
     * @param eventDetails Map representing various information
     */
    public static void onRevenueEvent(String eventId, Map<String, String> eventDetails) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1") ) {
                return;
            }
            String storedId = eventId;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedId = SdkUtils.toSnakeCase(eventId);
            }
            EventRecord eventLog = new EventRecord();
            eventLog.eventName = storedId;
            eventLog.timestamp = System.currentTimeMillis();
            eventLog.userId = AppConfig.getInstance().userId;
            eventLog.bundleId = AppConfig.getInstance().bundleId;
            eventLog.originType = SdkUtils.getOriginType(eventId);
            eventLog.campaignOpenId = SdkUtils.getCampaignOpenId();
            // No evtProcessType is set on this record, unlike the other event paths.
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

            eventLog.params = SdkUtils.mapToJsonArray(eventDetails);
            eventLog.count = 1L;
            ConfigStore.getInstance().insertEvent(eventLog);
        }catch (Exception e)
        {
            Logger.logError(TAG, "onRevenueEvent Exception "+e.getMessage());
        }
    }

    /**
     * Use to log Simple event.
     * Simple Event mean without any metadata
     *
     * @param eventName Name of the event performed
     */
    public static void onSimpleEvent(String eventName) {
        if (AppConfig.getInstance().sessionToken.equals("1") ) {
            return;
        }
        // onEvent(String) applies the keyTertiary transform again to the name that has already
        // been transformed here.
        if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
            eventName = SdkUtils.toSnakeCase(eventName);
        }
        onEvent(eventName);
        flush();
    }

    /**
     * Use to notify pepper if the token is refreshed
     *
     * @param userAgent refreshed token value
     */
    public static void onTokenRefresh(String userAgent) {
        try {
            AppConfig.getInstance().userAgent = userAgent;
            AppConfig.getInstance().loggingEnabled = true;
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "Exception thrown in pagent onTokenRefresh()", e);
        }
    }

    /**
     * Remove the screen view of an activity
     *
     * @param mActivity caller reference
     * @param eventName event name of previous screen
     */
    public static void removeCurrentScreen(Context mActivity, String eventName) {
        try {
            // Screen tracking needs both an init that reached agentService assignment and a live
            // lifecycleTransaction. Otherwise it only logs, and any exception is silently dropped.
            if (agentService != null && AgentProvider.lifecycleTransaction != null)
                AgentProvider.lifecycleTransaction.onActivityExited(mActivity, eventName);
            else Logger.logError(TAG, "Issue in LifeCycleTransaction Remove Screen ");
        } catch (Exception e) {

        }
    }
    public static void setAge(Context context, int Age){
        try {
            PrefReader prefReader = new PrefReader(context);
            Map<String, String> eventData;

            // Integer.toString never yields an empty string, so the else branch below is
            // unreachable. Any int, including negatives, is sent.
            String ageText = new Integer(Age).toString();
            if (!TextUtils.isEmpty(ageText)) {
                Logger.logVerbose(TAG, "setAge = " + ageText);
                String PartnerID = prefReader.getPartnerId();
                String CampaignID = prefReader.getCampaignId();
                // With no stored campaign id, both ids are sent as "-1" placeholders. Otherwise
                // the stored campaign and partner ids are sent together.
                if (TextUtils.isEmpty(CampaignID)) {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_age", ageText);
                } else {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_age", ageText);
                }
                onEvent("_age",eventData);
            } else {
                Logger.logError(TAG,"setAge - Age Null");
            }
        }catch (Exception e){
            Logger.logError(TAG,"setAge Exception = "+e.getMessage());
        }

    }

    public static void setAge(Context context,int Year, int Month, int Day){
        try {
            PrefReader prefReader = new PrefReader(context);
            Map<String, String> eventData;
            Calendar birthDate = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            // Calendar months are zero-based, so January is 0. Example: set(1990, 0, 15) is 15
            // January 1990. Age is the year difference, reduced by one if the birthday's
            // day-of-year has not yet come this year.
            birthDate.set(Year, Month, Day);
            int calculateAge = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
            // This compares day-of-year, which shifts by one after February in leap years. So on
            // or near the birthday, the age can be off by one.
            if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)){
                calculateAge--;
            }
            String Age = new Integer(calculateAge).toString();
            if (!TextUtils.isEmpty(Age)) {
                Logger.logVerbose(TAG, "setAge = " + Age);
                String PartnerID = prefReader.getPartnerId();
                String CampaignID = prefReader.getCampaignId();
                if (TextUtils.isEmpty(CampaignID)) {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_age", Age);
                } else {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_age", Age);
                }
                onEvent("_age",eventData);
            } else {
                Logger.logError(TAG,"setAge - Age null");
            }
        }catch (Exception e){
            Logger.logError(TAG,"setAge Exception = "+e.getMessage());
        }
    }
    /**
     * Sets the ClientUserId for the app
     *
     * @param string - String contain user no
     */
    public static String setClientUserId(String string) {
        // An empty or null id is ignored and "" is returned. The stored userId keeps its previous
        // value.
        if (TextUtils.isEmpty(string)) {
            return "";
        }else{
            AppConfig.getInstance().userId = string;
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
        }
        return string;
    }

    /**
     * Used to set current screen view of an activity
     *
     * @param mActivity calling context
     * @param eventname name of the screen
     */
    public static void setCurrentScreen(Context mActivity, String eventname) {
        try {
            if (agentService != null && AgentProvider.lifecycleTransaction != null)
                AgentProvider.lifecycleTransaction.onActivityEntered(mActivity, eventname);
            else Logger.logError(TAG, "Issue in LifeCycleTransaction Object Blank");
        } catch (Exception e) {

        }
    }

    /**
     * Enables or disables the SDK logs
     *
     * @param isEnabled enable logging
     */
    public static void setDebugEnabled(boolean isEnabled) {
        AppConfig.getInstance().debugLogsEnabled = isEnabled;
    }

    /**
     * Sets the Email for the app
     *
     * @param string - String contain Email
     */
    public static void setEmail(Context context, String string) {
        try {
            PrefReader prefReader = new PrefReader(context);
            Map<String, String> eventData;

            if (!TextUtils.isEmpty(string)) {
                Logger.logDebug(TAG, "setEmail = " + string);
                String PartnerID = prefReader.getPartnerId();
                String CampaignID = prefReader.getCampaignId();
                if (TextUtils.isEmpty(CampaignID)) {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_email", string);
                } else {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_email", string);
                }
                onEvent("_email", eventData);
            }else{
                Logger.logDebug(TAG,"setEmail Email null");
            }
        } catch (Exception e) {
            Logger.logDebug(TAG,"setEmail Exception = "+e.getMessage());
        }
    }

    /**
     * The match is exact and case-sensitive on "M", "F" and "O", which are the public constants
     * above. A null data throws NPE from the switch, and it is not caught here. Any other value
     * posts nothing and returns null.
     */
    public static Gender setGender(Context context, String data){
        PrefReader prefReader = new PrefReader(context);
        Map<String, String> eventData;
        String PartnerID = prefReader.getPartnerId();
        String CampaignID = prefReader.getCampaignId();
        if (TextUtils.isEmpty(CampaignID)) {
            switch (data) {
                case "M":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_gender", "Male");
                    onEvent("_gender",eventData);
                    return Gender.Men;
                case "F":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_gender", "Female");
                    onEvent("_gender",eventData);
                    return Gender.women;
                case "O":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_gender", "Others");
                    onEvent("_gender",eventData);
                    return Gender.others;
                default:
                    break;
            }
        }else{
            // This branch runs when a campaign id is present, so the ids sent are the stored ones
            // rather than "-1".
            Logger.logDebug(TAG,"getDay - Campaignid Null");
            switch (data) {
                case "M":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_gender", "Male");
                    onEvent("_gender",eventData);
                    return Gender.Men;
                case "F":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_gender", "Female");
                    onEvent("_gender",eventData);
                    return Gender.women;
                case "O":
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_gender", "Others");
                    onEvent("_gender",eventData);
                    return Gender.others;
                default:
                    break;
            }
        }
        Logger.logVerbose(TAG,"getDay Final = "+ data);
        return null;
    }

    /**
     * Stores the last session time and last pause time
     *
     * @param lastSessionTime Last session time
     * @param lastPauseTime   Last pause time
     */
    public static void setLocation(long lastSessionTime, long lastPauseTime) {
        AppConfig.getInstance().lastPauseTime = lastPauseTime;
        AppConfig.getInstance().lastSessionTime = lastSessionTime;
    }
    /**
     * The codes match the public F, M and O strings that setGender switches on.
     */
    public enum Gender {
        Men("M"),
        women("F"),
        others("O");
        public final String code;
        Gender(String code) {
            this.code = code;
        }
    }

    /**
     * Sets the phoneNo for the app
     *
     * @param phoneno - String contain phoneNo
     */
    public static void setPhoneno(Context context, String phoneno) {
        try {
            PrefReader prefReader = new PrefReader(context);
            Map<String, String> eventData;
            // String.valueOf turns a null phoneno into "null", which passes the isEmpty check and
            // is sent as is.
            String data = String.valueOf(phoneno);
            if (!TextUtils.isEmpty(data)) {
                Logger.logVerbose(TAG, "setPhoneno = " + data);
                String PartnerID = prefReader.getPartnerId();
                String CampaignID = prefReader.getCampaignId();
                if (TextUtils.isEmpty(CampaignID)) {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", "-1");
                    eventData.put("partnerId", "-1");
                    eventData.put("_phoneno", data);
                } else {
                    eventData = new HashMap<>();
                    eventData.put("campaignOpenId", CampaignID);
                    eventData.put("partnerId", PartnerID);
                    eventData.put("_phoneno", data);
                }
                onEvent("_phoneno", eventData);
            } else {
                Logger.logError(TAG,"setPhoneNo Phone null");
            }
        } catch (Exception e) {
            Logger.logError(TAG,"setPhoneNo Exception = "+e.getMessage());
        }
    }

    /**
     * Enables or disables location reporting
     *
     * @param status boolean status for enabling location sending
     */
    public static void setReportLocationEnabled(boolean status) {
        AppConfig.getInstance().reportLocationEnabled = status;
    }

    /**
     * Set the session timeout
     *
     * @param timeout - session timeout in seconds
     */
    public static void setSessionTimeout(int timeout) {
        AppConfig.getInstance().sessionTimeoutSeconds = timeout;
    }
}
