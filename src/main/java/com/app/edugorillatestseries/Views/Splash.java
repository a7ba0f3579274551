/*
 * Splash screen activity that records app-open analytics, starts background requests whose results
 * go into SharedPreferences, settles the UI language, then asks the server for the latest version
 * before routing on. onCreate enqueues the language, feature-status and contact-detail requests,
 * binds views, applies or seeds the stored language, and calls getData either at once or after a
 * delay. getData's callback either shows an update dialog and stays here, or calls getAllData,
 * which hands an empty Data to gotoNextActivity. gotoNextActivity picks the next screen from
 * stored flags and closes this one.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.AppUpdateAvailableDialog;
import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Helpers.Shuffle;
import com.app.edugorillatestseries.Modals.ContactDetails;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class Splash extends AppCompatActivity {


    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; being
        // static, it runs once, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled by ButterKnife.bind in onCreate; getData and gotoNextActivity show and hide it, so it
     * must be bound before getData runs.
     */
    @BindView(R.id.MKLoader)
    MKLoader progressbar;

    /**
     * Set in onCreate and reused by the language callback to send the load-timing hit.
     */
    private Tracker mTracker = null;
    /**
     * Start time in milliseconds; the language callback subtracts it from the current time to
     * report how long the splash took to load.
     */
    long init_mili_time;

    /**
     * Assigned only after the requests are enqueued and views are bound; used for locale
     * attachment and the domain salt.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init_mili_time = System.currentTimeMillis();


        mTracker = ((AppController) getApplication()).getDefaultTracker();

        mTracker.enableAdvertisingIdCollection(true);

        mTracker.setScreenName("Splash");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("AppOpen")
                .setLabel(getPackageName())
                .build());


        Properties properties = new Properties();
        properties.addAttribute("appOpenDate", new java.util.Date());


        properties.addAttribute("app_name", getString(R.string.app_name));
        properties.addAttribute("app_package", getPackageName());

        MoEHelper.getInstance(this.context).trackEvent("app_open", properties);
        MoEHelper.getInstance(this.context).setUserAttribute("last_app_package_name", getPackageName());
        MoEHelper.getInstance(this.context).setUserAttribute("last_app_name", getString(R.string.app_name));
        // The same literal is the current version in getData's comparison, so changing one without
        // the other makes the reported and the compared versions differ.
        MoEHelper.getInstance(this.context).setUserAttribute("last_app_version_name", "01.01.141");
        MoEHelper.getInstance(this.context).setUserAttribute("last_app_version_code", 141);
        // Each time the app goes to the background, an exit event with the app name and package is
        // tracked.
        MoEHelper.getInstance(getApplicationContext()).registerAppBackgroundListener(() -> {
            Properties exitProperties = new Properties();
            exitProperties.addAttribute("app_name", getString(R.string.app_name));
            exitProperties.addAttribute("app_package", getPackageName());

            MoEHelper.getInstance(getApplicationContext()).trackEvent("app_session_exit", exitProperties);
        });
        // The extra open event is sent only when the package name contains this substring.
        if (getPackageName().contains("edugorilla"))
            TalvoNix.onSimpleEvent("AppOpen");

        // These three calls only enqueue requests and return at once; their callbacks write to
        // SharedPreferences later and do not block navigation.
        getLanguageCodeAndSymbol();
        checkstatus();
        getContactDetails();
        ButterKnife.bind(this);
        context = this;
        String lang = Locale.getDefault().getLanguage();

        // -34 is returned only when the key has never been stored, i.e. on the first run. Only
        // English, Hindi and Kannada device languages are saved; any other leaves the key unset,
        // so this branch runs again next launch. The locale is not attached on this first pass.
        if (Prefs.getInt("lang_default", -34) == -34) {
            if (lang.equals("en"))
                Prefs.putInt("lang_default", C.LANG_ENGLISH);
            else if (lang.equals("hi"))
                Prefs.putInt("lang_default", C.LANG_HINDI);
            else if (lang.equals("kn"))
                Prefs.putInt("lang_default", C.LANG_KANNAD);
        } else {
            // The key exists here, so the -24 default is never returned; a stored value that
            // matches none of the three constants leaves the locale unchanged.
            if (Prefs.getInt("lang_default", -24) == C.LANG_ENGLISH) {
                LocaleHelper.onAttach(context, "en");
            } else if (Prefs.getInt("lang_default", -24) == C.LANG_HINDI) {
                LocaleHelper.onAttach(context, "hi");
            } else if (Prefs.getInt("lang_default", -24) == C.LANG_KANNAD) {
                LocaleHelper.onAttach(context, "kn");
            }
        }
        Prefs.putString("domain_salt", new Shuffle().getDomainSalt(context));


        // For packages containing this substring the version check is posted to the main looper
        // 3000 ms later; every other package checks immediately.
        if (getPackageName().contains("upkarpublication")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 3000);
        } else {
            getData();
        }
        Prefs.putString("package_name", getPackageName());
        Timber.d("PACKAGE NAME : - %s", getPackageName());
        MoEHelper.getInstance(getApplicationContext()).registerAppBackgroundListener(() -> {
            Properties exitProperties = new Properties();
            exitProperties.addAttribute("app_name", getString(R.string.app_name));
            exitProperties.addAttribute("app_package", getPackageName());

            MoEHelper.getInstance(getApplicationContext()).trackEvent("app_session_exit", exitProperties);
        });
    }

    /**
     * Each top-level key of the response becomes the name of its own private SharedPreferences
     * file, holding that entry's "symbol" under "lang_code". The load-timing hit is sent only
     * after every key is stored; any exception while parsing stops the loop, skips the timing hit
     * and is only printed. A network failure is ignored.
     */
    private void getLanguageCodeAndSymbol() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getLanguages().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    for (int i = 0; i < jsonObject.names().length(); i++) {
                        String key = jsonObject.names().getString(i);
                        JSONObject data = jsonObject.getJSONObject(key);
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit();
                        editor.putString("lang_code", data.getString("symbol"));
                        editor.apply();
                    }

                    mTracker.send(new HitBuilders.TimingBuilder().setCategory("App Load").setValue(System.currentTimeMillis() - init_mili_time).setVariable("Splash Load").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }

    /**
     * Reads result.data from the response, maps it to ContactDetails with Gson and stores the JSON
     * Gson writes back out under "contact_details_value". Parse errors are printed and nothing is
     * stored; failures are ignored.
     */
    private void getContactDetails() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getContactDetails().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    jsonObject = jsonObject.getJSONObject("result").getJSONObject("data");

                    Gson gson = new Gson();
                    ContactDetails contactDetails = gson.fromJson(String.valueOf(jsonObject), ContactDetails.class);
                    String jsonContactDetails = gson.toJson(contactDetails);
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("contact_details", Context.MODE_PRIVATE).edit();
                    editor.putString("contact_details_value", jsonContactDetails);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Navigation always carries a freshly constructed Data; no server data is put into it here.
     */
    private void getAllData() {
        Data data = new Data();
        gotoNextActivity(data);

    }

    /**
     * Every outcome except a newer version leads to gotoNextActivity: an equal or older version, a
     * parse error, and a network failure, which also shows a toast.
     */
    private void getData() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getVersion().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response: %s", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    jsonObject = jsonObject.getJSONObject("android");
                    jsonObject.getInt("build_number");
                    String latestVersion = jsonObject.getString("latest_version");
                    StringBuilder notes = new StringBuilder();
                    String currentVersion = "01.01.141";
                    String[] verArray;
                    // The current version "01.01.141" splits into 01, 01 and 141.
                    verArray = currentVersion.split("\\.");

                    String major = verArray[0];
                    String minor = verArray[1];
                    String patch = verArray[2];

                    // versions are compared part by part: major, then minor, then patch (each
                    // below a million)
                    long currentVersionNumber = (Integer.valueOf(major) * 1000000L + Integer.valueOf(minor)) * 1000000L + Integer.valueOf(patch);

                    verArray = latestVersion.split("\\.");

                    String latestMajor = verArray[0];
                    String latestMinor = verArray[1];
                    String latestPatch = verArray[2];

                    // Example: current 01.01.141 gives (1·1000000 + 1)·1000000 + 141 =
                    // 1000001000141; a latest of 1.2.0 gives 1000002000000, which is larger, so
                    // the dialog is shown. A version string with fewer than three parts throws and
                    // falls through to the catch.
                    long latestVersionNumber = (Integer.valueOf(latestMajor) * 1000000L + Integer.valueOf(latestMinor)) * 1000000L + Integer.valueOf(latestPatch);

                    // Builds the release notes as a numbered list, e.g. ["Fix", "Speed"] becomes
                    // "1. Fix" then "\n2. Speed", with no newline before the first item.
                    for (int i = 0; i < jsonObject.getJSONArray("features_updated").length(); i++) {
                        if (i == 0)
                            notes.append((i + 1) + ". " + jsonObject.getJSONArray("features_updated").getString(i));
                        else
                            notes.append("\n" + (i + 1) + ". " + jsonObject.getJSONArray("features_updated").getString(i));

                    }
                    // Only a strictly higher latest version shows the update dialog, and in that
                    // case this screen does not navigate on. An equal or lower version continues
                    // straight to the next screen.
                    if (currentVersionNumber < latestVersionNumber) {
                        // The progress indicator stays visible and this activity stays open; what
                        // happens next depends on the dialog.
                        AppUpdateAvailableDialog appUpdateAvailableDialog = new AppUpdateAvailableDialog(Splash.this);
                        appUpdateAvailableDialog.show(latestVersion, notes.toString());
                    } else
                        getAllData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed or missing field in the version response still lets the user
                    // continue.
                    getAllData();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                getAllData();
                Toast.makeText(Splash.this, "Could not reach to server!", Toast.LENGTH_LONG).show();
                Timber.e(t.getLocalizedMessage());
            }
        });


    }

    /**
     * Later checks override earlier ones, so the order sets precedence: a logged-in user always
     * goes to MainDashboard; otherwise an unset language flag goes to LanguageActivity; otherwise
     * the first launch goes to IntroActivity and any later one to LandingActivity. Both
     * first-launch and logged-in flags default so that a fresh install lands on the language
     * screen.
     */
    private void gotoNextActivity(Data data) {
        Intent homeIntent;
        if (Prefs.getBoolean("is_first_launch", true)) {
            homeIntent = new Intent(Splash.this, IntroActivity.class);
        } else {
            homeIntent = new Intent(Splash.this, LandingActivity.class);
        }

        if (!Prefs.getBoolean("is_lang_default_set", false)) {
            homeIntent = new Intent(Splash.this, LanguageActivity.class);
        }
        if (Prefs.getBoolean("is_logged_in", false)) {
            homeIntent = new Intent(Splash.this, MainDashboard.class);
        }

        homeIntent.putExtra("data", data);
        progressbar.setVisibility(View.GONE);

        startActivity(homeIntent);
        // Finishing removes the splash from the back stack so Back does not return here.
        finish();
    }

    /**
     * Stores the three feature-status values together in "status_check"; if any key is missing the
     * exception comes before commit, so none are written. commit writes synchronously, unlike the
     * apply calls elsewhere. Failures are ignored.
     */
    public void checkstatus() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.makeGetRequest("/api/v1/android/app_feature_status").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    jsonObject = jsonObject.getJSONObject("result").getJSONObject("data");
                    SharedPreferences.Editor editor = getSharedPreferences("status_check", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("active_classroom_assistant", jsonObject.getBoolean("active_classroom_assistant"));
                    editor.putString("contact_no", jsonObject.getString("contact_no"));
                    editor.putString("contact_email", jsonObject.getString("contact_email"));
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
