/*
 * Static facade through which a host app starts the analytics agent and reports profile fields,
 * screens, deep links and events. Each init overload resolves an app key, resets and loads the
 * shared configuration held in AppConfig and ConfigStore, starts AgentProvider with lifecycle and
 * user registration actions, and may ask for an upload through flush. The event recorders build an
 * EventRecord from a key and a parameter map, store it through ConfigStore, and several then call
 * flush, which allows at most one upload request per 60 seconds through lastFlushSeconds. Every
 * event recorder returns early when the shared session token equals "1". init must run first,
 * because flush reads the stored app context and the screen methods need agentService.
 */
package com.talvonix.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Public entry point of the SDK.
 */
public class PAgent {
    /**
     * Set only by the init overloads, and only on the path that starts the service.
     * setCurrentScreen and removeCurrentScreen treat null here as "not initialised" and just log.
     */
    private static AgentProvider agentService;
    private static String TAG = "PAgent";
    /**
     * Throttle window in seconds for flush. checkIfToFlush compares it against the seconds elapsed
     * since the last allowed flush.
     */
    private static int USER_FLUSH_TIME = 60;
    PrefReader readPref;
    /**
     * Current app key, written by both init overloads and by TalvonixGetKey. Every event recorder
     * compares it with keyTertiary to decide on snake-case names, and init compares it with
     * keyPrimary and keySecondary to decide whether flushing needs push and an advertising id.
     */
    public static String _AppKey = "";

    /**
     * The Enum Gender.
     */
    public enum Gender {

        /**
         * gender Male.
         */
        Men("M"),

        /**
         * gender Female.
         */
        women("F"),  /**
         * gender Other.
         */
        others("O");


        /**
         * The code.
         */
        public final String code;

        /**
         * Instantiates a new gender.
         *
         * @param code the code
         */
        Gender(String code) {
            // One-letter code per constant, matching the letters setGender switches on. setGender
            // returns the constant itself and puts a spelled-out word such as "Male" in the event,
            // not this code.
            this.code = code;
        }

    }

    /**
     * Same letters as the Gender codes and the setGender switch cases, exposed as plain strings.
     */
    public static String M = "M";
    public static String F = "F";
    public static String O = "O";

    // Initialize Agent ..............

    /**
     * Static initialization method to initialize SDK for Application, reading
     * the app key from the manifest.
     *
     * @param appContext the app context
     * @param channel    the channel
     */
    public static void init(Context appContext, String channel) {
        // Every failure below, including a null config field hit by equals, is caught at the end
        // and only logged, so init never throws to the host app.
        try {
            if (appContext != null) {
                // Logger gets the context first so that the log calls further down already have
                // it.
                Logger.setAppContext(appContext);
                // Resets the shared upload flag, so an upload marked as running before this init
                // does not carry over.
                SdkUtils.uploading = false;
                // Reads the "appkey" meta-data entry. TalvonixGetKey also writes _AppKey and
                // userId itself, and returns "" when the entry or package is missing.
                _AppKey = TalvonixGetKey(appContext);
                if (!TextUtils.isEmpty(_AppKey)) {
                    // Stored data is cleared before AgentInitializer and config loading run, so
                    // each successful init starts from reset state.
                    SdkUtils.clearAllData(appContext);
                    AgentInitializer.getInstance().initialize(appContext);
                    // The app key doubles as the config user id, and the caller's channel string
                    // is kept as the install source.
                    AppConfig.getInstance().userId = _AppKey;
                    AppConfig.getInstance().installSource = channel;
                    Logger.logVerbose(TAG, "init, agentVersion="
                            + AppConfig.getInstance().sdkVersionFull
                            + " appkey=" + _AppKey + ", channel=" + channel);

                    SdkUtils.recheckAdvertisingId(appContext);
                    // The context is stored before loadConfig and before any flush, because flush
                    // takes its context from AppConfig and only logs an error when it is null.
                    AppConfig.getInstance().appContext = appContext;
                    // Loads persisted settings into the shared AppConfig, so the sessionToken, key
                    // and push checks below see stored values, not defaults.
                    ConfigStore.getInstance().loadConfig(AppConfig.getInstance());

                    SdkUtils.collectInstallInfo(appContext);
                    SdkUtils.recordFirstLaunchTime(appContext);
                    SdkUtils.fetchAdvertisingId(appContext);

                    // With a session token of "1", init stops after loading config: no service
                    // start, no registration actions and no flush. The event recorders apply the
                    // same test.
                    if (AppConfig.getInstance().sessionToken.equals("1")) {
                        return;
                    } else {
                        // Sends the stored userAgent, which onTokenRefresh saves together with
                        // loggingEnabled = true, only when the app is not flagged as foreground.
                        if (!AppConfig.getInstance().isForeground && AppConfig.getInstance().loggingEnabled) {
                            FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
                        }
                        // Starts the provider and keeps the instance in agentService. Both calls
                        // pass the same value 10, which flush does not (it passes 20).
                        AgentProvider.startService(appContext, 10);
                        agentService = AgentProvider.getInstance(appContext, 10);
                        // Lifecycle registration is sent before user registration, and both go out
                        // before any flush request.
                        agentService.sendAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                        AgentProvider.getInstance(appContext, 10).sendAction("com.pepper.android.ACTION_REGISTER_USER");
                        // Keys equal to keyPrimary or keySecondary flush only when push is enabled
                        // and an advertising id is already known. Any other key flushes
                        // unconditionally.
                        if (_AppKey.equals(AppConfig.getInstance().keyPrimary)
                                || _AppKey.equals(AppConfig.getInstance().keySecondary)) {
                            if (AppConfig.getInstance().pushEnabled && !TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
                                flush();
                            } else {
                                Logger.logVerbose(TAG, "Flush not called");
                            }
                        } else {
                            // Like every flush, this request is still subject to the 60-second
                            // throttle in checkIfToFlush.
                            flush();
                        }
                    }
                } else {
                    Logger.logError(TAG, "Appkey can't be empty");
                }
            } else {
                Logger.logError(TAG, "Context Null");
            }
        } catch (Exception e) {
            // Only the message is logged, so the stack trace of an init failure is lost.
            Logger.logError(TAG, "init exception " + e.getMessage());
        }
    }

