/*
 * Runs the sign-in journeys end to end through real activities: language choice, onboarding,
 * sign-up with an OTP, log in with return to a redirected screen, forgotten password, logout, an
 * expired session and the refused social buttons. Each flow starts from the launcher or a screen
 * opened directly, acts through small helpers that type into fields and click views, and moves on
 * with follow to whichever screen was started. Results are read from toasts, from text under the
 * window, from Prefs values and from the test server, which also holds users and hands out each
 * OTP. Replies that come later are awaited with waitFor on a condition.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Views.IntroActivity;
import com.app.edugorillatestseries.Views.LandingActivity;
import com.app.edugorillatestseries.Views.LanguageActivity;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MyProfile;
import com.app.edugorillatestseries.Views.SettingsActivity;
import com.app.edugorillatestseries.Views.ShowPlans;
import com.app.edugorillatestseries.Views.SignUpActivity;
import com.app.edugorillatestseries.Views.Splash;
import com.app.edugorillatestseries.Views.VerificationActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Language, onboarding, sign-up with OTP, log in, forgotten password, session end and the social
 * sign-in buttons, each run from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInJobsTest extends AppRun {

    /**
     * Builds the launcher screen as a device would; visible attaches the window so isShown and the
     * view search see real state.
     */
    private static Activity launch() throws Exception {
        return Robolectric.buildActivity(Splash.class, new Intent(RuntimeEnvironment.getApplication(), Splash.class))
                .setup().visible().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass sets the component, so callers pass a bare Intent carrying only extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().visible().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once on the test thread.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Same as the activity form, but looks the field up in a dialog's own views.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** True once a view under the window (a snackbar, a label) shows the text. */
    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // Depth-first search with an exact match of the whole text; a label that only contains the
        // text does not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the landing screen's login pane, as the user would, and follows to the next screen. */
    private static Activity logIn(Activity landing, String login, String password) throws Exception {
        // These are the login pane's own field ids, not those of LoginActivity.
        type(landing, R.id.et_email_login, login);
        type(landing, R.id.et_password_login, password);
        click(landing, R.id.btn_login);
        return follow(landing);
    }

    @Test
    public void chooseLanguage() throws Exception {
        // With no language stored yet, the launcher goes to LanguageActivity.
        Activity language = follow(launch());
        assertTrue(language instanceof LanguageActivity);
        click(language, R.id.btn_continue);
        // Continuing before choosing is refused with the text_not_lang toast.
        assertEquals(language.getString(R.string.text_not_lang), toast());

        RecyclerView list = language.findViewById(R.id.recyclerview);
        list.getChildAt(1).performClick(); // हिंदी
        Activity intro = follow(language);
        assertTrue(intro instanceof IntroActivity);
        // The second row stores 2 as lang_default and sets the locale to hi.
        assertEquals(2, Prefs.getInt("lang_default", 0));
        assertEquals("hi", LocaleHelper.getLanguage(intro));

        // From settings: the same screen, and back to settings in the new language.
        Activity settings = open(SettingsActivity.class, new Intent());
        click(settings, R.id.ll_language);
        // Opened from settings, the language screen gets from_settings set to true.
        Activity again = follow(settings);
        assertTrue(again.getIntent().getBooleanExtra("from_settings", false));
        ((RecyclerView) again.findViewById(R.id.recyclerview)).getChildAt(0).performClick(); // English
        // With from_settings set, choosing returns to SettingsActivity, not onward to the intro.
        Activity back = follow(again);
        assertTrue(back instanceof SettingsActivity);
        assertEquals("English", ((TextView) back.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void onboardingOnlyOnce() throws Exception {
        // Marking the language as set makes the launcher skip the language screen.
        Prefs.putBoolean("is_lang_default_set", true);
        Activity intro = follow(launch());
        assertTrue(intro instanceof IntroActivity);
        View signUp = intro.findViewById(R.id.btn_signup);
        // The sign-up button stays hidden until the user moves past the intro pages with continue
        // and skip.
        assertFalse(signUp.isShown());
        click(intro, R.id.btn_continue);
        click(intro, R.id.tv_skip);
        assertTrue(signUp.isShown());
        // Log in's label shows: the button is not tinted the colour of its text.
        Button login = intro.findViewById(R.id.btn_login);
        assertTrue(login.getBackgroundTintList() == null || login.getBackgroundTintList().getDefaultColor() != login.getCurrentTextColor());
        click(intro, R.id.btn_login);
        assertTrue(follow(intro) instanceof LoginActivity);

        // A second launch goes to LandingActivity, so the intro runs only once.
        assertTrue(follow(launch()) instanceof LandingActivity);
    }

    @Test
    public void signUpWithOtp() throws Exception {
        Activity signUp = open(SignUpActivity.class, new Intent());
        click(signUp, R.id.btn_password);
        // With an empty form, the first field reported is the full name.
        assertEquals(signUp.getString(R.string.text_missing_name), toast());
        type(signUp, R.id.et_full_name, "Asha Rao");
        type(signUp, R.id.et_mobile, "9876543210");
        type(signUp, R.id.et_email, "asha@example.com");
        type(signUp, R.id.et_password, "secret1");
        click(signUp, R.id.btn_password);
        Activity verify = follow(signUp);
        assertTrue(verify instanceof VerificationActivity);
        // otpFor gives the code the server last sent to that number; null would mean no OTP was
        // sent.
        String first = server.otpFor("9876543210");
        assertNotNull(first);

        // Picks a code sure to differ from the real one: 1111 when the OTP is 0000, otherwise
        // 0000.
        type(verify, R.id.et_otp, first.equals("0000") ? "1111" : "0000");
        click(verify, R.id.btn_verify);
        waitFor(() -> shows(verify, "The OTP you entered is wrong"));

        // The resend link comes back when the timer runs out, and sends a new OTP.
        View resend = verify.findViewById(R.id.tv_resend);
        // The resend link stays hidden while the countdown runs.
        assertNotEquals(View.VISIBLE, resend.getVisibility());
        // Advancing the main looper's clock by 31 seconds lets the countdown end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Done once the link is hidden again and the resend progress bar has gone, meaning the
        // request came back.
        waitFor(() -> resend.getVisibility() != View.VISIBLE && verify.findViewById(R.id.progressbar_resend).getVisibility() != View.VISIBLE);

        // otpFor now returns the resent code, so verifying with the first one would be refused.
        type(verify, R.id.et_otp, server.otpFor("9876543210"));
        click(verify, R.id.btn_verify);
        Activity dashboard = follow(verify);
        assertTrue(dashboard instanceof MainDashboard);
        // The server stored the name given on the form.
        assertEquals("Asha Rao", server.user("9876543210").get("name").getAsString());
        waitFor(() -> shows(dashboard, "Asha Rao"));

        // The landing screen's sign-up pane sends the same request.
        Activity landing = open(LandingActivity.class, new Intent());
        // This link switches the landing screen to its sign-up pane.
        click(landing, R.id.tv_link_to_signup);
        type(landing, R.id.et_full_name_signup, "Ravi Kumar");
        type(landing, R.id.et_phone_signup, "9123456780");
        type(landing, R.id.et_password_signup, "secret2");
        click(landing, R.id.btn_signup);
        Activity second = follow(landing);
        // The verification screen receives the number as the mobile extra.
        assertEquals("9123456780", second.getIntent().getStringExtra("mobile"));
        assertNotNull(server.otpFor("9123456780"));
        click(second, R.id.change_num); // back to the form to change the number
        // Finishing the verification screen returns the user to the form.
        assertTrue(second.isFinishing());
    }

    @Test
    public void logInAndReturnToRedirectedScreen() throws Exception {
        server.addUser("Meera Iyer", "meera@example.com", "9000000001", "secret1");
        // Logged out, a screen that checks the login sends the user to log in and back with its extras.
        Activity plans = open(ShowPlans.class, new Intent().putExtra("id", 1111));
        Activity landing = follow(plans);
        assertTrue(landing instanceof LandingActivity);
        Activity back = logIn(landing, "9000000001", "secret1");
        assertTrue(back instanceof ShowPlans);
        // After the login the same screen returns with id 1111 intact.
        assertEquals(1111, back.getIntent().getIntExtra("id", 0));

        Activity login = open(LoginActivity.class, new Intent());
        type(login, R.id.editText_email, "meera@example.com");
        type(login, R.id.editText_password, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password is answered by a toast, and the user stays on LoginActivity.
        waitFor(() -> "Wrong Credentials".equals(toast()));
        type(login, R.id.editText_password, "secret1");
        click(login, R.id.btn_login);
        Activity dashboard = follow(login);
        assertTrue(dashboard instanceof MainDashboard);
        assertTrue(shows(dashboard, "Meera Iyer"));
        // A successful login stores the session token as the cookie preference.
        assertNotEquals("", Prefs.getString("cookie", ""));
    }

    @Test
    public void forgottenPassword() throws Exception {
        server.addUser("Meera Iyer", "meera@example.com", "9000000001", "oldpass");
        Activity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_forget_password);
        // The forgotten-password link opens a dialog asking for the mobile number.
        Dialog ask = ShadowDialog.getLatestDialog();
        type(ask, R.id.et_mobile, "9000000001");
        ask.findViewById(R.id.btn_submit).performClick();
        Activity verify = follow(login);
        // The verification screen is told by its mode extra that it serves a password reset.
        assertEquals(VerificationActivity.MODE_FORGET_PASSWORD, verify.getIntent().getIntExtra("mode", 0));

        type(verify, R.id.et_otp, server.otpFor("9000000001"));
        click(verify, R.id.btn_verify);
        // The change-password dialog is the first dialog to appear after the one that asked for
        // the number.
        waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog change = ShadowDialog.getLatestDialog();
        type(change, R.id.et_new_password, "newpass");
        type(change, R.id.et_new_confirm_password, "newpass");
        change.findViewById(R.id.save_password).performClick();
        // Saving the new password closes the verification screen.
        waitFor(verify::isFinishing);

        Activity again = open(LoginActivity.class, new Intent());
        // The number goes in the email field; the login accepts a phone number there too.
        type(again, R.id.editText_email, "9000000001");
        type(again, R.id.editText_password, "oldpass");
        click(again, R.id.btn_login);
        // The old password is refused once the reset is saved.
        waitFor(() -> "Wrong Credentials".equals(toast()));
        type(again, R.id.editText_password, "newpass");
        click(again, R.id.btn_login);
        assertTrue(follow(again) instanceof MainDashboard);
    }

    @Test
    public void sessionEnds() throws Exception {
        server.addUser("Meera Iyer", "meera@example.com", "9000000001", "secret1");
        // Both flags skip the language screen and the intro, so the launcher lands on
        // LandingActivity.
        Prefs.putBoolean("is_lang_default_set", true);
        Prefs.putBoolean("is_first_launch", false);
        Activity dashboard = logIn(follow(launch()), "9000000001", "secret1");
        // The token is kept to ask the server about it after logout.
        String cookie = Prefs.getString("cookie", "");
        click(dashboard, R.id.tv_logout);
        assertTrue(follow(dashboard) instanceof LandingActivity);
        // Logout clears the stored cookie and the logged-in flag.
        assertEquals("", Prefs.getString("cookie", ""));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        // The server now answers the old token with status false, so the session was ended there
        // too.
        assertTrue(profileCard(cookie).contains("\"status\":false"));

        logIn(follow(launch()), "9000000001", "secret1");
        // Two seconds of real time let the dashboard's own requests finish before the failure is
        // set up.
        long settled = System.currentTimeMillis() + 2000; // the dashboard's own loads finish first
        waitFor(() -> System.currentTimeMillis() > settled);
        // The port is read from base_url so a new server can take the address the app calls.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        // A server error says nothing of the session: the user stays logged in.
        server.failWith("/api/v1/mytests/profilecard", 503);
        Activity profile = open(MyProfile.class, new Intent());
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertTrue(Prefs.getBoolean("is_logged_in", false));
        // The 503 leaves the login flag set and the profile screen open.
        assertFalse(profile.isFinishing());
        server.stop();
        // A session the server no longer knows (a fresh server) logs the user out.
        server = new StubServer(port).start();
        // Prefs still say logged in, so the launcher opens the dashboard first.
        Activity stale = follow(launch());
        assertTrue(stale instanceof MainDashboard);
        // The dashboard's check finds the session unknown to the new server and sends the user to
        // the landing screen with the logged_in_somewhere_else toast.
        Activity landing = follow(stale);
        assertTrue(landing instanceof LandingActivity);
        assertEquals(stale.getString(R.string.logged_in_somewhere_else), toast());
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }

    /** What the server answers the profile card with for a session token. */
    private static String profileCard(String cookie) throws Exception {
        // Calls the profile card endpoint directly, with the token in the X-Device-Logged-In-Auth
        // header.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + "/api/v1/mytests/profilecard").openConnection();
        c.setRequestProperty("X-Device-Logged-In-Auth", cookie);
        // getInputStream throws for an error status such as 404 or 503, so only a successful
        // answer is returned.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body makes next throw
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void socialSignInAnswersFailure() throws Exception {
        // The text both social buttons are expected to answer with.
        String refused = "Social sign-in is not available, please use your phone number";
        Activity landing = open(LandingActivity.class, new Intent());
        click(landing, R.id.login_google);
        waitFor(() -> refused.equals(toast()));
        // Resetting the toasts keeps the second wait from passing on the first toast.
        ShadowToast.reset();
        Activity intro = open(IntroActivity.class, new Intent());
        click(intro, R.id.login_facebook);
        waitFor(() -> refused.equals(toast()));

        // Truecaller, when installed, is offered on sign-up; it answers failure and the form stays.
        PackageInfo truecaller = new PackageInfo();
        truecaller.packageName = "com.truecaller";
        // Installing a package with this name makes the sign-up screen open its offer dialog on
        // start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(truecaller);
        Activity signUp = open(SignUpActivity.class, new Intent());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_truecaller).performClick();
        // Choosing the offer ends in the truecaller_failed toast.
        assertEquals(signUp.getString(R.string.truecaller_failed), toast());
        assertFalse(offer.isShowing());
        // The dialog is closed and the password button still works, so the user can finish the
        // form.
        assertTrue(signUp.findViewById(R.id.btn_password).isEnabled());
    }
}
