/*
 * Handles an incoming deep-link URI by reading a target package, class and data URL from its query
 * parameters and starting that screen. When the link is incomplete or absent, it starts the app's
 * launcher screen instead. onCreate parses the intent and calls deepLink to start the target. On
 * success it records a re-engagement event through onDeepLinkCount and clears the deferred link
 * values held in DeepLinkStore. deepLink starts a target only if it resolves to an exported
 * activity in this same package, and falls back to the launch intent if building or starting it
 * throws.
 */
package com.talvonix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.edugorillatestseries.R;

import java.util.HashMap;
import java.util.Map;

public class DeepLinking extends Activity {
    /**
     * Filled from the query parameters pkgName, className, dataUrl, dlp, p and c in that order;
     * getQueryParameter gives null for a missing key, so any of these may become null.
     */
    String dlpkgName = "";
    String dlclassName = "";
    String dldataUrl = "";
    String dlp = "";
    String partnerId = "";
    String openId = "";

    Context context;
    /**
     * Holds deepLink's result, true only once the target activity was actually started.
     */
    boolean isSuccess = false;
    PrefReader readPref;
    DeepLinkStore savePref;

    /**
     * Returns true only when the target was started; the fallback launch in the catch branch still
     * returns false, so onCreate neither counts it nor clears stored values.
     */
    private static boolean deepLink(Context context, String packageName, String className, String url) {
        boolean isStarted = false;
        try {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                appIntent.setClassName(packageName, className);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Verify it resolves to a screen of this app that is open to other apps
                ActivityInfo target = appIntent.resolveActivityInfo(context.getPackageManager(), 0);
                // Starts the target only if it resolves, is exported, and belongs to this app's
                // own package; a link naming another app's package resolves there and is skipped,
                // leaving isStarted false.
                if (target != null && target.exported && context.getPackageName().equals(target.packageName)) {
                    // The data URL travels both as the intent's data and under this extra key, the
                    // same key onCreate uses on its launcher fallback.
                    appIntent.putExtra("TalvoNixDataUrl", url);
                    context.startActivity(appIntent);
                    isStarted = true;
                }
            } catch (Exception ex) {
                Logger.logError(TAG, "DeepLinkService Exception = " + ex.getMessage());
                // The cast relies on the context being an Activity; onCreate passes the activity
                // itself.
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    Logger.logDebug(TAG, "Class not found - start intent");
                    ((Activity) context).startActivity(intent);
                } else
                    Logger.logError(TAG, "Class not found and Intent also didn't fire");
            }
        } catch (Throwable t) {
        }
        return isStarted;
    }

    /**
     * Does nothing when openId is empty, so links without a c parameter are never counted;
     * partnerId may be null and is put into the map as is.
     */
    public static void onDeepLinkCount(Context context, String openId, String partnerId) {
        if (!TextUtils.isEmpty(openId)) {
            try {
                Map<String, String> dlinfo = new HashMap<String, String>();
                dlinfo.put("campaignOpenId", openId);
                dlinfo.put("partnerId", partnerId);
                PAgent.onEvent("_reengagement", dlinfo);

                PAgent.flush();
            } catch (Exception e) {
                Logger.logErrorWithThrowable(TAG, "onDeepLinkCount Exception", e);
            }
        }


    }

    private static String TAG = "DeepLinking";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deeplinkdemo);
        context = this;

        try {
            String referrer = AppConfig.getInstance().installReferrer;
            // Both stores are built over this activity; load fills readPref before any of its
            // getters run.
            readPref = new PrefReader(context);
            savePref = new DeepLinkStore(context);
            readPref.load();
            readPref.getDataUrl();
            readPref.getCampaignId();
            readPref.getPartnerId();
            Intent deeplinkingIntent = ((Activity) context).getIntent();
            String action = deeplinkingIntent.getAction();
            Uri uri = deeplinkingIntent.getData();

            Logger.logDebug(TAG, "URI = " + uri);
            Logger.logVerbose(TAG, "Action = " + action);
            Logger.logVerbose(TAG, "Intent = " + deeplinkingIntent);
            String uristring = String.valueOf(uri);
            // Only a non-null data URI is treated as a deep link; any other launch of this
            // activity goes to the launcher screen in the else branch.
            if (uri != null) {
                Logger.logDebug(TAG, "uri != null and Action view");
                dlpkgName = uri.getQueryParameter("pkgName");
                dlclassName = uri.getQueryParameter("className");
                dldataUrl = uri.getQueryParameter("dataUrl");
                dlp = uri.getQueryParameter("dlp");
                partnerId = uri.getQueryParameter("p");
                openId = uri.getQueryParameter("c");

                Logger.logVerbose(TAG, "PackageName = " + dlpkgName);
                Logger.logVerbose(TAG, "ClassName = " + dlclassName);
                Logger.logVerbose(TAG, "Data = " + dldataUrl);
                Logger.logVerbose(TAG, "DLP = " + dlp);
                Logger.logVerbose(TAG, "Openid = " + openId);
                Logger.logVerbose(TAG, "Partner id = " + partnerId);

                // Both pkgName and className are needed to address a target; without either, the
                // launcher activity is started by class name with whatever dataUrl was given, and
                // nothing is counted.
                if (TextUtils.isEmpty(dlpkgName) || TextUtils.isEmpty(dlclassName)) {
                    Logger.logError(TAG, "Class or Package Empty");
                    Intent intent;

                    try {
                        // The launcher class name comes from the package's launch intent; if there
                        // is none, getLaunchIntentForPackage returns null and the resulting
                        // exception falls to the outer catch rather than this one.
                        intent = new Intent(this, Class.forName(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent().getClassName()));
                        intent.putExtra("TalvoNixDataUrl", dldataUrl);
                        this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        Logger.logError(TAG, "Launch Application Exception" + e.getException());
                        e.printStackTrace();
                    }
                    return;
                }
                Logger.logVerbose(TAG, "PackageName not Empty");
                isSuccess = deepLink(context, dlpkgName, dlclassName, dldataUrl);
                // Only a started deep link is counted and resets the stored data URL, open ID and
                // partner ID to empty strings.
                if (isSuccess) {
                    onDeepLinkCount(context, openId, partnerId);
                    // Records in the shared AppConfig that a deep link was opened.
                    AppConfig.getInstance().deepLinkHandled = true;
                    Logger.logDebug(TAG, "Reset Values Deferred Deeplink");
                    savePref.setDataUrl("");
                    savePref.setOpenId("");
                    savePref.setPartnerId("");
                } else
                    Logger.logError(TAG, "Deeplink count not increased");
            } else {
                Logger.logDebug(TAG, "URI Null or Action View Null ");
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    Logger.logDebug(TAG, "Launch Application Intent Not Null");
                    ((Activity) context).startActivity(intent);
                } else
                    Logger.logError(TAG, "Launch Application Intent Null");
            }
        } catch (Exception e) {
            Logger.logError(TAG, "Deep Linking Exception = " + e.getMessage());
        }
    }
}
