package com.app.edugorillatestseries.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.LoginParameter;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.Modals.SignUpModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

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
    TextInputEditText et_email_login, et_password_login, name, mobile, email, password;
    MKLoader mkLoader, mkLoader2;

    private Context context;
    private Dialog forget_password_dialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        context = this;
        ButterKnife.bind(this);

        login_facebook.setOnClickListener(v -> socialSignIn(this));
        login_google.setOnClickListener(v -> socialSignIn(this));
        showLoginPane(true);
        tv_login.setOnClickListener(v -> showLoginPane(true));
        tv_signup.setOnClickListener(v -> showLoginPane(false));

        login.setOnClickListener(v -> {
            if (et_email_login.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            } else if (et_password_login.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            } else {
                logIn(this, et_email_login.getText().toString(), et_password_login.getText().toString(), login, mkLoader);
            }
            Utils.hideSoftKeyboard(context);
        });

        sign_up.setOnClickListener(v -> {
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

        tv_forgot_password.setOnClickListener(v -> showForgetPasswordDialog());
    }

    /**
     * Social sign-in first asks the server for the provider's sign-in credentials. The app carries
     * no Facebook or Google sign-in SDK, so the server's answer is shown and the user goes on with
     * the form.
     */
    static void socialSignIn(Activity activity) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getSocial().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Social sign-in response: %s", response.body());
                String msg = ApiClient.getResponseModal(response.body()).getMsg();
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
        signUpModal.setConf_pass(password.getText().toString());
        mkLoader2.setVisibility(View.VISIBLE);
        sign_up.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.SignUp(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(signUpModal)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("SignUp Response: %s", response.body());
                        mkLoader2.setVisibility(View.INVISIBLE);
                        sign_up.setVisibility(View.VISIBLE);
                        com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                        if (res.getStatus()) {
                            Toast.makeText(context, getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                            Prefs.putString("mobile", signUpModal.getPhone());
                            Intent intent = new Intent(context, VerificationActivity.class);
                            intent.putExtra("mobile", signUpModal.getPhone());
                            intent.putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth"));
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
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showForgetPasswordDialog() {
        forget_password_dialog = new Dialog(context);
        forget_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forget_password_dialog.setContentView(R.layout.forget_password_dialog_design);
        forget_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(forget_password_dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        forget_password_dialog.getWindow().setAttributes(layoutParams);

        Button btnSubmit = forget_password_dialog.findViewById(R.id.btn_submit);
        EditText etMobile = forget_password_dialog.findViewById(R.id.et_mobile);
        MKLoader loader = forget_password_dialog.findViewById(R.id.MKLoader);
        ImageView iv_close = forget_password_dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> Dialogs.dismissDialog(forget_password_dialog));
        btnSubmit.setOnClickListener(view -> {
            if (etMobile.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else {
                sendForgotPasswordOtp(etMobile.getText().toString(), btnSubmit, loader);
            }
            Utils.hideSoftKeyboard(context);
        });
        forget_password_dialog.show();
    }

    /**
     * Requests a password-reset OTP, then opens VerificationActivity in forget-password mode with
     * the signup-auth header the server returned.
     */
    private void sendForgotPasswordOtp(String mobileNo, Button button, MKLoader loader) {
        loader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mobileNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.ForgotPassword(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("Response success:   %s", response.body());
                        loader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);
                        com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                        if (res.getStatus()) {
                            Dialogs.dismissDialog(forget_password_dialog);
                            Intent intent = new Intent(context, VerificationActivity.class);
                            intent.putExtra("mobile", mobileNo);
                            intent.putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth"));
                            intent.putExtra("username", "");
                            intent.putExtra("password", "");
                            intent.putExtra("mode", VerificationActivity.MODE_FORGET_PASSWORD);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, res.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.d("response error: %s", t.getLocalizedMessage());
                        loader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Logs in (same request as LoginActivity), stores the session cookie, loads the profile card
     * and opens the activity named by the caller's "nextActivity" extra, or MainDashboard. Also
     * used by VerificationActivity after a sign-up OTP is verified.
     */
    static void logIn(Activity activity, String username, String userpassword, View button, MKLoader loader) {
        loader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(username);
        loginParameter.setPassword(userpassword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(loginParameter));
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.Login(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response success:   %s", response.body());
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                String auth = response.headers().get("X-Device-Logged-In-Auth");
                if (res.getResult() != null && "1".equals(res.getResult().getData()) && auth != null) {
                    Prefs.putString("cookie", auth);
                    Prefs.putBoolean("is_logged_in", true);
                    openNextAfterLogin(activity, button, loader);
                } else {
                    loader.setVisibility(View.INVISIBLE);
                    button.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void openNextAfterLogin(Activity activity, View button, MKLoader loader) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getProfileCard().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Timber.d("response profile card: %s", response.body());
                try {
                    com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                    ProfileCardModal profileCardModal = new Gson().fromJson(res.getResult().getData(), ProfileCardModal.class);
                    Prefs.putString("full_name", profileCardModal.getName());
                    Prefs.putString("email", profileCardModal.getEmail());
                    Prefs.putString("mobile", profileCardModal.getPhoneNo());
                    MoEHelper.getInstance(activity.getApplicationContext()).setUniqueId(profileCardModal.getUserId().intValue());
                    MoEHelper.getInstance(activity.getApplicationContext()).setFullName(profileCardModal.getName());

                    Bundle bundle = activity.getIntent().getExtras();
                    Intent intent;
                    if (bundle != null && bundle.getString("nextActivity") != null) {
                        intent = new Intent(activity, Class.forName(bundle.getString("nextActivity")));
                        String nextActivityJsonData = bundle.getString("nextActivityIntentData");
                        if (nextActivityJsonData != null) {
                            // Restores the redirected activity's extras; JSON keeps only numbers,
                            // booleans and strings.
                            JSONObject jsonData = new JSONObject(nextActivityJsonData);
                            for (Iterator<String> iter = jsonData.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                Object value = jsonData.get(key);
                                if (value instanceof Integer) {
                                    intent.putExtra(key, (int) value);
                                } else if (value instanceof Long) {
                                    intent.putExtra(key, (long) value);
                                } else if (value instanceof Double) {
                                    intent.putExtra(key, (double) value);
                                } else if (value instanceof Boolean) {
                                    intent.putExtra(key, (boolean) value);
                                } else {
                                    intent.putExtra(key, String.valueOf(value));
                                }
                            }
                        }
                    } else {
                        intent = new Intent(activity, MainDashboard.class);
                        intent.putExtra("profile_card", profileCardModal);
                        intent.putExtra("data", bundle != null ? bundle.getSerializable("data") : null);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    Toast.makeText(activity, "Welcome Back, " + profileCardModal.getName().split(" ")[0], Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());
                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