    /**
     * Static initialization method to initialize SDK for Application with an alternate app key.
     *
     * @param appContext app context
     * @param appKey     alternate app key
     * @param channel    channel
     */
    public static void init(Context appContext, String appKey, String channel) {
        // Same sequence as the manifest-based init, except that the key comes from the caller and
        // TalvonixGetKey is never consulted.
        try {
            if (appContext != null) {
                Logger.setAppContext(appContext);
                SdkUtils.uploading = false;
                // An empty or null key stops here with an error log, before any data is cleared.
                if (!TextUtils.isEmpty(appKey)) {
                    SdkUtils.clearAllData(appContext);
                    AgentInitializer.getInstance().initialize(appContext);
                    AppConfig.getInstance().userId = appKey;
                    AppConfig.getInstance().installSource = channel;
                    // _AppKey is written after userId but before the key comparisons below, which
                    // read it.
                    _AppKey = appKey;
                    Logger.logVerbose(TAG, "init, agentVersion="
                            + AppConfig.getInstance().sdkVersionFull
                            + " appkey=" + _AppKey + ", channel=" + channel);

                    SdkUtils.recheckAdvertisingId(appContext);
                    AppConfig.getInstance().appContext = appContext;
                    ConfigStore.getInstance().loadConfig(AppConfig.getInstance());

                    SdkUtils.collectInstallInfo(appContext);
                    SdkUtils.recordFirstLaunchTime(appContext);
                    SdkUtils.fetchAdvertisingId(appContext);

                    // Same early stop on a session token of "1": config is loaded but no service
                    // starts.
                    if (AppConfig.getInstance().sessionToken.equals("1")) {
                        return;
                    } else {

                        if (!AppConfig.getInstance().isForeground && AppConfig.getInstance().loggingEnabled) {
                            FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
                        }
                        AgentProvider.startService(appContext, 10);
                        agentService = AgentProvider.getInstance(appContext, 10);
                        agentService.sendAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                        AgentProvider.getInstance(appContext, 10).sendAction("com.pepper.android.ACTION_REGISTER_USER");

                        // Same key-dependent flush rule as the other overload, applied to the
                        // caller-supplied key.
                        if (_AppKey.equals(AppConfig.getInstance().keyPrimary) ||
                                _AppKey.equals(AppConfig.getInstance().keySecondary)) {

                            if (AppConfig.getInstance().pushEnabled && !TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
                                flush();
                            } else {
                                Logger.logVerbose(TAG, "Flush Not Called");
                            }
                        } else {
                            flush();
                        }
                    }
                } else {
                    Logger.logError(TAG, "AppKey can't be empty");
                }
            } else {
                Logger.logError(TAG, "Context Null");
            }
        } catch (Exception e) {
            Logger.logError(TAG, "Exception in init " + e.getMessage());
        }
    }

