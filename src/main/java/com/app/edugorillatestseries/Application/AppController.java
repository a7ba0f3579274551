/*
 * Sets up process-wide services when the app process starts: the Facebook SDK, preferences, a
 * default font for inflated views, Paper storage, a network-change receiver, TalvoNix and
 * MoEngage, and then records an install or update status. Three places pick the branding by
 * checking whether the package name contains "edugorilla"; any other package name gets the
 * whitelabel resources. The static context field is set at the start of onCreate. The Analytics
 * tracker and the MoEngage instance are reached through synchronized getters that build them on
 * first use.
 */
package com.app.edugorillatestseries.Application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Helpers.InternetConnection;
import com.app.edugorillatestseries.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.util.Date;

public class AppController extends Application {

    /**
     * Null until onCreate runs; Paper.init, TalvoNix.init and getDefaultTracker read it, so they
     * depend on onCreate having assigned it.
     */
    public static Context context=null;
    /**
     * Built by initializeMoEngage during onCreate; getMoEngageInstance rebuilds it only if it is
     * still null.
     */
    private MoEngage moEngage=null;

    static
    {
        // Runs once when the class loads, which is before onCreate, and lets AppCompat views load
        // vector drawables from resources across the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    /**
     * Both stay null until the first getDefaultTracker call creates them.
     */
    private Tracker mTracker;
    private GoogleAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the later steps, which read the static field (Paper.init, TalvoNix.init,
        // getDefaultTracker), get a non-null context.
        context = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // Every view inflated through ViewPump uses roboto-regular unless its layout sets the
        // fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/roboto-regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        Paper.init(context);
        InternetConnection receiver = new InternetConnection();
        //register BroadcastReceiver on network change
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the Application itself, so the receiver gets the Wi-Fi state and
        // connectivity broadcasts for as long as the app object lives, not just while one screen
        // is open.
        this.registerReceiver(receiver, intentFilter);
        if (getPackageName().contains("edugorilla")) {
            TalvoNix.init(AppController.context, getString(R.string.edugorilla_talvoNix_key), "Organic");
        }

        // Runs before the MoEHelper calls below, so the install or update status is set after the
        // SDK has been initialised.
        initializeMoEngage();
        Context context = getApplicationContext();
        SharedPreferences appPrefs =
                context.getSharedPreferences(
                        "appStats", Context.MODE_PRIVATE);
        SharedPreferences.Editor appEditor = appPrefs.edit();
        // A missing key reads as true, so a new preferences file counts as a first start. Traced:
        // on the first launch this stores false and 141 and tracks first_open with INSTALL; a
        // later launch with 141 stored does nothing; with 140 stored it reports UPDATE and stores
        // 141.
        boolean appFirstStart = appPrefs.getBoolean("first_install", true);
        if (appFirstStart) {
            MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.INSTALL);
            appEditor.putBoolean("first_install", false);
            int versionCode = 141;
            appEditor.putInt("last_app_version_code", versionCode);
            appEditor.apply();
            Properties properties = new Properties();
            properties.addAttribute("firstOpenDate", new Date());
            properties.addAttribute("app_name", getString(R.string.app_name));
            properties.addAttribute("app_package", getPackageName());
            MoEHelper.getInstance(context).trackEvent("first_open", properties);
        } else {
            // Defaults to 0, so a device that has first_install false but no stored code reports
            // UPDATE once.
            int lastVersionCode = appPrefs.getInt("last_app_version_code", 0);
            int newVersionCode = 141;
            if (lastVersionCode != newVersionCode) {
                MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.UPDATE);
                appEditor.putInt("last_app_version_code", newVersionCode);
                appEditor.apply();
            }

        }
    }

    /**
     * Synchronized so that concurrent callers share one tracker. It reads the static context, so
     * it must not run before onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            if (analytics == null)
                analytics = GoogleAnalytics.getInstance(context);

            if (getPackageName().contains("edugorilla")) {
                mTracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                mTracker = analytics.newTracker(R.xml.whitelabel_tracker);
            }

            mTracker.enableExceptionReporting(true);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    synchronized public MoEngage getMoEngageInstance() {
        if (moEngage == null) {
            initializeMoEngage();
        }
        return moEngage;
    }


    /**
     * Starts from the whitelabel app ID and notification icons, then swaps in the edugorilla
     * values when the package name matches.
     */
    private void initializeMoEngage() {

        String moEngage_APP_ID = getString(R.string.whitelabel_moEngage_APP_ID);
        int smallIcon = R.drawable.whitelabel_notif_icon_white;
        int largeIcon = R.drawable.whitelabel_notif_icon;
        if (getPackageName().contains("edugorilla")) {
            moEngage_APP_ID = getString(R.string.edugorilla_moEngage_APP_ID);
            smallIcon = R.drawable.gorilla_white;
            largeIcon=R.drawable.gorilla_red_img;
        }
        moEngage = new MoEngage.Builder(this, moEngage_APP_ID)
                .setNotificationSmallIcon(smallIcon)
                 .configureMiPush(getString(R.string.mi_APP_ID), getString(R.string.mi_APP_KEY), true)
                .setNotificationSmallIcon(smallIcon)
                .setNotificationLargeIcon(largeIcon)
                .build();
        MoEngage.initialise(moEngage);
    }

}
