/*
 * Starts the app the way a launcher does and checks what the first screen does with the server's
 * answers. A plain start reaches LanguageActivity and stores feature and contact values in the
 * status_check preferences. A newer published version keeps the first screen open behind an update
 * dialog instead. launch() resolves the manifest's launcher activity and does not name a fixed
 * class. The version tests replace the server's version file before launching, so each launch
 * reads the file as it was just set.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.app.edugorillatestseries.Views.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app's start on Splash against the stand-in server (the steps README's start command runs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartUpTest extends AppRun {

    @Test
    public void freshStartReachesLanguageScreenAndStoresFeatureStatus() throws Exception {
        Activity splash = launch();
        assertTrue(follow(splash) instanceof LanguageActivity);

        SharedPreferences status = splash.getSharedPreferences("status_check", 0);
        // The language screen can open before every status key is written, so the test waits for
        // contact_email before asserting on the others.
        waitFor(() -> status.contains("contact_email"));
        assertTrue(status.getBoolean("active_classroom_assistant", false));
        assertEquals("+91 90000 00000", status.getString("contact_no", null));
        assertEquals("support@testseries.example", status.getString("contact_email", null));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogAndSplashStays() throws Exception {
        // Each entry of features_updated becomes a numbered line of the dialog body, as the
        // tv_body assertion shows: two entries give "1. ..." and "2. ...".
        server.putStatic("/static/json/device_app_versions.json", "{\"android\": {\"build_number\": 150,"
                + " \"latest_version\": \"01.02.150\", \"features_updated\": [\"Dark mode\", \"Faster tests\"]}}");
        Activity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update available: version 01.02.150", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. Dark mode\n2. Faster tests", ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString());
        // With no next activity and a Splash that is not finishing, the dialog is shown to hold
        // back the usual hand-off to the next screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void versionsCompareByPartsNotTheirSum() throws Exception {
        // build_number is held at 1 so only latest_version decides, and %s is filled in for each
        // case. Against 01.01.141, 01.00.150 sums to 151 but is older by its second part, while
        // 02.00.001 sums to 3 but is newer by its first part.
        String path = "/static/json/device_app_versions.json", json = "{\"android\": {\"build_number\": 1, \"latest_version\": \"%s\", \"features_updated\": []}}";
        // Older than 01.01.141 though its parts add up to more: no prompt.
        server.putStatic(path, String.format(json, "01.00.150"));
        assertTrue(follow(launch()) instanceof LanguageActivity);
        // A major release whose parts add up to less: prompt.
        server.putStatic(path, String.format(json, "02.00.001"));
        // This launch is not followed, because the dialog keeps Splash in place; the test waits
        // for the dialog instead.
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Update available: version 02.00.001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The launcher activity of the manifest, started as the host starts it. */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, and asSubclass throws at once if
        // that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create and resume, and visible() attaches its window
        // so its views can be found and clicked.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }
}