    /**
     * Gets the appkey from the manifest.
     *
     * @return the appkey
     */
    public static String TalvonixGetKey(Context context) {
        // Returns "" when the package is not found or the "appkey" entry is absent. Both count as
        // empty for init, which then logs an error and stops.
        String value = "";
        // Looks up this package's own ApplicationInfo with meta-data included. A missing metaData
        // bundle surfaces as the NullPointerException caught below.
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            value = app.metaData.getString("appkey", "");
            Logger.logVerbose(TAG, "TalvonixGetKey Fetched Value = " + value);
            // This also overwrites the static key and the config user id, even when the stored
            // value is empty.
            _AppKey = value;
            Logger.logDebug(TAG, "TalvonixGetKey Set Value = " + _AppKey);
            AppConfig.getInstance().userId = _AppKey;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "Failed to load meta-data, NameNotFound "
                    + e.getMessage());
        } catch (NullPointerException e) {
            Logger.logError(TAG, "Failed to load meta-data, NullPointer "
                    + e.getMessage());
        }

        return value;
    }

    /**
     * Set phone number in profile of user.
     *
     * @param number - phone number
     */
    public static void setPhoneno(Context context, String number) {
        // A null number passes String.valueOf as the text "null", so it is not rejected by the
        // emptiness check and gets sent as the phone value.
        try {
            PrefReader readPref = new PrefReader(context);
            String phoneno = String.valueOf(number);

            if (!TextUtils.isEmpty(phoneno)) {
                Logger.logVerbose(TAG, "setPhoneno = " + phoneno);

                String partnerid = readPref.getPartnerId();
                String campaignid = readPref.getCampaignId();
                Map<String, String> details;
                // With no stored campaign id, both campaignOpenId and partnerId are sent as "-1".
                // Otherwise the stored partner id is sent as read, even if it is empty.
                if (TextUtils.isEmpty(campaignid)) {
                    /*
                     * Condition if CampaignId is null
					 * Then campaignOpenId & partnerId
					 * set to "-1"
					 * */
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_phoneno", phoneno);
                    // Routed through onEvent, so snake-case naming, the session token check and
                    // storage all apply. No flush is requested.
                    PAgent.onEvent("_phoneno", details);
                } else {
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_phoneno", phoneno);
                    PAgent.onEvent("_phoneno", details);
                }
            } else {
                Logger.logError(TAG, "setPhoneNo Phone null");
            }
        } catch (Exception ex) {
            Logger.logError(TAG, "setPhoneNo Exception = " + ex.getMessage());
        }
    }

    /**
     * Set age of user with DOB
     *
     * @param year  the year
     * @param month the month
     * @param day   the date
     */
    public static void setAge(Context context, int year, int month, int day) {
        try {
            PrefReader readPref = new PrefReader(context);
            int age;
            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            // Calendar months are zero-based, so callers pass 0 for January. Fields not set here,
            // such as the time of day, keep the current values.
            dob.set(year, month, day);
            // Age is the plain year difference, less one if this year's birthday has not been
            // reached by day of year. For example, a year difference of 30 with today at day 100
            // and the birthday at day 120 gives 29.
            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            // The age is sent as a decimal string, so the emptiness check after it always passes.
            String agestr = new Integer(age).toString();

            if (!TextUtils.isEmpty(agestr)) {
                Logger.logVerbose(TAG, "setAge = " + agestr);

                String partnerid = readPref.getPartnerId();
                String campaignid = readPref.getCampaignId();
                Map<String, String> details;
                if (TextUtils.isEmpty(campaignid)) {
                    /*
                     * Condition if CampaignId is null
					 * Then campaignOpenId & partnerId
					 * set to "-1"
					 * */
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_age", agestr);
                    PAgent.onEvent("_age", details);
                } else {//else campaignId not null then set value to respective params
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_age", agestr);
                    PAgent.onEvent("_age", details);
                }
            } else {
                Logger.logError(TAG, "setAge - Age null");
            }

        } catch (Exception ex) {
            Logger.logError(TAG, "setAge Exception = " + ex.getMessage());
        }
    }

    /**
     * Set age in profile of user.
     *
     * @param age - Age integer
     */
    public static void setAge(Context context, int age) {
        try {
            PrefReader readPref = new PrefReader(context);
            // The caller's integer is sent as given, with no range check: a negative age is
            // reported as text such as "-3".
            String agestr = new Integer(age).toString();
            if (!TextUtils.isEmpty(agestr)) {
                Logger.logVerbose(TAG, "setAge = " + agestr);
                String partnerid = readPref.getPartnerId();
                String campaignid = readPref.getCampaignId();
                Map<String, String> details;
                if (TextUtils.isEmpty(campaignid)) {
                    /*
                     * Condition if CampaignId is null
					 * Then campaignOpenId & partnerId
					 * set to "-1"
					 * */
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_age", agestr);
                    PAgent.onEvent("_age", details);
                } else {//else campaignId not null then set value to respective params
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_age", agestr);
                    PAgent.onEvent("_age", details);
                }
            } else {
                Logger.logError(TAG, "setAge - Age Null");
            }
        } catch (Exception ex) {
            Logger.logError(TAG, "setAge Exception = " + ex.getMessage());
        }

    }

    /**
     * Set Gender info of user.
     *
     * @param gender_value as String
     * @return the matching gender, or null if the value is not M, F or O
     */
    public static Gender setGender(Context context, String gender_value) {

        // Unlike the other setters, this has no try/catch. gender_value must not be null, because
        // switching on a null String throws to the caller.
        Map<String, String> details;
        PrefReader readPref = new PrefReader(context);
        String gender = gender_value;
        String partnerid = readPref.getPartnerId();
        String campaignid = readPref.getCampaignId();
        // Picks between the "-1" placeholders and the stored campaign and partner ids, then
        // records one "_gender" event per matched letter.
        if (TextUtils.isEmpty(campaignid)) {
            /*
             * Condition if CampaignId is null
			 * Then campaignOpenId & partnerId
			 * set to "-1"
			 * */
            switch (gender) {
                // Matching is exact and case-sensitive: "m" or "Male" match no case and fall
                // through to the null return.
                case "M":
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_gender", "Male");
                    PAgent.onEvent("_gender", details);
                    return Gender.Men;

                case "F":
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_gender", "Female");
                    PAgent.onEvent("_gender", details);
                    return Gender.women;

                case "O":
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_gender", "Others");
                    PAgent.onEvent("_gender", details);
                    return Gender.others;
            }
        } else {
            Logger.logDebug(TAG, "getDay - Campaignid Null");
            /*
             * Condition if CampaignId Not Null
			 * Then campaignOpenId & partnerId
			 * set to respective value
			 * */
            switch (gender) {
                case "M":
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_gender", "Male");
                    PAgent.onEvent("_gender", details);
                    return Gender.Men;
                case "F":
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_gender", "Female");
                    PAgent.onEvent("_gender", details);
                    return Gender.women;

                case "O":
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_gender", "Others");
                    PAgent.onEvent("_gender", details);
                    return Gender.others;
            }
        }
        // Only reached when the value is not exactly "M", "F" or "O". Nothing is recorded and the
        // caller gets null.
        Logger.logVerbose(TAG, "getDay Final = " + gender_value);
        return null;
    }

    /**
     * Set email info of user.
     *
     * @param email_id as String
     */
    public static void setEmail(Context context, String email_id) {
        try {
            PrefReader readPref = new PrefReader(context);
            // Null or empty addresses only log at debug level. Unlike the other setters, failures
            // here also log at debug, not error.
            if (!TextUtils.isEmpty(email_id)) {
                Logger.logDebug(TAG, "setEmail = " + email_id);
                String partnerid = readPref.getPartnerId();
                String campaignid = readPref.getCampaignId();
                Map<String, String> details;
                // Same placeholder rule as the other profile setters: "-1" for both ids when no
                // campaign id is stored.
                if (TextUtils.isEmpty(campaignid)) {
                    /*
                     * Condition if CampaignId is null
					 * Then campaignOpenId & partnerId
					 * set to "-1"
					 * */
                    details = new HashMap<>();
                    details.put("campaignOpenId", "-1");
                    details.put("partnerId", "-1");
                    details.put("_email", email_id);
                    PAgent.onEvent("_email", details);
                } else { ///else campaignId not null then set value to respective param
                    details = new HashMap<>();
                    details.put("campaignOpenId", campaignid);
                    details.put("partnerId", partnerid);
                    details.put("_email", email_id);
                    PAgent.onEvent("_email", details);
                }
            } else {
                Logger.logDebug(TAG, "setEmail Email null");
            }
        } catch (Exception ex) {
            Logger.logDebug(TAG, "setEmail Exception = " + ex.getMessage());
        }
    }

    /**
     * Logging screen view.
     */


    public static void setCurrentScreen(Context context, String activityName) {

        try {
            // Requires both a started agent and the provider's lifecycle transaction. Exceptions
            // from the transaction are swallowed with no log.
            if (agentService != null && AgentProvider.lifecycleTransaction != null) {
                AgentProvider.lifecycleTransaction.onActivityEntered(context, activityName);
            } else {
                Logger.logError(TAG, "Issue in LifeCycleTransaction Object Blank");
            }
        } catch (Exception e) {

        }
    }


    public static void removeCurrentScreen(Context context, String activityName) {

        try {
            // Mirror of setCurrentScreen with the same preconditions, ending the screen through
            // onActivityExited.
            if (agentService != null && AgentProvider.lifecycleTransaction != null) {
                AgentProvider.lifecycleTransaction.onActivityExited(context, activityName);
            } else {
                Logger.logError(TAG, "Issue in LifeCycleTransaction Remove Screen ");
            }
        } catch (Exception e) {

        }
    }


    /**
     * Set DeepLink information.
     *
     * @param Ctx the activity opened by the deep link
     */


    public static void onDeepLink(Context Ctx) {
        try {
            // The context must be an Activity. Any other type throws a ClassCastException, which
            // the catch below logs with its stack trace.
            Intent intent = ((Activity) Ctx).getIntent();

            if (intent != null) {
                String dataString = intent.getDataString();

                Logger.logVerbose(TAG, "onDeepLink() = " + dataString);

                Map<String, String> urlParams = new LinkedHashMap<>();
                // Takes the text between the first and second '?'. A data string with no '?' makes
                // index 1 throw, and a null data string throws on split; both end in the catch.
                String query = dataString.split("\\?")[1];
                // Each pair is split at its first '=' and both halves are URL-decoded as UTF-8. A
                // pair without '=' makes indexOf return -1 and substring throw, which aborts the
                // whole parse.
                for (final String param : query.split("&")) {
                    int index = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, index), "UTF-8");
                    String value = URLDecoder.decode(param.substring(index + 1), "UTF-8");
                    // The LinkedHashMap keeps query order, and a repeated key keeps only its last
                    // value.
                    urlParams.put(key, value);
                }
                String campaignOpenId = "";
                String partnerId = "";

                // Both "c" and "p" must be present. For a query "c=12&p=34&x=1" the event carries
                // campaignOpenId 12 and partnerId 34, and x is ignored.
                if (urlParams.containsKey("c") && urlParams.containsKey("p")) {
                    campaignOpenId = urlParams.get("c");
                    partnerId = urlParams.get("p");
                    Map<String, String> details = new HashMap<>();
                    details.put("campaignOpenId", campaignOpenId);
                    details.put("partnerId", partnerId);
                    // The re-engagement event goes through onEvent, so it is stored but not
                    // flushed here.
                    PAgent.onEvent("_reengagement", details);
                } else {
                    Logger.logError(TAG, "DeepLink() = C & P are null");
                }
            } else {
                Logger.logError(TAG,
                        "DeepLink(), Intent=null or actionview="
                                + Intent.ACTION_VIEW);
            }
        } catch (Exception ex) {

            Logger.logErrorWithThrowable(TAG, "Exception in DeepLink", ex);
        }
    }

    /**
     * Stores a refreshed push token.
     *
     * @param token the new token
     */

    public static void onTokenRefresh(String token) {
        try {
            // The new token is kept as userAgent and logging is switched on. init later sends this
            // value through FIIDService when the app is not foreground.
            AppConfig.getInstance().userAgent = token;
            AppConfig.getInstance().loggingEnabled = true;
            // Saved at once so that the token survives until the next init reads the config back.
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "Exception thrown in pagent onTokenRefresh()", e);
        }
    }

    /**
     * Log the activity onResume.
     *
     * @param Ctx the ctx
     */
    public static void onResume(Context Ctx) {
        // Records the screen into the shared config as the single current activity record,
        // replacing any earlier one. The title is always empty.
        if (Ctx != null) {
            String activityName = getActivityName(Ctx);
            ScreenRecord screenRecord = new ScreenRecord();
            screenRecord.screenName = activityName;
            screenRecord.title = "";
            screenRecord.timestamp = System.currentTimeMillis();
            screenRecord.date = SdkUtils.getCurrentDate();
            screenRecord.time = SdkUtils.getCurrentTime();
            // Only held in memory here: no saveConfig call follows.
            AppConfig.getInstance().activityRecord = screenRecord;
            Logger.logVerbose(TAG, activityName + " onResume...");
        } else {
            Logger.logError(TAG, "onResume Agent not initialized");
        }
    }

    /**
     * lOG THE ACTIVITY ON pAUSE.
     *
     * @param Ctx the context
     */
    public static void onPause(Context Ctx) {
        if (Ctx != null) {
            String activityName = getActivityName(Ctx);
            // Pause times go to ConfigStore keyed by the derived activity name, in wall-clock
            // milliseconds.
            ConfigStore.getInstance().recordActivityPause(activityName, System.currentTimeMillis());
            Logger.logVerbose(TAG, activityName + " onPause...");
        } else {
            Logger.logError(TAG, "Agent Not initialized...");
        }
    }

    /**
     * Flush the data immediately.
     */
    public static void flush() {
        // Seconds since the epoch, compared against the 60-second window. An allowed check stores
        // the new time before the token and context tests below, so an early return still starts a
        // fresh 60-second wait.
        boolean isTimeout = checkIfToFlush(System.currentTimeMillis() / 1000,
                USER_FLUSH_TIME);
        if (isTimeout) {
            Context ctx = AppConfig.getInstance().appContext;

            // A session token of "1" suppresses the upload request even though the throttle window
            // was just consumed.
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                if (ctx != null) {
                    Logger.logVerbose(TAG,
                            "flush - ACTION_UPLOAD_LOG_IMMEDIATE");
                    // Uses the context stored by init and passes 20, not the 10 used by init, when
                    // asking for the provider.
                    AgentProvider.getInstance(ctx,
                            20).sendAction(
                            "com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
                } else {
                    Logger.logError(TAG, "Flush context Null");

                }
            }
        } else {
            // Calls inside the window are dropped, not queued: the events are already stored and
            // wait for a later allowed flush.
            Logger.logDebug(TAG, "Wait!! Log is sent once in "
                    + USER_FLUSH_TIME + " sec");
        }
    }

    /**
     * Log event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      HashMap(String,String) value set for event
     */
    public static void onEvent(String eventKey, Map<String, String> map) {

        try {
            // The parameter map is converted to JSON after the config save, so a failing
            // conversion is caught below after the config was already saved.
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                String storedName;

                // Only the tertiary key gets snake-case event names. Every other key stores the
                // name exactly as given.
                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                EventRecord eventRec = new EventRecord();

                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                // The index sequence is keyed by the original eventKey, not by the possibly
                // converted storedName.
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                eventRec.type = "ce";
                // The shared config is saved before each event is inserted, in this and every
                // other recorder here.
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                // Plain events go to insertEvent and do not trigger a flush. Callers that want one
                // call flush, as onCountingEvent does.
                ConfigStore.getInstance().insertEvent(eventRec);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "OnEvent Exception " + e.getMessage());
        }
    }

    /**
     * Counting event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      of count event values
     */
    public static void onCountingEvent(String eventKey, Map<String, String> map) {
        // No try/catch here, so a failure before onEvent reaches the caller. onEvent itself
        // catches its own failures.
        if (AppConfig.getInstance().sessionToken.equals("1")) {
            return;
        } else {
            String storedName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventKey);
            } else
                storedName = eventKey;

            // onEvent applies the tertiary-key snake-case conversion again, this time to the name
            // already converted here.
            onEvent(storedName, map);
            // Unlike plain onEvent, counting events request an upload straight away, subject to
            // the 60-second throttle.
            flush();
        }
    }

    /**
     * Computing event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      of computing event values
     */
    public static void onComputingEvent(String eventKey, Map<String, String> map) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                String storedName;
                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                EventRecord eventRec = new EventRecord();
                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                // Same record layout as onEvent with a map, but with its own type string and a
                // flush after the insert.
                eventRec.type = "cmpe";
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                ConfigStore.getInstance().insertEvent(eventRec);
                flush();
            }
        } catch (Exception e) {
            Logger.logError(TAG, "onComputingEvent Exception " + e.getMessage());
        }
    }

    /**
     * Counting Unique event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     */
    public static void onDailyUnique(String eventKey, Map<String, String> map) {
        // Converts the name, stores through the three-argument onEvent as a unique event, then
        // flushes.
        if (AppConfig.getInstance().sessionToken.equals("1")) {
            return;
        } else {
            String storedName;
            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventKey);
            } else
                storedName = eventKey;

            // Only the overload matters here: the Boolean is never read, and the three-argument
            // form always uses insertUniqueEvent.
            onEvent(storedName, map, Boolean.TRUE);
            flush();
        }
    }

    /**
     * Permanent Unique event notify on Server with String Name .
     *
     * @param eventKey the event description eg. Signup/OTP/VerificationDone
     * @param map      of value given to Unique event
     */
    public static void onPermanentUnique(String eventKey, Map<String, String> map) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {

                String storedName;

                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                EventRecord eventRec = new EventRecord();
                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                // Permanent unique events use their own type string and
                // insertPermanentUniqueEvent, not insertEvent.
                eventRec.type = "pue";
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                ConfigStore.getInstance().insertPermanentUniqueEvent(eventRec);
                flush();


            }
        } catch (Exception e) {
            Logger.logError(TAG, "onPermanentUnique Exception " + e.getMessage());
        }
    }

    /**
     * Custom Unique event  with lastSendTime.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      of value given to Unique event
     * @param days     interval before the next Unique event may fire, multiplied by 3600
     */
    public static void onCustomUnique(String eventKey, Map<String, String> map, long days) {
        try {

            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {

                // Multiplies by 3600, so a days value of 2 gives 7200. The product is a long, so
                // large inputs do not overflow int.
                long lastSendTime = days * 60 * 60;

                String storedName;

                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                // The interval is written into the shared config before saveConfig runs below, so
                // it is persisted along with this event.
                AppConfig.getInstance().lastSendTime = lastSendTime;
                EventRecord eventRec = new EventRecord();
                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                eventRec.type = "cue";
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                // Custom unique events use insertCustomUniqueEvent, followed by a throttled flush.
                ConfigStore.getInstance().insertCustomUniqueEvent(eventRec);
                flush();
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "onCustomUnique Exception " + e.getMessage());
        }
    }

    /**
     * Revenue event.
     *
     * @param amount   of revenue amount
     */
    public static void onRevenue(int amount) {
        if (AppConfig.getInstance().sessionToken.equals("1")) {
            return;
        } else {
            // The integer amount is sent as text under "amount" and recorded as a "_revenue"
            // event. No flush follows.
            Map<String, String> details = new HashMap<>();
            details.put("amount", String.valueOf(amount));
            PAgent.onRevenueEvent("_revenue", details);
        }
    }

    /**
     * Revenue event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      value of Revenue amount
     */
    public static void onRevenueEvent(String eventKey, Map<String, String> map) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                String storedName;
                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                // Unlike the other recorders, this sets no type, so the record keeps the default
                // value of EventRecord's type field.
                EventRecord eventRec = new EventRecord();
                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                // Stored with insertEvent like plain events, and no flush is requested.
                ConfigStore.getInstance().insertEvent(eventRec);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "onRevenueEvent Exception " + e.getMessage());
        }
    }

    /**
     * Simple event.
     *
     * @param eventKey the event description eg.cart/Feedback
     */
    public static void onSimpleEvent(String eventKey) {
        // No try/catch here. The single-argument onEvent handles its own failures.
        if (AppConfig.getInstance().sessionToken.equals("1")) {
            return;
        } else {
            String storedName;

            if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                storedName = SdkUtils.toSnakeCase(eventKey);
            } else
                storedName = eventKey;
            // The already converted name is passed on, and onEvent may convert it again for the
            // tertiary key.
            onEvent(storedName);
            flush();
        }
    }

    /**
     * Call this Event on onFinish.
     *
     * @param eventKey
     */
    public static void onEventEnd(String eventKey) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                // Stores an end time in wall-clock milliseconds for the given key, without the
                // snake-case conversion applied on recording.
                ConfigStore.getInstance().endEvent(eventKey, System.currentTimeMillis());
                Logger.logDebug(TAG, "onEventEnd=" + eventKey);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "onEventEnd Exception" + e.getMessage());
        }
    }

    /**
     * Simple event.
     *
     * @param eventKey the event description eg.cart/Feedback
     */
    public static void onEvent(String eventKey) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                String storedName;

                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;


                // Events without parameters: params is never assigned, and count is set before the
                // index, unlike the map-based recorders.
                EventRecord eventRec = new EventRecord();

                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.count = 1;
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                // Marked with its own type string and stored with insertEvent, with no flush.
                eventRec.type = "se";
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                ConfigStore.getInstance().insertEvent(eventRec);
                Logger.logDebug(TAG, "onEvent=" + storedName);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "onEvent Exception " + e.getMessage());
        }
    }

    /**
     * Unique event.
     *
     * @param eventKey the event description eg. Signup/Friend/Group
     * @param map      HashMap(String,String) value set for event
     * @param isUnique if has any unique param
     */
    public static void onEvent(String eventKey, Map<String, String> map, Boolean isUnique) {
        try {
            if (AppConfig.getInstance().sessionToken.equals("1")) {
                return;
            } else {
                String storedName;
                if (_AppKey.equals(AppConfig.getInstance().keyTertiary)) {
                    storedName = SdkUtils.toSnakeCase(eventKey);
                } else
                    storedName = eventKey;

                EventRecord eventRec = new EventRecord();
                eventRec.eventName = storedName;
                eventRec.timestamp = System.currentTimeMillis();
                eventRec.date = SdkUtils.getCurrentDate();
                eventRec.time = SdkUtils.getCurrentTime();
                eventRec.index = SdkUtils.nextEventIndex(eventKey);
                eventRec.eventTime = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
                // Any call to this overload stores through insertUniqueEvent under its own type
                // string, whatever isUnique holds.
                eventRec.type = "ue";
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                eventRec.params = SdkUtils.mapToJsonArray(map);
                eventRec.count = 1;
                ConfigStore.getInstance().insertUniqueEvent(eventRec);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "onEvent Exception " + e.getMessage());
        }
    }

    /**
     * Deferred DeepLink event notify on Server with String campaignId/PartnerId.
     *
     * @param campaignid String which tells campaign value
     * @param partnerid  String which tells partner value
     */
    public static void DeferredDeepLinkCount(String campaignid, String partnerid) {
        // Any exception from recording the event is caught and logged. The event carries the
        // campaign and partner ids as given.
        if (campaignid != "") {
            try {
                Map<String, String> details = new HashMap<>();
                details.put("campaignOpenId", campaignid);
                details.put("partnerId", partnerid);
                // Stored through onEvent, so the session token check and snake-case rule apply,
                // and no flush is requested.
                PAgent.onEvent("_deferred", details);
            } catch (Exception e) {
                Logger.logError(TAG, "DeferredDeepLinkCount Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Fetch data of installed campaigns
     *
     * @param appContext the context
     */
    public static void deferredDeepLink(Context appContext) {
        // The referrer is parsed into a CampaignInfo, while the launch target and data URL come
        // from preferences read through PrefReader.
        String referrer = AppConfig.getInstance().installReferrer;
        CampaignInfo campaignInfo = new CampaignInfo(referrer);
        DeepLinkStore deepLinkStore = new DeepLinkStore(appContext);
        PrefReader readPref = new PrefReader(appContext);
        String packageName = readPref.getPackageName();
        String actionName = readPref.getClassName();
        String dataPath = readPref.getDataUrl();
        String partnerId = readPref.getPartnerId();
        String campaignid = readPref.getCampaignId();

        // These are reference comparisons, the same as above. deepLinkHandled acts as a run-once guard
        // because the finally block sets it to true.
        if (packageName != "" && actionName != "" && dataPath != "" && !AppConfig.getInstance().deepLinkHandled) {
            Uri intentURI = Uri.parse(dataPath);
            try {
                Logger.logVerbose(TAG, "Deferred Deeplink Start");
                // Builds an explicit VIEW intent aimed at the stored package and class, with the
                // stored data URL as both the intent data and the "TalvoNixDataUrl" extra.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataPath));
                intent.setClassName(packageName, actionName);
                // Needed because the activity may be started from a non-Activity context, which
                // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("TalvoNixDataUrl", dataPath);
                appContext.startActivity(intent);
                // The deferred event is only recorded when startActivity did not throw.
                DeferredDeepLinkCount(campaignid, partnerId);
            } catch (ActivityNotFoundException e) {
                Logger.logError(TAG, "ActivityNotFoundException = " + e.getMessage());
            } catch (Exception e) {

                Logger.logError(TAG, "DeferredDeeplink = " + e.getMessage());
            } finally {
                // Runs on success and on failure alike: the handled flag is set and the stored
                // package, class and URL are blanked, so a failed launch is not retried on a later
                // call.
                AppConfig.getInstance().deepLinkHandled = true;
                Logger.logVerbose(TAG, "DeferredDeeplink finally");
                deepLinkStore.setPackageName("");
                deepLinkStore.setClassName("");
                deepLinkStore.setDataUrl("");
            }
        }
    }

    /**
     * Gets the SDK version.
     *
     * @return the version string
     */
    public static String getVersion() {
        // Returns the short sdkVersion, not the sdkVersionFull string that init logs.
        return AppConfig.getInstance().sdkVersion;
    }

    /**
     * Gets the installation source meta data
     *
     * @return the String containing media source.
     */
    public static String getMediaSource() {
        String source = "";
        try {
            // Parses the install referrer kept in config. If parsing throws, the trace is printed
            // and "" is returned.
            CampaignInfo campaignInfo = new CampaignInfo(AppConfig.getInstance().installReferrer);
            source = campaignInfo.source;
            Logger.logDebug(TAG, "getMediaSource, Source = " + source);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return source;
    }

    /**
     * permission handling for reading IMEI-No.
     *
     * @param mContext from where it is called
     * @param flag     True if allowing else False
     */
    public static void allowPermissionIMEI(Context mContext, Boolean flag) {
        // Only a true flag triggers the IMEI read. A null Boolean throws on unboxing.
        if (flag)
            SdkUtils.readImei(mContext);
    }

    /**
     * Sets the context id from user.
     *
     * @param uniqueId the unique id
     * @return the string
     */
    public static String setClientUserId(String uniqueId) {
        // Null or empty input returns "" and leaves the stored bundleId untouched.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = "";
        } else {
            // A non-empty id is stored as bundleId and persisted at once through saveConfig.
            AppConfig.getInstance().bundleId = uniqueId;
            ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
        }
        return uniqueId;
    }

    /**
     * Sets the location.
     *
     * @param sessionTime the SessionStart Time
     * @param pauseTime   the SessionEnd Time
     */
    public static void setLocation(long sessionTime, long pauseTime) {
        // Both values go straight into the shared config and are not persisted by this method.
        AppConfig.getInstance().lastPauseTime = pauseTime;
        AppConfig.getInstance().lastSessionTime = sessionTime;
    }

    /**
     * Sets the user should provide location info or not.
     * value will be "true" or
     * "false". true: should provide location; false: should not provide
     * location.
     *
     * @param status - value will be "true" or "false".
     */
    public static void setReportLocationEnabled(boolean status) {
        // Only sets the in-memory flag. Nothing here saves the config.
        AppConfig.getInstance().reportLocationEnabled = status;
    }

    /**
     * Set session timeout in config file in seconds
     *
     * @param currentMinute - eg(sessionTimeout = 20*60)
     */
    public static void setSessionTimeout(int currentMinute) {
        // Stored as given and taken as seconds, so 20*60 means a 1200-second timeout.
        AppConfig.getInstance().sessionTimeoutSeconds = currentMinute;
    }

    /**
     * Generates Logs Of the all tags in App.
     *
     * @param enable the status
     */
    public static void setDebugEnabled(boolean enable) {
        // Only sets the in-memory flag in AppConfig.
        AppConfig.getInstance().debugLogsEnabled = enable;
    }


    // Helper methods

    /**
     * Check if flush timeout period has elapsed.
     *
     * @param now
     * @param timeout
     * @return
     */
    public static boolean checkIfToFlush(Long now, int timeout) {
        // Both values are epoch seconds. With lastFlushSeconds at 1000 and a timeout of 60, a call at
        // 1059 returns false and a call at 1060 returns true and stores 1060. The stored time only
        // moves when a flush is allowed, so repeated calls inside the window never push it
        // forward.
        if (diffTime(now, AppConfig.getInstance().lastFlushSeconds) >= timeout) {
            AppConfig.getInstance().lastFlushSeconds = now;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Time difference.
     *
     * @param time1
     * @param time2
     * @return
     */
    public static Long diffTime(Long time1, Long time2) {
        // Unboxes both arguments, so a null argument throws a NullPointerException. The result is
        // positive when time1 is later.
        return time1 - time2;
    }


    /**
     * Gets the activity name.
     *
     * @param activity the activity
     * @return the activity name
     */
    private static String getActivityName(Context activity) {
        // Relies on the default Object.toString form "package.ClassName@hash". For
        // "pkg.ui.MainActivity@5f2c" this returns "MainActivity".
        String name = activity.toString();
        // A toString without '@' makes indexOf return -1, so substring throws and the calling
        // onResume or onPause fails.
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }


}
