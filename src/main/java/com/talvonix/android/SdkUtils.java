/*
 * Static helpers for an Android analytics client: they gather app, user, device, time, campaign
 * and referrer details into JSON payloads, send them as gzip-compressed HTTPS POSTs, and schedule
 * background work that drives later uploads. uploadLog and registerUser build the payload on the
 * calling thread and hand it to a new thread, while upload and its wrappers block on the network
 * on whatever thread calls them. Process-wide state lives in the AppConfig singleton and is
 * persisted through ConfigStore. processSetChangeUrl applies server directives to that state
 * (upload endpoint, status value, blocked event names), and getBaseUrl and uploadLog read it back
 * on later calls.
 */
package com.talvonix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SdkUtils {

    static String TAG = "Utils";
    /**
     * Shared by every caller and formatted in the device's default time zone; buildTimeJson uses
     * both, so the date and time strings it sends are device-local.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Cleared in upload's finally block; registerUser starts its upload thread only while this
     * reads false.
     */
    static Boolean uploading = false;

    static Context appContext;
    /**
     * Sixty-two symbols whose array index is the digit value, so ALPHABET[0] is '0', ALPHABET[10]
     * is 'A' and ALPHABET[61] is 'z'.
     */
    final static char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    private final static Random random = new Random();


    static boolean hasNetworkStatePermission(Context context) {
        return context.getPackageManager().
                checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false only when the network-state permission is held, an active network exists and
     * that network is not connected; without the permission, or with no active network, the answer
     * is true.
     */
    static boolean isNetworkAvailable(Context context) {

        if (hasNetworkStatePermission(context)) {
            NetworkInfo activeNetwork = ((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            if (activeNetwork != null) {
                return activeNetwork.isConnected();
            }
        }
        return true;
    }

    static boolean hasPhoneStatePermission(Context context) {
        return context.getPackageManager().
                checkPermission(Manifest.permission.READ_PHONE_STATE,context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On releases below N, arms a single wake-up alarm that starts LogService fifteen minutes
     * later on the elapsed-realtime clock, which counts through deep sleep.
     */
    @SuppressLint("MissingPermission")
    public static void scheduleAlarmService(Context context) {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {
                Intent i = new Intent(context, LogService.class);
                // Request code 0 with no flags yields the same PendingIntent on every call, so
                // AlarmManager.set replaces any earlier pending alarm rather than stacking a
                // second one.
                PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long acceptableInterval = 15 * 60 * 1000; // alarm interval in milliseconds
                long triggerTime = SystemClock.elapsedRealtime() + acceptableInterval;
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pi);
            }

        }catch(Exception e)
        {
            Logger.logErrorWithThrowable(TAG, "scheduleAlarmService Exception = ",e);

        }
    }

    /**
     * On N and later, replaces job 1000 with a one-shot job that runs AppJobService between
     * fifteen and sixty minutes from now on any network; older releases use scheduleAlarmService.
     */
    public static void scheduleJobService(Context context)
    {
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {

                JobScheduler scheduler = (JobScheduler) context.getSystemService( Context.JOB_SCHEDULER_SERVICE );
                List<JobInfo> allPendingJobs = scheduler.getAllPendingJobs();
                if(allPendingJobs != null)
                {
                    for(int i = 0; i < allPendingJobs.size(); i++)
                    {

                        JobInfo job = allPendingJobs.get(i);
                        // Only the job with ID 1000 is cancelled; other pending jobs belonging to
                        // the app stay untouched.
                        if(job.getId() == 1000)
                        {
                            scheduler.cancel(1000);
                        }
                    }
                }

                boolean bootGranted = false;

                // setPersisted(true) needs RECEIVE_BOOT_COMPLETED, and JobScheduler rejects a
                // persisted job without it, so the job survives reboots only when that permission
                // is held.
                if(context.getPackageManager().checkPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
                {
                    bootGranted = true;
                }

                JobInfo jobInfo;
                if(!bootGranted)
                {
                    Logger.logVerbose(TAG, "scheduleJobService - RECEIVE_BOOT_COMPLETED Not Granted");
                    JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName(context, AppJobService.class))
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) // NETWORK_TYPE_UNMETERED would restrict it to wifi-like networks
                            .setRequiresCharging(false)
                            .setRequiresDeviceIdle(false)
                            .setPersisted(false);
                    // Fifteen minutes is the earliest start, and the sixty-minute override
                    // deadline makes the job run by then even if its network constraint is still
                    // unmet.
                    builder.setMinimumLatency(15 * 60 * 1000);
                    builder.setOverrideDeadline(60 * 60 * 1000);
                    jobInfo = builder.build();
                }
                else
                {
                    Logger.logVerbose(TAG, "scheduleJobService - RECEIVE_BOOT_COMPLETED Granted");
                    JobInfo.Builder builder = new JobInfo.Builder(1000, new ComponentName(context, AppJobService.class))
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) // NETWORK_TYPE_UNMETERED would restrict it to wifi-like networks
                            .setRequiresCharging(false).setRequiresDeviceIdle(false)
                            .setPersisted(true); // persist through reboots
                    builder.setMinimumLatency(15 * 60 * 1000);
                    builder.setOverrideDeadline(60 * 60 * 1000);
                    jobInfo = builder.build();

                }

                // A JobScheduler failure here lands in the catch, which logs only the message, so
                // no job is left scheduled.
                scheduler.schedule(jobInfo);

            }
        }catch(Exception e)
        {
            Logger.logError(TAG, "scheduleJobService - Exception = " + e.getMessage());
        }
    }

    /**
     * Stores the value in cacheAgeSeconds, with null becoming 0, persists the config, recomputes
     * sessionToken from it and returns what was stored; for example, null returns 0.
     */
    public static int updateSdkStatus(Integer sdk_status) {

        if(sdk_status != null) {
            AppConfig.getInstance().cacheAgeSeconds = sdk_status;
        }
        else {
            AppConfig.getInstance().cacheAgeSeconds = 0;
        }
        ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
        // Must run after cacheAgeSeconds is assigned, because refreshSdkStatusCode reads that
        // field to derive sessionToken.
        refreshSdkStatusCode();
        return AppConfig.getInstance().cacheAgeSeconds;
    }



    /**
     * Reads "yyyy-MM-dd" and "HH:mm:ss" as a wall-clock time in the Asia/Kolkata zone (UTC+05:30)
     * and returns epoch milliseconds; for example, 1970-01-01 and 05:30:00 give 0, and text that
     * fails to parse gives -1.
     */
    public static long parseIndiaTimeMillis(String date, String time)
    {
        long epochmilis = 0;

        // a function that returns epoch time of a date in Indian Standard time
        String actualDateString = date + " " + time;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        try {
            // Dates that overflow their field, such as a 13th month, roll over under
            // SimpleDateFormat's default lenient parsing instead of failing.
            epochmilis = dateFormat.parse(actualDateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            epochmilis = -1;
        }
        return epochmilis;
    }

    /**
     * Turns each map entry into an object of the form {"name": key, "value": value}, in the map's
     * own iteration order; a failed entry is logged and skipped, and the rest are still added.
     */
    static JSONArray mapToJsonArray(Map<String, String> map) {

        JSONArray array = new JSONArray();
        for (String key : map.keySet()) {
            try {
                JSONObject object = new JSONObject();
                object.put("name", key);
                // org.json removes a key that is put with a null value, so an entry whose value is
                // null yields an object holding only "name".
                object.put("value", map.get(key));
                array.put(object);
            } catch (JSONException e) {

                Logger.logErrorWithThrowable(TAG, "mapToJsonString Exception = ", e);
            }

        }

        return array;
    }

    /**
     * The returned object holds only "success": false, which is how callbacks report failure with
     * code -1.
     */
    static JSONObject createFailureResponse(String errorMsg) {

        JSONObject response = new JSONObject();

        try {
            response.put("success",false);
        } catch (Exception e) {

        }

        return response;
    }

    /**
     * Compares the app version code saved in preferences with the one the app reports now; on any
     * difference, including a first run where nothing is saved, it wipes the local database and
     * the deep-link store.
     */
    public static void clearAllData(Context context)
    {
        int dataVersion = AppConfig.getInstance().dataVersion;
        Logger.logDebug(TAG, "clearAllData - dataVersion = " + dataVersion);
        PrefReader readpref = new PrefReader(context);
        DeepLinkStore deeplinkstore = new DeepLinkStore(context);
        int storedDataVersion = readpref.readDataVersion();
        Logger.logDebug(TAG, "clearAllData - ReadPrefrence storedDataVersion = " + storedDataVersion);
        String readVersion = readpref.readVersion();
        String versionCode = AppConfig.getInstance().getAppVersionCode(context);
        // The two data-version values above are only logged; the comparison here uses the version
        // codes alone.
        if(!versionCode.equals(readVersion))
        {
            // The previously saved version code is kept in lastScreenName before the new one
            // overwrites it, and buildAppInfo later sends it in the application payload.
            AppConfig.getInstance().lastScreenName = readVersion;
            deeplinkstore.saveAppVersionCode(versionCode);
            // Deleting the database before reset() and saveDataVersion means the store starts
            // empty for the new version and then records the current data version.
            context.deleteDatabase("PepperAgent.db");
            deeplinkstore.reset();
            deeplinkstore.saveDataVersion(AppConfig.getInstance().dataVersion);
        }
    }





    /**
     * Builds the time, user, application, device and referrer sections on the calling thread, then
     * hands them to RegisterUserTask on a new thread; a JSON failure calls the callback with -1,
     * and other failures are only logged.
     */
    static void registerUser(Context context, ResponseCallback callback) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", SdkUtils.buildTimeJson());
            jsonObject.put("user", SdkUtils.buildUserInfo(context).toJson());
            jsonObject.put("application", SdkUtils.buildAppInfo(context).toJson());
            jsonObject.put("device", SdkUtils.buildDeviceInfo(context).toJson());
            jsonObject.put("referrer", SdkUtils.buildReferrerInfo(context).toJson());

            // While the flag reads true, no thread starts and the callback is never called for
            // this request.
            if (!uploading) {
                Thread thread = new Thread(new RegisterUserTask(jsonObject, callback));
                thread.start();
                Logger.logVerbose(TAG, "registerUser thread running with id = " + thread.getId() +" and state = " + thread.getState());
            }

        }
        catch (JSONException e) {
            // The flag is reset here because a failure happens before any upload thread could
            // clear it.
            uploading = false;
            callback.onResponse(-1, createFailureResponse(e.getMessage()));
        }
        catch (Exception e) {
            uploading = false;
            Logger.logErrorWithThrowable(TAG, "registerUser Exception = ", e);
        }
    }



    /**
     * Builds one batch payload and sends it through UploadTask on a new thread; the callback gets
     * -1 synchronously only when the JSON cannot be assembled.
     */
    static void uploadLog(Context context,
                          List<SessionInfo> sessions,
                          List<EventRecord> events,
                          List<ScreenRecord> windows,
                          List<FlowInfo> flows,
                          ResponseCallback callback) {

        JSONArray jsonEvents = new JSONArray();
        JSONArray jsonWindows = new JSONArray();
        JSONArray jsonSessions = new JSONArray();
        JSONArray jsonFlows = new JSONArray();
        JSONObject jsonTime = buildTimeJson();
        String key = "";
        // buildAppInfo puts AppConfig.appKey in userId, so each block key takes the form
        // appKey-eventName, which matches the entries processSetChangeUrl adds.
        String appkey = buildAppInfo(context).userId;

        // Blocked events are removed from the caller's own list, so that list is shorter after the
        // call; the i-- step re-examines the index that the next element has moved into.
        for(int i=0; i<events.size(); i++)
        {
            key = appkey +"-"+events.get(i).eventName;
            if(AppConfig.getInstance().blockedEvents.contains(key))
            {
                events.remove(i);
                i--;
            }
        }

        // Runs after the filter, so a batch whose events were all blocked still uploads, with an
        // empty events array.
        if (events != null && !events.isEmpty()) {
            for (EventRecord eventRecord : events) {
                jsonEvents.put(eventRecord.toJson());
            }
        }

        if (sessions != null && !sessions.isEmpty()) {
            for (SessionInfo sessionRecord : sessions) {
                jsonSessions.put(sessionRecord.toJson());
            }
        }

        if (flows != null && !flows.isEmpty()) {
            for (FlowInfo endRecord : flows) {
                // Only the flow data of each FlowInfo is sent, not the whole record.
                jsonFlows.put(endRecord.flowData);
            }
        }

        try {
            JSONObject postJson = new JSONObject();
            postJson.put("time", jsonTime);
            postJson.put("user", SdkUtils.buildUserInfo(context).toJson());
            postJson.put("application", SdkUtils.buildAppInfo(context).toJson());
            postJson.put("device", SdkUtils.buildDeviceInfo(context).toJson());
            postJson.put("sessions", jsonSessions);
            postJson.put("events", jsonEvents);
            postJson.put("windows", jsonWindows);
            postJson.put("flows", jsonFlows);
            postJson.put("campaign", SdkUtils.buildCampaignInfo(context).toJson());
            postJson.put("misc", SdkUtils.buildMiscInfo(context).toJson());
            // The callback runs from the new thread once the task finishes, not from the caller.
            Thread thread = new Thread(new UploadTask(postJson, callback));
            thread.start();

        } catch (JSONException e) {

            Logger.logErrorWithThrowable(TAG, "uploadLog upload Exception ", e);
            // Reached only when assembling the JSON fails; the payload is dropped and nothing is
            // retried here.
            callback.onResponse(-1, createFailureResponse(e.getMessage()));
        }


    }

    /**
     * Reads a "set" array of "name=value" strings and applies them in order: an https
     * log_upload_url becomes the upload endpoint, sdkstatus becomes the status value, and
     * blockEvent adds names to the blocked list; failures are logged.
     */
    public static void processSetChangeUrl(JSONObject jsonObject)
    {
        try
        {
            if(jsonObject.has("set"))
            {
                Logger.logDebug(TAG, "processSetChangeUrl - found set directive ");

                JSONArray jsonArray = jsonObject.getJSONArray("set");
                // An upload URL or status set by one entry is not reset by the entries after it.
                boolean urlSet = false;
                boolean statusSet = false;
                if (jsonArray.length() > 0)
                {
                    for(int i=0; i< jsonArray.length(); i++)
                    {

                        String entry = jsonArray.getString(i);
                        Logger.logVerbose(TAG, "processSetChangeUrl - line = " + entry);

                        // Only entries that split into exactly two parts are applied; "a=b=c" and
                        // "flag" are skipped whole, and "x=" gives one part and is skipped too.
                        String[] nameValue = entry.split("=");
                        if(nameValue.length == 2)
                        {
                            if("log_upload_url".equals(nameValue[0]))
                            {

                                Logger.logVerbose(TAG, "processSetChangeUrl - log_upload_url = " + nameValue[1]);

                                String uploadUrl = nameValue[1];
                                // A rejected URL leaves urlSet false, so a later entry in the same
                                // array resets the endpoint to baseUrl.
                                if (isHttpsUrl(uploadUrl)) {
                                    AppConfig.getInstance().endpointOverride = uploadUrl;
                                    ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                                    urlSet = true;
                                } else {
                                    Logger.logError(TAG, "processSetChangeUrl - ignoring non-https log_upload_url");
                                }
                                Logger.logVerbose(TAG, "processSetChangeUrl -  Base url = " + AppConfig.getInstance().baseUrl);
                                Logger.logVerbose(TAG, "processSetChangeUrl -  Base_url_update = " + AppConfig.getInstance().endpointOverride);

                            }
                            else if (!urlSet) {

                                // Each non-URL entry that comes before any accepted log_upload_url
                                // points the endpoint back at baseUrl and saves the config.
                                AppConfig.getInstance().endpointOverride = AppConfig.getInstance().baseUrl;
                                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

                            }

                            // Any entry whose name is not sdkstatus resets the status to 0, until
                            // an sdkstatus entry has set it.
                            Integer  sdk_status=0;

                            // Example: ["blockEvent=Buy", "sdkstatus=5"] stores 0 for the first
                            // entry and then 5; in the reverse order, 5 is stored and then kept.
                            if("sdkstatus".equals(nameValue[0]))
                            {
                                Logger.logDebug(TAG, "processSetChangeUrl - update sdkstatus " + nameValue[1]);
                                String status = nameValue[1];
                                Logger.logVerbose(TAG, "processSetChangeUrl - sdkstatus = " + status);
                                if(!TextUtils.isEmpty(status)){
                                    // A non-numeric value throws here, and the outer catch ends
                                    // the loop, so later entries in the array are not applied.
                                    sdk_status = Integer.valueOf(status);
                                    updateSdkStatus(sdk_status);
                                    statusSet = true;

                                }
                            }
                            else if (!statusSet) {
                                // Each call also persists the config and recomputes sessionToken,
                                // so a long array saves the config several times.
                                updateSdkStatus(sdk_status);
                            }

                            if("blockEvent".equals(nameValue[0]))

                            {
                                Logger.logDebug(TAG, "processSetChangeUrl - blockEvent =" + nameValue[1]);
                                // Names are trimmed and added only once. The server sends them
                                // without the appKey prefix that uploadLog matches, so it is added.
                                String[] arrList = nameValue[1].split(",");
                                for (int cnt=0; cnt< arrList.length; cnt++)
                                {
                                    // Example: with appKey "abc", "blockEvent=Buy, Share" adds
                                    // "abc-Buy" and "abc-Share", each added only if it is not
                                    // already present.
                                    String blocked = AppConfig.getInstance().appKey + "-" + arrList[cnt].trim();
                                    if(!AppConfig.getInstance().blockedEvents.contains(blocked))
                                        AppConfig.getInstance().blockedEvents.add(blocked);
                                }

                            }
                        }
                    }
                }
            }

        }catch(Exception e)
        {
            Logger.logError(TAG,"processSetChangeUrl - Exception = " + e.getMessage());
        }
    }









    private static boolean isHttpsUrl(String value) {
        try {
            URL url = new URL(value.trim());
            return "https".equalsIgnoreCase(url.getProtocol()) && !TextUtils.isEmpty(url.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts the token payload to the base URL plus fcmTokenPath only while the app is not in the
     * foreground; upload runs on this thread, so the caller must not be the main thread.
     */
    static void uploadFcmToken(JSONObject postJson, ResponseCallback callback) {

        Logger.logError(TAG,"fcmUploadToken  = " + AppConfig.getInstance().isForeground);

        try
        {
            // In the foreground branch, nothing is sent and the callback is never called.
            if (AppConfig.getInstance().isForeground==false) {
                upload(getBaseUrl() + AppConfig.getInstance().fcmTokenPath, postJson, callback);
            } else {
                Logger.logError(TAG, "sendFcmtrue == true");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes value in base 62, most significant digit first, left-padded with '0' to exactly
     * length characters, and throws when value needs more digits than that.
     */
    public static char[] toBase62Padded(int value, int length) {
        char[] buffer = new char[length];
        Arrays.fill(buffer, '0');

        // Example: value 125 with length 3 gives 125 % 62 = 1, then 2 % 62 = 2, then 0, so the
        // result is "021" (2*62 + 1 = 125).
        for (int i = length - 1; i >= 0; i--) {
            buffer[i] = ALPHABET[value % 62];
            value /= 62;
        }

        // A leftover quotient means the number did not fit; a negative value gives a negative
        // remainder, which fails on the ALPHABET index before reaching this check.
        if (value > 0) {
            throw new IllegalArgumentException("Invalid encoding length: " + length);
        }

        return buffer;
    }

    /**
     * Copies the current AppConfig values into a new AppInfo; several target fields carry config
     * fields with other names, so the JSON shape depends on this mapping and on AppInfo.toJson.
     */
    static AppInfo buildAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();

        // userId receives the app key, which uploadLog reads back to build its block keys.
        appInfo.userId = AppConfig.getInstance().appKey;
        appInfo.appVersion = AppConfig.getInstance().getAppVersion();
        appInfo.appVersionCode = AppConfig.getInstance().getAppVersionCode(context);
        appInfo.installSource=AppConfig.getInstance().installSource;
        appInfo.sdkVersion=AppConfig.getInstance().sdkVersion;
        // The installer package, install date string and install time from collectInstallInfo
        // travel in pendingPayload, encodedParams and lastFlushTime.
        appInfo.pendingPayload = AppConfig.getInstance().installerPackage;
        appInfo.encodedParams = AppConfig.getInstance().installDate;
        appInfo.lastFlushTime = AppConfig.getInstance().installTime;
        appInfo.packageName = context.getPackageName();
        appInfo.priority =  AppConfig.getInstance().priority;
        appInfo.lastScreenName =  AppConfig.getInstance().lastScreenName;

        return appInfo;
    }





   /**
    * Makes a new formatter on each call, so it is not shared across threads, and it formats the
    * current time in the device's default zone.
    */
   static String formatNow(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date());
    }

    /**
     * Blocks on the network: it POSTs the gzip-compressed JSON with identifying query parameters,
     * passes 0 and the parsed reply to the callback on HTTP 200, and otherwise passes -1 with a
     * failure object.
     */
    static void upload(String serviceUrl, JSONObject postJson, ResponseCallback callback) {
        Logger.logDebug(TAG, "upload - request to " + serviceUrl);
        Logger.logDebug(TAG, "upload - postJson = " + postJson.toString());

        try {

            // Each call to upload reads these AppConfig values afresh; a null among the encoded
            // values makes URLEncoder throw, and the catch reports it as -1.
            String queryUrl = "appkey=" + URLEncoder.encode(AppConfig.getInstance().appKey, "UTF-8")
                    + "&sdkVersion=" + URLEncoder.encode(AppConfig.getInstance().sdkVersion, "UTF-8")
                    + "&Appversion=" + URLEncoder.encode(AppConfig.getInstance().getAppVersion(), "UTF-8")
                    + "&userid=" + URLEncoder.encode(AppConfig.getInstance().getAdvertisingId(), "UTF-8")
                    + "&deviceId=" + AppConfig.getInstance().getDeviceId();

            URL url = new URL(serviceUrl + "?" + queryUrl);

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // The header tells the server the body is gzip, and it must match the stream wrapped
            // below, or the server reads compressed bytes as raw JSON.
            connection.addRequestProperty("Content-Encoding", "gzip");

            // Closing the writer also finishes the gzip trailer, and this must happen before
            // getResponseCode, which ends the request body and waits for the reply.
            PrintWriter out = new PrintWriter(new GZIPOutputStream(connection.getOutputStream()));

            out.print(postJson.toString());
            out.flush();
            out.close();

            // Any status other than 200, including other 2xx codes such as 201 or 204, takes the
            // failure branch.
            int httpResponse = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            Logger.logDebug(TAG, "Response Code = " + httpResponse);
            Logger.logVerbose(TAG, "Response String = " + responseMessage);
            if (httpResponse == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();

                byte[] buffer = new byte[4096];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the reply in 4096-byte chunks until read returns -1; the bytes are
                // decoded with the platform default charset.
                while (true) {
                    int b = is.read(buffer);
                    if (b > -1)
                        baos.write(buffer, 0, b);
                    else
                        break;
                }

                // A reply that is not a JSON object throws here, so the catch below reports -1
                // even though the server answered 200.
                JSONObject json = new JSONObject(baos.toString());
                callback.onResponse(0, json);
                is.close();
            }
            else
            {
                // The status-code text passed in does not appear in the object that
                // createFailureResponse returns.
                callback.onResponse(-1, createFailureResponse("statusCode: " + connection.getResponseCode()));
            }
            connection.disconnect();
        } catch (Exception e) {

            Logger.logErrorWithThrowable(TAG, "upload Exception = ", e);
            callback.onResponse(-1, createFailureResponse(e.getMessage()));
        }
        finally
        {
            // Runs on every path, success or failure, so the next registerUser call can start a
            // thread.
            uploading = false;
        }
    }

    /**
     * Sends to the base URL plus updateGaidPath, with the same blocking behaviour and callback
     * codes as upload.
     */
    static void uploadToServer(JSONObject postJson, ResponseCallback callback) {

        String serviceUrl = getBaseUrl() + AppConfig.getInstance().updateGaidPath;
        upload(serviceUrl, postJson, callback);
    }


    /**
     * Scans the stored events and takes the index of the last one whose name matches, ignoring
     * case, then adds one; with no match it returns 1.
     */
    public static int nextEventIndex(String eventName) {

        int nextIndex = 0;
        List<EventRecord> events = ConfigStore.getInstance().getEvents();

        // Example: stored "Buy" with index 3 followed by "buy" with index 2 gives 3, because the
        // last match in list order wins, not the highest index.
        for(EventRecord item:events){
            if(item.eventName.equalsIgnoreCase(eventName)){
                nextIndex = item.index;
            }
        }

        return ++nextIndex;
    }

    /**
     * Combines campaign fields from AppConfig with fixed values: empty name, note and coupon,
     * currency "INR" and amount 0.
     */
    static CampaignInfo buildCampaignInfo(Context context) {
        CampaignInfo campaignInfo = new CampaignInfo();
        campaignInfo.gdprStatus = AppConfig.getInstance().gdprStatus;
        campaignInfo.networkType = AppConfig.getInstance().networkType;
        campaignInfo.campaignType = AppConfig.getInstance().campaignCode;
        campaignInfo.campaignId = AppConfig.getInstance().campaignId;
        campaignInfo.tier = AppConfig.getInstance().tier;
        campaignInfo.campaignName = "";
        campaignInfo.locale = AppConfig.getInstance().locale;
        campaignInfo.campaignNote ="";
        campaignInfo.currency ="INR";
        campaignInfo.amount = 0;
        campaignInfo.couponCode = "";
        campaignInfo.deviceToken = AppConfig.getInstance().deviceToken;

        return campaignInfo;
    }

    /**
     * Returns {"date", "time", "time_e"} for the current moment; on failure the object may be
     * partly filled or empty, but never null.
     */
    static JSONObject buildTimeJson() {

        JSONObject timeJson = new JSONObject();


        try{
            Calendar calendar = Calendar.getInstance();
            try{
                long epoch = calendar.getTimeInMillis() / 1000;
            }
            catch (Exception e) {
                Logger.logDebug(TAG, "getOpenTime - Exception = " + e.getMessage());
            }


            // Both strings come from one Calendar read, so the date and the time always describe
            // the same instant.
            String currentDate = dateFormat.format(calendar.getTime());
            String currentTime = timeFormat.format(calendar.getTime());

            try {

                timeJson.put("date", currentDate);
                timeJson.put("time", currentTime);
                // The device-local fields are read back as Kolkata time, so time_e equals the real
                // epoch milliseconds only when the device offset is UTC+05:30; otherwise it is
                // shifted by the offset difference.
                long time_e = parseIndiaTimeMillis(currentDate,currentTime);
                timeJson.put("time_e", time_e);

            } catch (JSONException e) {
                Logger.logErrorWithThrowable(TAG, "jsontime Exception = " ,e);
            }
        }
        catch (Exception e){
            Logger.logErrorWithThrowable(TAG, "createTimeJson Exception = " ,e);
        }


        return timeJson;


    }

    /**
     * Collects device, display, SIM, network, location, opt-out and user-agent values; any getter
     * that fails falls back to an empty string, "2G" or 0 rather than throwing.
     */
    static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.model = SdkUtils.getModel();
        deviceInfo.manufacturer = SdkUtils.getManufacturer();
        deviceInfo.platform = SdkUtils.getPlatform();
        deviceInfo.osVersion = SdkUtils.getOsVersion();
        deviceInfo.screenWidth = getScreenWidth(context);
        deviceInfo.screenHeight = getScreenHeight(context);
        deviceInfo.language = SdkUtils.getLanguage(context);
        deviceInfo.simMcc = getSimMcc(context);
        deviceInfo.simMnc = getSimMnc(context);
        deviceInfo.networkType = getNetworkType(context);
        deviceInfo.latitude = getLatitude(context);
        deviceInfo.longitude = getLongitude(context);
        deviceInfo.accuracy = getLocationAccuracy(context);
        deviceInfo.density = SdkUtils.getDeviceDensity(context);
        // getOptOutFlag blocks on the advertising-ID service, so building this object on the main
        // thread reports 0 for opt-out.
        deviceInfo.optOut = SdkUtils.getOptOutFlag(context);
        deviceInfo.userAgent = getUserAgent(context);

        return deviceInfo;
    }

    static String getCurrentDate() {
        return formatNow("yyyy-MM-dd");
    }

    /**
     * Turns each run of whitespace into one underscore and lowercases in the default locale; for
     * example, "Add  To Cart" becomes "add_to_cart".
     */
    public static String toSnakeCase(String name) {
        return  name.replaceAll("\\s+", "_").toLowerCase();
    }

    /**
     * "sdk" for the SDK's own events, whose names start with "_" (_age, _revenue, _reengagement
     * ...), "app" for the events the app names.
     */
    static String getOriginType(String eventName) {
        return eventName.startsWith("_") ? "sdk" : "app";
    }

    /**
     * The campaign an event is counted for: the campaign open id stored for this install, or "-1"
     * when none is stored, as the profile events send it.
     */
    static String getCampaignOpenId() {
        String campaignId = new PrefReader(AppConfig.getInstance().appContext).getCampaignId();
        return TextUtils.isEmpty(campaignId) ? "-1" : campaignId;
    }

    /**
     * Wraps the stored install referrer and attaches firstOpenTime, the seconds value set by
     * recordFirstLaunchTime, as lastSyncTime.
     */
    static ReferrerInfo buildReferrerInfo(Context context) {
        String referrer = AppConfig.getInstance().installReferrer;
        ReferrerInfo referrerInfo = new ReferrerInfo(referrer);

        referrerInfo.lastSyncTime = AppConfig.getInstance().firstOpenTime;

        return referrerInfo;
    }

   static String getCurrentTime() {
        return formatNow("HH:mm:ss");
    }



    /**
     * Splits on '&' and then '=', and a pair that does not give exactly two parts maps its key to
     * ""; later duplicates overwrite earlier ones, and values are not URL-decoded.
     */
    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> params = new HashMap<>();
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            // Example: "a=1&b&c=x=y" gives a→"1", b→"" and c→""; an empty input gives one entry,
            // ""→"".
            String[] keyValue = pair.split("=");
            String value = "";
            if(keyValue.length==2){
                value = keyValue[1];
            }
            params.put(keyValue[0], value);
        }
        return params;
    }

    /**
     * Fills UserInfo by field: advertisingId takes config userId, previousAdvertisingId takes
     * config advertisingId, and deviceModel takes the stored IMEI.
     */
    static UserInfo buildUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();
        userInfo.advertisingId = AppConfig.getInstance().userId;
        userInfo.userName = "";
        userInfo.previousAdvertisingId = AppConfig.getInstance().advertisingId;
        userInfo.androidId = getAndroidId(context);
        userInfo.deviceModel = AppConfig.getInstance().imei;
        userInfo.batchSize = AppConfig.getInstance().batchSize;
        userInfo.region = AppConfig.getInstance().region;

        return userInfo;
    }



    /**
     * Appends five base-62 random characters to the decimal current-time milliseconds, so IDs made
     * within the same millisecond differ only in their random part.
     */
    public static String generateId() {

        StringBuilder sb = new StringBuilder();
        // nextInt(0x0FFFFFFF) returns at most 268,435,454, below 62^5 = 916,132,832, so five
        // characters always fit and toBase62Padded never throws here.
        int randomInt = random.nextInt(0x0FFFFFFF);
        sb.append(System.currentTimeMillis());
        // random part, base62-encoded to five characters
        char[] encoded = toBase62Padded(randomInt, 5);
        sb.append(encoded);
        Logger.logVerbose(TAG,"generateId - id = " + sb);

        return sb.toString();
    }


    /**
     * Posts the advertising ID once userId, appKey and the stored advertisingId are all present;
     * if any is empty, it schedules GaidRetryTask thirty seconds later and sends nothing now.
     */
    static void sendGaidToServer(String gaid) {
        try {
            String userId = AppConfig.getInstance().userId;
            String appKey = AppConfig.getInstance().appKey;
            // The check reads the stored advertisingId, while the value sent is the gaid argument.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
                Logger.logDebug(TAG, "sendGaidToServer userId, appKey, GAID not NULL");
                Timer timer = new Timer();
                // Each call while data is missing creates its own Timer, and with it a timer
                // thread.
                timer.schedule(new GaidRetryTask(), 30*1000);
            } else {
                JSONObject postJson = new JSONObject();
                postJson.put("user", userId);
                postJson.put("gaid", gaid);
                postJson.put("appkey", appKey);
                postJson.put("version" , AppConfig.getInstance().getAppVersion());
                postJson.put("versioncode",AppConfig.getInstance().appVersionCode);

                Logger.logVerbose(TAG, "sendGaidToServer userId, appKey, GAID not NULL");
                // GaidTask runs on a new thread, so this method returns before the post completes.
                Thread thread = new Thread(new GaidTask(postJson));
                thread.start();
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "sendGaidToServer - Exception =  ",e);
        }
    }

    /**
     * Copies five config fields into MiscInfo; nothing is read from the device here.
     */
    static MiscInfo buildMiscInfo(Context context) {
        MiscInfo miscInfo = new MiscInfo();
        miscInfo.bundleId = AppConfig.getInstance().bundleId;
        miscInfo.countryCode = AppConfig.getInstance().countryCode;
        miscInfo.carrier = AppConfig.getInstance().carrier;
        miscInfo.osVersion = AppConfig.getInstance().osVersion;
        miscInfo.manufacturer = AppConfig.getInstance().manufacturer;
        return miscInfo;
    }

    static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    static String getModel() {
        return Build.MODEL;
    }


    static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the display's densityDpi, or 0 if the resources cannot be read.
     */
    public static int getDeviceDensity(Context context){

        try{
        return context.getResources().getDisplayMetrics().densityDpi;
        }catch (Exception e){
            Logger.logError(TAG,"getDeviceDensity Excpetion = " + e.getMessage());
        }
        return 0;
    }


    static String getPlatform() {
        return "android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Starts an AdvertisingIdTask only while no advertising ID is stored, so calls made once one
     * is stored do nothing.
     */
    public static void fetchAdvertisingId(Context context) {
        Logger.logVerbose(TAG,"getGoogleAdvertisingtID start");
        if (TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
            Logger.logDebug(TAG, "getGoogleAdvertisingtID - advertisingID is Empty");
            AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(context);
            advertisingIdTask.execute();
        }
    }

    /**
     * Sets sessionToken to the text of the value that extractBit returns for position 7 of
     * cacheAgeSeconds, then persists the config.
     */
    public static void refreshSdkStatusCode()
    {
        AppConfig.convertToBinary(AppConfig.getInstance().cacheAgeSeconds);
        String sessionvalue = String.valueOf(AppConfig.extractBit(AppConfig.getInstance().cacheAgeSeconds, 7));
        AppConfig.getInstance().sessionToken = sessionvalue;
        ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
    }

    /**
     * Same pattern as fetchAdvertisingId, but the check is on fallbackAdvertisingId and the task
     * run is AdvertisingIdRecheckTask.
     */
    public static void recheckAdvertisingId(Context context) {
        Logger.logDebug(TAG, "getGoogleAdvertisingtID Start");
        if (TextUtils.isEmpty(AppConfig.getInstance().fallbackAdvertisingId)) {
            Logger.logDebug(TAG,"getGoogleAdvertisingtID advertisingID is Empty");
            AdvertisingIdRecheckTask recheckTask = new AdvertisingIdRecheckTask(context);
            recheckTask.execute();
        }
    }

    /**
     * Any non-empty endpointOverride wins; otherwise the host is built from the app key, so an
     * empty app key gives a host that begins with a dot.
     */
    public static String getBaseUrl() {
        String baseurl = "https://" + AppConfig.getInstance().appKey + ".analytics.example";
        if (!TextUtils.isEmpty(AppConfig.getInstance().endpointOverride)) {
            Logger.logDebug(TAG, "Base_url_update is not Empty");
            baseurl = AppConfig.getInstance().endpointOverride;
        } else {
            Logger.logDebug(TAG, "Base_url_update is Empty");
        }
        return baseurl;
    }

    @SuppressLint("MissingPermission")
    public static void readImei(Context _context) {
        // getImei exists from Android 8.0, and from Android 10 it throws for an app without
        // privileged phone access.
        if (SdkUtils.hasPhoneStatePermission(_context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager tManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
            String uid = tManager.getImei(0);
            AppConfig.getInstance().imei = uid;
        }
    }

    /**
     * Fills the installer package and the install date and time once each, only while they are
     * empty; a failure in one branch skips any branch not yet run.
     */
    public static void collectInstallInfo(Context context) {
        try {

            if (TextUtils.isEmpty(AppConfig.getInstance().installerPackage)) {
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                // PackageManager returns null when no installer is recorded, as for a sideloaded
                // APK, so the field stays empty and is looked up again on the next call.
                String source = packageManager.getInstallerPackageName(packageName);
                if (source != null) {
                    Logger.logDebug(TAG, "getInstallInfo - source != null");
                    AppConfig.getInstance().installerPackage = source;
                }

            }

            // The install time comes from the last-modified time of the APK file, which an app
            // update rewrites.
            if (TextUtils.isEmpty(AppConfig.getInstance().installDate)) {

                long Iepoch = 0;
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo app = packageManager.getApplicationInfo(context.getPackageName(), 0);
                File file = new File(app.sourceDir);
                // lastModified returns 0 when the file cannot be read, which formats as the epoch
                // start.
                long time = file.lastModified();

                java.sql.Date sqlDate = new java.sql.Date(time);
                String pattern = "dd MMM yyyy HH:mm:ss z";

                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                String indianDate = dateFormat.format(sqlDate);

                AppConfig.getInstance().installDate = indianDate;

                // Parsing the formatted text back drops the milliseconds: a lastModified of
                // 1,234,567 ms is stored as installTime 1,234,000.
                Date mDate = dateFormat.parse(indianDate);
                Iepoch = mDate.getTime();

                AppConfig.getInstance().installTime = Iepoch;

                Logger.logError(TAG, "getInstallInfo - Iepoch = " + Iepoch);
            }

        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "getInstallInfo Exception = ", e);
        }
    }

    static String getLanguage(Context context) {
        Locale current = context.getResources().getConfiguration().locale;
        return current.getLanguage();
    }


    /**
     * Asks each enabled provider for its last known fix and keeps the one with the smallest
     * accuracy radius; returns null when there is no fix or no fine-location permission.
     */
    public static Location getBestLocation(Context context) {

        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        Location l = null;

        for (String provider : providers) {
            // Without the permission, l stays null on every pass and each provider is skipped.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                l = mLocationManager.getLastKnownLocation(provider);
            }

            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter radius; for example, a 12 m fix replaces a
            // 40 m fix.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        return bestLocation;

    }

    /**
     * Takes the first three digits of the SIM operator code and passes them through parseInt,
     * which drops leading zeros; for example, "310026" gives "310".
     */
    static String getSimMcc(Context context) {
        String strMcc = "";
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // A missing, short or non-numeric operator string throws here, and the method returns
            // "".
            strMcc = String.valueOf(Integer.parseInt(simOperator.substring(0, 3)));
        } catch (Exception e) {
        }
        return strMcc;
    }

    static String getSimMnc(Context context) {
        String strMnc = "";
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // Takes everything after the first three digits, again without leading zeros: "310026"
            // gives "26", and "310" alone gives "" because parseInt("") throws.
            strMnc = String.valueOf(Integer.parseInt(simOperator.substring(3)));
        } catch (Exception e) {

        }
        return strMnc;
    }

    /**
     * Returns "wifi", "2G", "3G" or "4G" from the active network's type and subtype.
     */
    static String getNetworkType(Context context) {
        // "2G" is also what is returned without the permission, with no active network, or for
        // networks that are neither Wi-Fi nor mobile.
        String network_type = "2G";//Unknown

        if (SdkUtils.hasNetworkStatePermission(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    network_type = "wifi";
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String type = activeNetwork.getSubtypeName();
                    switch (activeNetwork.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            network_type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            network_type = "3G";
                            break;
                        // Subtypes not listed above, including LTE and newer ones, count as "4G"
                        // unless the subtype name is one of the three 3G names.
                        default:
                            if (type.equalsIgnoreCase("TD-SCDMA")
                                    || type.equalsIgnoreCase("WCDMA")
                                    || type.equalsIgnoreCase("CDMA2000")) {
                                network_type = "3G";
                            } else {
                                network_type = "4G";
                            }
                    }

                }
            }
        }
        return network_type;
    }

    /**
     * Stores the first-open time in seconds once, guarded by firstLaunchDone; later calls only
     * log.
     */
    public static void recordFirstLaunchTime(Context context) {
        try {

            if (!AppConfig.getInstance().firstLaunchDone)
            {
                Calendar calendar = Calendar.getInstance();
                long openTime = (int)(calendar.getTimeInMillis() / 1000);
                long currentTime = System.currentTimeMillis()/1000;
                // The time is saved before the flag, so a failure between the two saves leaves the
                // flag false and the time is recorded again on the next call.
                AppConfig.getInstance().firstOpenTime = openTime;
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
                AppConfig.getInstance().firstLaunchDone = true;
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
            }
            else {
                Logger.logError(TAG,"getOpenTime - isfirstlaunch = " + AppConfig.getInstance().firstLaunchDone);
            }

        } catch (Exception e) {
            Logger.logDebug(TAG, "getOpenTime Exception = " + e.getMessage());
        }
    }


    /**
     * Returns 1 when limit-ad-tracking is on and 0 otherwise, including when the lookup fails, and
     * also caches the flag in AppConfig.limitAdTracking.
     */
    public static int getOptOutFlag(Context context) {
        int setOptOut = 0;
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread; that
            // exception reaches the last catch and leaves the result at 0.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            boolean isLAT = adInfo.isLimitAdTrackingEnabled();
            Logger.logError(TAG,"getOptOut value = " + isLAT);
            AppConfig.getInstance().limitAdTracking = isLAT;
            if (AppConfig.getInstance().limitAdTracking) {
                setOptOut = 1;
            } else {
                setOptOut = 0;
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setOptOut;

    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the WebView user-agent string, or "" if any step fails.
     */
    public static String getUserAgent(Context context) {

        String userAgent = "";
        try {
            // A missing class throws ClassNotFoundException, which the outer catch turns into "".
            Class.forName("android.os.AsyncTask");
            // using JellyBean WebSettings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On JELLY_BEAN_MR1 and later, the static getter reads the default string without
                // creating a WebView.
                userAgent = WebSettings.getDefaultUserAgent(context);
                try {
                    // Replaces the literal three characters backslash, space, slash with a single
                    // slash.
                    userAgent = userAgent.replace("\\ /", "/");
                } catch (Exception | VerifyError e) {
                }
                return userAgent;
            } else {
                // Older releases need a WebView instance to read the string; WebView must be
                // created on the UI thread, or the catch below returns "".
                WebView wv = new WebView(context);
                userAgent = wv.getSettings().getUserAgentString();
                try {
                    userAgent = userAgent.replace("\\ /", "/");
                } catch (Exception | VerifyError e) {
                    return userAgent;
                }
                try {
                    wv.destroy();
                } catch (Exception | VerifyError e) {
                }
                return userAgent;

            }
        } catch (Exception | VerifyError e) {
        }
        return userAgent;
    }

    /**
     * A null location throws on getAccuracy, and the catch returns 0.0; otherwise the accuracy
     * radius in metres of the fix that getBestLocation picked is returned.
     */
    public static double getLocationAccuracy(Context context){

        try{
            float accuracy = SdkUtils.getBestLocation(context).getAccuracy();
            if(!TextUtils.isEmpty(String.valueOf(accuracy))){
                return accuracy;
            }
        }catch (Exception e){
            Logger.logError(TAG,"getaccuracy Excpetion = " + e.getMessage());
        }
        return 0.0;
    }


    /**
     * Returns the latitude of the fix that getBestLocation picked, or 0.0 when there is no fix.
     */
    public static double getLatitude(Context context) {
        try {
            Double latitude = SdkUtils.getBestLocation(context).getLatitude();
            if (!TextUtils.isEmpty(String.valueOf(latitude))) {
                return latitude;
            }
        }catch (Exception e){
            Logger.logError(TAG,"getlatitude Exception = "+e.getMessage());
        }
        return 0.0;
    }

    /**
     * Returns the longitude of the fix that getBestLocation picked, or 0.0 when there is no fix.
     */
    public static double getLongitude(Context context) {
        try {
            Double longitude = SdkUtils.getBestLocation(context).getLongitude();
            if (!TextUtils.isEmpty(String.valueOf(longitude))) {
                return longitude;
            }
        }catch (Exception e){
            Logger.logError(TAG,"getlongitude Exception = "+e.getMessage());
        }
        return 0.0;
    }




}
