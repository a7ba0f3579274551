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
    String dlpkgName = "";
    String dlclassName = "";
    String dldataUrl = "";
    String dlp = "";
    String partnerId = "";
    String openId = "";

    Context context;
    boolean isSuccess = false;
    PrefReader readPref;
    DeepLinkStore savePref;

    private static boolean deepLink(Context context, String packageName, String className, String url) {
        boolean isStarted = false;
        try {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                appIntent.setClassName(packageName, className);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Verify it resolves to a screen of this app that is open to other apps
                ActivityInfo target = appIntent.resolveActivityInfo(context.getPackageManager(), 0);
                if (target != null && target.exported && context.getPackageName().equals(target.packageName)) {
                    appIntent.putExtra("TalvoNixDataUrl", url);
                    context.startActivity(appIntent);
                    isStarted = true;
                }
            } catch (Exception ex) {
                Logger2.logError(TAG, "DeepLinkService Exception = " + ex.getMessage());
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    Logger2.logDebug(TAG, "Class not found - start intent");
                    ((Activity) context).startActivity(intent);
                } else
                    Logger2.logError(TAG, "Class not found and Intent also didn't fire");
            }
        } catch (Throwable t) {
        }
        return isStarted;
    }

    public static void onDeepLinkCount(Context context, String openId, String partnerId) {
        if (!TextUtils.isEmpty(openId)) {
            try {
                Map<String, String> dlinfo = new HashMap<String, String>();
                dlinfo.put("campaignOpenId", openId);
                dlinfo.put("partnerId", partnerId);
                PAgent.onEvent("_reengagement", dlinfo);

                PAgent.flush();
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "onDeepLinkCount Exception", e);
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
            readPref = new PrefReader(context);
            savePref = new DeepLinkStore(context);
            readPref.load();
            readPref.getDataUrl();
            readPref.getCampaignId();
            readPref.getPartnerId();
            Intent deeplinkingIntent = ((Activity) context).getIntent();
            String action = deeplinkingIntent.getAction();
            Uri uri = deeplinkingIntent.getData();

            Logger2.logDebug(TAG, "URI = " + uri);
            Logger2.logVerbose(TAG, "Action = " + action);
            Logger2.logVerbose(TAG, "Intent = " + deeplinkingIntent);
            String uristring = String.valueOf(uri);
            if (uri != null) {
                Logger2.logDebug(TAG, "uri != null and Action view");
                dlpkgName = uri.getQueryParameter("pkgName");
                dlclassName = uri.getQueryParameter("className");
                dldataUrl = uri.getQueryParameter("dataUrl");
                dlp = uri.getQueryParameter("dlp");
                partnerId = uri.getQueryParameter("p");
                openId = uri.getQueryParameter("c");

                Logger2.logVerbose(TAG, "PackageName = " + dlpkgName);
                Logger2.logVerbose(TAG, "ClassName = " + dlclassName);
                Logger2.logVerbose(TAG, "Data = " + dldataUrl);
                Logger2.logVerbose(TAG, "DLP = " + dlp);
                Logger2.logVerbose(TAG, "Openid = " + openId);
                Logger2.logVerbose(TAG, "Partner id = " + partnerId);

                if (TextUtils.isEmpty(dlpkgName) || TextUtils.isEmpty(dlclassName)) {
                    Logger2.logError(TAG, "Class or Package Empty");
                    Intent intent;

                    try {
                        intent = new Intent(this, Class.forName(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent().getClassName()));
                        intent.putExtra("TalvoNixDataUrl", dldataUrl);
                        this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        Logger2.logError(TAG, "Launch Application Exception" + e.getException());
                        e.printStackTrace();
                    }
                    return;
                }
                Logger2.logVerbose(TAG, "PackageName not Empty");
                isSuccess = deepLink(context, dlpkgName, dlclassName, dldataUrl);
                if (isSuccess) {
                    onDeepLinkCount(context, openId, partnerId);
                    AppConfig.getInstance().testMode = true;
                    Logger2.logDebug(TAG, "Reset Values Deferred Deeplink");
                    savePref.setDataUrl("");
                    savePref.setOpenId("");
                    savePref.setPartnerId("");
                } else
                    Logger2.logError(TAG, "Deeplink count not increased");
            } else {
                Logger2.logDebug(TAG, "URI Null or Action View Null ");
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    Logger2.logDebug(TAG, "Launch Application Intent Not Null");
                    ((Activity) context).startActivity(intent);
                } else
                    Logger2.logError(TAG, "Launch Application Intent Null");
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "Deep Linking Exception = " + e.getMessage());
        }
    }
}
