/*
 * Runs the OTP step for either sign-up or a forgotten password, chosen by the mode extra, which
 * defaults to sign-up. The intent supplies the phone number and the token, and for sign-up also
 * the credentials. Verify posts the OTP with the token, then either logs in or opens the
 * new-password dialog. A 30-second countdown hides the resend link; it starts in onCreate and
 * again after each successful resend, and a resend may also replace the token.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.ChangePasswordDialog;
import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.mukesh.OtpView;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Verifies the OTP sent to a mobile number. Sign-up mode verifies it and then logs in with the
 * username and password the sign-up screen passed; forget-password mode verifies it and then asks
 * for the new password. Both send the "X-Device-Signup-Auth" token the first step returned.
 */
public class VerificationActivity extends AppCompatActivity {
    /**
     * These mode values arrive in the "mode" extra and pick the endpoints for both verify and
     * resend.
     */
    public static final int MODE_SIGNUP = 1;
    public static final int MODE_FORGET_PASSWORD = 2;
    /**
     * How long the resend link waits after an OTP was sent.
     */
    private static final long RESEND_WAIT_MILLIS = 30000;

    TextView mobile, tv_resend, timer_text, change_mobile;
    OtpView otp;
    Button verify;
    MKLoader mkLoader;
    ProgressBar progressbar_resend;
    LinearLayout autoverify_ll;

    private Context context;
    private int mode;
    /**
     * A resend reply that carries the header replaces signupAuth, so verify always sends the
     * latest token.
     */
    private String signupAuth, phone, username, password;
    /**
     * The timer is kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        context = this;
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("mode", MODE_SIGNUP);
        phone = getIntent().getStringExtra("mobile");
        signupAuth = getIntent().getStringExtra("X-Device-Signup-Auth");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        mobile.setText(phone);

        verify.setOnClickListener(v -> {
            // OtpView's text may be null, so null is checked before the empty check.
            if (otp.getText() == null || otp.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();
            } else {
                verifyOtp(otp.getText().toString());
            }
            Utils.hideSoftKeyboard(context);
        });
        tv_resend.setOnClickListener(v -> resendOtp());
        // Going back lets the user correct the number on the screen that sent the OTP.
        change_mobile.setOnClickListener(v -> finish());
        // The countdown starts at once, because the previous screen has just sent the OTP.
        startResendTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    /**
     * Builds a one-key JSON body; a null value leaves the object empty, giving {}.
     */
    private RequestBody jsonBody(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    private void verifyOtp(String code) {
        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The mode picks the endpoint, and both receive the current token as their first argument.
        Call<String> call = mode == MODE_FORGET_PASSWORD
                ? apiInterface.VerifyOTPForgetPassword(signupAuth, jsonBody("otp", code))
                : apiInterface.VerifyOTP(signupAuth, jsonBody("otp", code));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Verify OTP response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                // A false status shows the server's message and leaves the user here to retry.
                if (!res.getStatus()) {
                    Utils.showSnackBarLong(verify, res.getMsg());
                } else if (mode == MODE_FORGET_PASSWORD) {
                    // The dialog sends the OTP with the new password and finishes this screen on
                    // success.
                    new ChangePasswordDialog(context, C.TYPE_CHANGE_PASSWORD_FORGET, signupAuth).show(code);
                } else {
                    // Sign-up allows an empty email, in which case the mobile number logs in.
                    LoginActivity.logIn(VerificationActivity.this,
                            username == null || username.isEmpty() ? phone : username, password, verify, mkLoader);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Verify OTP error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sign-up resends through its own endpoint with the current token; forget-password repeats
     * the first step, which issues a new token.
     */
    private void resendOtp() {
        // The spinner replaces the resend link while the request is pending.
        progressbar_resend.setVisibility(View.VISIBLE);
        tv_resend.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = mode == MODE_FORGET_PASSWORD
                ? apiInterface.ForgotPassword(jsonBody("phone", phone))
                : apiInterface.ResendOTP(signupAuth, jsonBody("phone", phone));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Resend OTP response: %s", response.body());
                progressbar_resend.setVisibility(View.GONE);
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                if (res.getStatus()) {
                    // Only a header that is present replaces the token; otherwise the old token
                    // stays in use.
                    if (response.headers().get("X-Device-Signup-Auth") != null) {
                        signupAuth = response.headers().get("X-Device-Signup-Auth");
                    }
                    // A successful resend restarts the countdown, which keeps the link hidden,
                    // while a failure brings the link back at once.
                    startResendTimer();
                } else {
                    tv_resend.setVisibility(View.VISIBLE);
                    Utils.showSnackBarLong(verify, res.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Resend OTP error: %s", t.getLocalizedMessage());
                progressbar_resend.setVisibility(View.GONE);
                tv_resend.setVisibility(View.VISIBLE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the countdown in place of the resend link until a new OTP may be requested.
     */
    private void startResendTimer() {
        tv_resend.setVisibility(View.INVISIBLE);
        autoverify_ll.setVisibility(View.VISIBLE);
        resendTimer = new CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division truncates, so 29400 ms left gives 29 s, shown as 00:29, and 61000
                // ms would show as 01:01.
                long seconds = millisUntilFinished / 1000;
                timer_text.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer row disappears and the resend link becomes
                // tappable again.
                autoverify_ll.setVisibility(View.GONE);
                tv_resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }
}
