/*
 * Runs the profile screens as a user would, tapping views and waiting for toasts: openMyProfile
 * adds a user on the server inherited from AppRun, logs in through LoginActivity and opens
 * MyProfile from the dashboard drawer, and openEditProfile goes on from there to EditProfile. The
 * dashboard and its controller are kept in fields so a test can later pause and resume it and read
 * the drawer again. waitForToast resets ShadowToast after each match, so every wait sees only
 * toasts shown after the previous one.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Views.EditProfile;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MyProfile;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Issue 10: my profile, edit profile, change password, as a logged-in user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest extends AppRun {
    /**
     * Set by openMyProfile; a test pauses and resumes it, then waits for the drawer to show the
     * edited name.
     */
    private ActivityController<? extends Activity> dashboardRun;
    private Activity dashboard;

    @Test
    public void myProfileFromTheDrawerShowsTheCard() throws Exception {
        MyProfile profile = openMyProfile();
        // The user is added with a lower-case name and the card shows it capitalised.
        assertEquals("Asha Rani", text(profile, R.id.tv_profile_name));
        assertEquals("9876543210", text(profile, R.id.tv_mobile));
        assertEquals("asha@example.com", text(profile, R.id.tv_email));
        // The new user has no courses of interest, so the course list has no items.
        assertEquals(0, ((RecyclerView) profile.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void editProfileWithAPictureIsSavedAndShown() throws Exception {
        MyProfile profile = openMyProfile();
        EditProfile edit = openEditProfile(profile);
        EditText name = edit.findViewById(R.id.et_full_name);
        // The form refuses one missing field at a time, in the order name, state, city, course, so
        // each is filled only after its refusal has been seen.
        name.setText("");
        submitRefused(edit, R.string.text_missing_name);
        name.setText("Asha Devi");
        submitRefused(edit, R.string.state_field_empty);
        // This opens the state list; pick searches it and taps the match.
        edit.findViewById(R.id.textInputLayout4).performClick();
        pick("Maharashtra");
        submitRefused(edit, R.string.city_field_is_empty);
        edit.findViewById(R.id.textInputLayout5).performClick();
        pick("Pune");
        submitRefused(edit, R.string.no_course_of_interest);
        // Two picks add two courses, later stored as coi [11,21].
        edit.findViewById(R.id.nacho_text_view).performClick();
        pick("Bank PO");
        edit.findViewById(R.id.nacho_text_view).performClick();
        pick("Teacher Eligibility");

        // The gallery picker returns a photo the test wrote.
        File photo = new File(edit.getCacheDir(), "me.png");
        // A 32 by 32 PNG in one colour; its bytes are later compared with the uploaded file, and
        // its centre pixel with the preview.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the result arrives, as for a user who has allowed camera and storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric matches the result to its request through the intent gallery() captured, so
        // the activity gets its own request code back.
        shadowOf(edit).receiveResult(gallery(edit), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling the main looper runs the work the result posted before the preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The preview shows the picked picture.
        assertFalse(ShadowToast.showedToast(edit.getString(R.string.error_while_capturing_image)));
        Drawable preview = ((ImageView) edit.findViewById(R.id.imageView5)).getDrawable();
        // The centre pixel, (16, 16) of 32 by 32, being blue shows the preview holds the picked
        // image.
        assertEquals(Color.BLUE, ((BitmapDrawable) preview).getBitmap().getPixel(16, 16));

        edit.findViewById(R.id.btb_submit).performClick();
        waitForToast(R.string.profile_update_success3);
        JsonObject stored = server.user("asha@example.com");
        // The four values are joined into one string so a mismatch shows all of them; coi prints
        // as a JSON array.
        assertEquals("Asha Devi|Maharashtra|Pune|[11,21]", stored.get("name").getAsString() + "|" + stored.get("state").getAsString()
                + "|" + stored.get("city").getAsString() + "|" + stored.get("coi"));
        String base = edit.getString(R.string.base_url);
        // profile_image is a path relative to base_url; reading it back and comparing bytes shows
        // the upload arrived unchanged.
        try (InputStream in = new URL(base + stored.get("profile_image").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        // Back on MyProfile, the card is fetched again and shows the new values.
        edit.findViewById(R.id.iv_close).performClick();
        // Results are not passed between activities on their own here, so EditProfile's result
        // code and intent are handed to MyProfile by hand.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The address line joins city and state with a comma, city first.
        waitFor(() -> "Pune, Maharashtra".equals(text(profile, R.id.address)));
        assertEquals("Asha Devi", text(profile, R.id.tv_profile_name));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        screenshot(profile);

        // Back on the dashboard, the drawer opens My Profile with the saved card too.
        profile.findViewById(R.id.iv_close).performClick();
        // Pausing and resuming goes through the dashboard's resume path, after which the drawer
        // must show the edited name.
        dashboardRun.pause().resume();
        waitFor(() -> "Asha Devi".equals(text(dashboard, R.id.user_name)));
        dashboard.findViewById(R.id.tv_my_profile).performClick();
        MyProfile again = (MyProfile) follow(dashboard);
        assertEquals("Pune, Maharashtra", text(again, R.id.address));

        // Later the server stops offering a saved course and a gallery pick returns nothing: the
        // form still saves, without that course or a picture. An error reply says it failed.
        server.retireInterest(21);
        // With course 21 retired, only 11 remains to be saved, so coi becomes [11].
        EditProfile edit2 = openEditProfile(again);
        // A RESULT_OK intent with no data URI is a pick that returned nothing.
        shadowOf(edit2).receiveResult(gallery(edit2), Activity.RESULT_OK, new Intent());
        waitForToast(R.string.error_while_selecting_image);
        edit2.findViewById(R.id.btb_submit).performClick();
        waitForToast(R.string.profile_update_success3);
        assertEquals("[11]", server.user("asha@example.com").get("coi").toString());
        // With the server stopped, the same submit ends in the network failure toast.
        server.stop();
        submitRefused(edit2, R.string.network_fail_message_one);
    }

    @Test
    public void changePasswordRefusesBadInputThenTheNewOneLogsIn() throws Exception {
        EditProfile edit = openEditProfile(openMyProfile());
        edit.findViewById(R.id.tv_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = dialog.findViewById(R.id.et_old_password), pass = dialog.findViewById(R.id.et_new_password);
        EditText confirm = dialog.findViewById(R.id.et_new_confirm_password);
        View save = dialog.findViewById(R.id.save_password);
        // The dialog is wide enough for the longest hint.
        shadowOf(Looper.getMainLooper()).idle();
        // The hint's drawn width must fit within the field's width less its left and right
        // compound padding.
        assertTrue(confirm.getPaint().measureText(confirm.getHint().toString())
                <= confirm.getWidth() - confirm.getCompoundPaddingLeft() - confirm.getCompoundPaddingRight());

        // Each save is refused for one reason in turn: a wrong old password, a new one under 6
        // characters ("abc" has 3), then a confirmation that differs; only the last save succeeds
        // and closes the dialog.
        old.setText("wrong12");
        pass.setText("newpass1");
        confirm.setText("newpass1");
        save.performClick();
        waitForToast(R.string.old_Password_wrong);
        old.setText("secret1");
        pass.setText("abc");
        confirm.setText("abc");
        save.performClick();
        waitForToast(R.string.password_must_be_6_digits);
        pass.setText("newpass1");
        confirm.setText("newpass2");
        save.performClick();
        waitForToast(R.string.passwords_do_not_match);
        confirm.setText("newpass1");
        save.performClick();
        waitForToast(R.string.password_change_success);
        assertFalse(dialog.isShowing());

        // The new password now logs in and leads to the dashboard.
        assertEquals(MainDashboard.class, login("asha@example.com", "newpass1").get().getClass());
    }

    @Test
    public void changePasswordReportsAnErrorReply() throws Exception {
        EditProfile edit = openEditProfile(openMyProfile());
        edit.findViewById(R.id.tv_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_old_password)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.et_new_confirm_password)).setText("newpass1");
        // A 503 on the password update path makes the save fail, and the dialog stays open.
        server.failWith("/api/v1/profile/passwordupdate", 503);
        dialog.findViewById(R.id.save_password).performClick();
        waitForToast(R.string.network_fail_message_one);
        assertTrue(dialog.isShowing());
    }

    // ---- helpers ----

    private ActivityController<? extends Activity> login(String user, String password) throws Exception {
        // Fills the login form, taps the button, and builds whichever activity the login started
        // from its own intent, so the caller can check which screen it reached.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.editText_email)).setText(user);
        ((EditText) screen.findViewById(R.id.editText_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next[0]).setup().visible();
    }

    /** Signs up a user on the server, logs in and opens My Profile from the dashboard's drawer. */
    private MyProfile openMyProfile() throws Exception {
        // secret1 is also the old password the change-password tests type.
        server.addUser("asha rani", "asha@example.com", "9876543210", "secret1");
        dashboardRun = login("asha@example.com", "secret1");
        dashboard = dashboardRun.get();
        dashboard.findViewById(R.id.tv_my_profile).performClick();
        return (MyProfile) follow(dashboard);
    }

    /** Taps Edit Profile and waits for the form's chain (card, interests, states, cities) to fill it. */
    private EditProfile openEditProfile(MyProfile profile) throws Exception {
        profile.findViewById(R.id.btn_edit_profile).performClick();
        EditProfile edit = (EditProfile) follow(profile);
        waitFor(() -> !text(edit, R.id.et_full_name).isEmpty());
        return edit;
    }

    /** In the open list dialog, searches for the item and taps it. */
    private static void pick(String item) {
        // The search text filters the list so the wanted item is the first row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search)).setText(item);
        RecyclerView list = dialog.findViewById(R.id.list);
        // The list is measured and laid out by hand at 720 by 1280 so its rows exist before
        // getChildAt(0) is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(item, ((TextView) list.getChildAt(0).findViewById(R.id.item)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a row closes the dialog; waiting for that keeps the next step from using it.
        waitFor(() -> !dialog.isShowing());
    }

    /** Taps Change photo, then Gallery; returns the intent that opens the gallery. */
    private static Intent gallery(Activity edit) {
        edit.findViewById(R.id.btn_change_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] gallery = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so any started before the gallery
        // one are skipped until an ACTION_GET_CONTENT intent appears.
        waitFor(() -> Intent.ACTION_GET_CONTENT.equals((gallery[0] = shadowOf(edit).getNextStartedActivity()) == null ? null : gallery[0].getAction()));
        return gallery[0];
    }

    private static void submitRefused(Activity edit, int message) {
        edit.findViewById(R.id.btb_submit).performClick();
        waitForToast(message);
    }

    private static void waitForToast(int message) {
        String expected = RuntimeEnvironment.getApplication().getString(message);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later wait for the same text cannot match this toast.
        ShadowToast.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
