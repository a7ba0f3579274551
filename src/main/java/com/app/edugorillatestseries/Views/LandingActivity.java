/*
 * Lets a logged-out user either log in or register from one screen, with two panes in one layout
 * switched by visibility and the login pane shown first. Login checks that both fields are filled
 * and hands them to LoginActivity.logIn together with the button and loader it swaps. Sign-up
 * checks the name, mobile and password, posts a SignUpModal and, on success, opens
 * VerificationActivity in sign-up mode. The social buttons and the forgot-password link reuse
 * static helpers, and the keyboard is hidden after every login or sign-up tap, whether the input
 * was valid or not.
 */
package com.app.edugorillatestseries.Views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.SignUpModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Landing screen with inline login and sign-up panes. Logged-out users are sent here by Splash and
 * by EduGorillaBaseAppCompatActivity; the latter passes "nextActivity" (class name) and
 * "nextActivityIntentData" (its extras as JSON), which are reopened after a successful login.
 */
public class LandingActivity extends AppCompatActivity {
    Button sign_up, login;
    ImageButton login_facebook, login_google;
    ImageView logo_img;
    TextView tv_login, tv_signup, tv_forgot_password;
    LinearLayout ll_content_social_login, content_login, content_signup;
    /**
     * The first two are the login pane's email and password, and the other four belong to the
     * sign-up pane; the sign-up email is never checked for emptiness.
     */
    TextInputEditText et_email_login, et_password_login, name, mobile, email, password;
    /**
     * mkLoader takes the login button's place while LoginActivity.logIn runs, and mkLoader2 takes
     * the sign-up button's place while signUp runs.
     */
    MKLoader mkLoader, mkLoader2;

    /**
     * This is the activity itself, kept so that toasts and intents built inside listeners and
     * callbacks can use it where `this` would mean the listener.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        context = this;
        // Binding runs after setContentView so that ButterKnife sees the inflated layout.
        ButterKnife.bind(this);

        // Both providers fire the same request, so which button was tapped makes no difference.
        login_facebook.setOnClickListener(v -> socialSignIn(this));
        login_google.setOnClickListener(v -> socialSignIn(this));
        // The login pane is set visible once here, before either tab link can switch it.
        showLoginPane(true);
        tv_login.setOnClickListener(v -> showLoginPane(true));
        tv_signup.setOnClickListener(v -> showLoginPane(false));

        login.setOnClickListener(v -> {
            // The checks run in order and stop at the first empty field, so only one toast shows;
            // nothing is trimmed, so a field holding only spaces passes.
            if (et_email_login.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            } else if (et_password_login.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            } else {
                // The login button and its loader are handed over so logIn can swap them while its
                // request runs.
                LoginActivity.logIn(this, et_email_login.getText().toString(), et_password_login.getText().toString(), login, mkLoader);
            }
            Utils.hideSoftKeyboard(context);
        });

        sign_up.setOnClickListener(v -> {
            // Email is left out of these checks and may be empty; VerificationActivity then logs
            // in with the mobile number instead.
            if (name.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
            } else if (mobile.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.text_mobile_missing), Toast.LENGTH_SHORT).show();
            } else if (password.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.text_password_missing), Toast.LENGTH_SHORT).show();
            } else {
                signUp();
            }
            Utils.hideSoftKeyboard(context);
        });

        tv_forgot_password.setOnClickListener(v -> LoginActivity.showForgetPasswordDialog(this, login));
    }

    /**
     * Social sign-in first asks the server for the provider's sign-in credentials. The app carries
     * no Facebook or Google sign-in SDK, so the server's answer is shown and the user goes on with
     * the form.
     */
    static void socialSignIn(Activity activity) {
        // The reply body arrives as a raw String, which ApiClient.getResponseModal turns into the
        // app's Response modal.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getSocial().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Social sign-in response: %s", response.body());
                String msg = ApiClient.getResponseModal(response.body()).getMsg();
                // A null message falls back to the generic network-failure text, so a toast
                // appears on every reply.
                Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Social sign-in error: %s", t.getLocalizedMessage());
                Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoginPane(boolean showLogin) {
        // Exactly one pane is visible: true shows login and hides sign-up, and false does the
        // reverse.
        content_login.setVisibility(showLogin ? View.VISIBLE : View.GONE);
        content_signup.setVisibility(showLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Same request as SignUpActivity; on success the OTP screen verifies the number and then logs
     * in with the email (or mobile) and password.
     */
    private void signUp() {
        SignUpModal signUpModal = new SignUpModal();
        signUpModal.setFull_name(name.getText().toString());
        signUpModal.setEmail(email.getText().toString());
        signUpModal.setPhone(mobile.getText().toString());
        signUpModal.setPassword(password.getText().toString());
        // The form has a single password field, so the same text is also sent as the confirmation.
        signUpModal.setConf_pass(password.getText().toString());
        // The loader replaces the button until one of the callbacks restores it, so the button
        // cannot be tapped a second time while the request is pending.
        mkLoader2.setVisibility(View.VISIBLE);
        sign_up.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The modal is serialised with Gson and sent as the JSON body of the request.
        apiInterface.SignUp(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(signUpModal)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("SignUp Response: %s", response.body());
                        mkLoader2.setVisibility(View.INVISIBLE);
                        sign_up.setVisibility(View.VISIBLE);
                        com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                        // A false status keeps the user here and shows the server's message in a
                        // snackbar anchored on the sign-up button.
                        if (res.getStatus()) {
                            Toast.makeText(context, getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                            Prefs.putString("mobile", signUpModal.getPhone());
                            Intent intent = new Intent(context, VerificationActivity.class);
                            intent.putExtra("mobile", signUpModal.getPhone());
                            // The token comes from a response header, not from the body; when the
                            // header is absent the extra is null.
                            intent.putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth"));
                            // Email and password are read from the fields when the reply arrives,
                            // not from the modal, so edits made in the meantime are what get
                            // passed on.
                            intent.putExtra("username", email.getText().toString());
                            intent.putExtra("password", password.getText().toString());
                            intent.putExtra("mode", VerificationActivity.MODE_SIGNUP);
                            startActivity(intent);
                        } else {
                            Utils.showSnackBarLong(sign_up, res.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e("response error: %s", t.getLocalizedMessage());
                        mkLoader2.setVisibility(View.INVISIBLE);
                        sign_up.setVisibility(View.VISIBLE);
                        // On failure the button is restored before the toast, so the user can try
                        // again straight away.
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
