/*
 * Runs account sign-up. The user enters name, email, mobile and password, which may be prefilled
 * from a Truecaller profile, and the form is posted as JSON to the sign-up API. On a true status
 * the phone is saved in preferences and VerificationActivity is opened with the phone, the
 * X-Device-Signup-Auth response header and the entered credentials. The Truecaller path runs
 * showTruecallerDialog, then startTrueCallerIntegration, whose callback fills the fields and
 * stores the shared number in truecaller_number. The mobile field's watcher compares each edit
 * with that number to set mobile_verified and show or clear a tick.
 */
package com.app.edugorillatestseries.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.SignUpModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SignUpActivity extends AppCompatActivity {
    private Context context;
    Tracker mTracker;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_mobile)
    EditText mobile;
    @BindView(R.id.btn_password)
    Button sign_up;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.et_full_name)
    EditText name;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.tv_terms)
    TextView terms;
    @BindView(R.id.link_to_login)
    TextView link_to_login;
    private Dialog truecallerDialog;
    /**
     * Stays empty until a profile is shared. The watcher requires non-empty text, so an empty
     * field never counts as a match.
     */
    private String truecaller_number = "";
    /**
     * Set by the mobile text watcher; it is true only while the field equals truecaller_number.
     */
    private boolean mobile_verified;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);
        context = this;
        ButterKnife.bind(this);
        // The dialog is offered only when the app "com.truecaller" is installed, and
        // showTruecallerDialog applies a further package-name check.
        if (Utils.appInstalledOrNot("com.truecaller", context)) {
            showTruecallerDialog();
        }

        mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);

        mTracker.setScreenName("Sign-up");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Fields are checked in the order name, mobile, password, and the first empty one shows
        // its toast and stops the submit. Email is not required.
        sign_up.setOnClickListener(view -> {
            if (name.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
            } else if (mobile.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.text_mobile_missing), Toast.LENGTH_SHORT).show();
            } else if (password.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.text_password_missing), Toast.LENGTH_SHORT).show();
            } else {
                SignUpModal signUpModal = new SignUpModal();

                signUpModal.setFull_name(name.getText().toString());
                signUpModal.setEmail(email.getText().toString());
                signUpModal.setPhone(mobile.getText().toString());
                signUpModal.setPassword(password.getText().toString());
                // The form has one password field, so the same text fills both the password and
                // the confirmation.
                signUpModal.setConf_pass(password.getText().toString());

                // The button is hidden and disabled while the request is pending to block a second
                // submit, and both callbacks restore it.
                mkLoader.setVisibility(View.VISIBLE);
                sign_up.setVisibility(View.INVISIBLE);
                sign_up.setEnabled(false);
                Utils.hideSoftKeyboard(context);
                signUpViaApi(signUpModal);
            }
        });

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The tick appears only on an exact match with the shared number, and any later
                // edit away from it clears the tick and the flag.
                if ((!charSequence.toString().isEmpty()) && (charSequence.toString().equals(truecaller_number))) {
                    mobile_verified = true;
                    mobile.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.green_tick), null);
                } else {
                    mobile_verified = false;
                    mobile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }


        });


        // Opens the login screen and finishes this one, so back does not return to sign-up.
        link_to_login.setOnClickListener(v -> {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        });

        terms.setOnClickListener(v -> {
            Intent webIntent = new Intent(context, AppWebView.class);
            webIntent.putExtra("title", getString(R.string.terms));
            webIntent.putExtra("url", "https://testportal.example/terms-and-conditions/");
            startActivity(webIntent);

        });

    }


    @Override
    protected void onDestroy() {
        // Dismisses the Truecaller dialog so it is not left attached to a destroyed activity
        // window.
        if (truecallerDialog != null)
            truecallerDialog.dismiss();
        super.onDestroy();
    }


    private void signUpViaApi(SignUpModal signUpModal) {

        ApiInterface signUpApi = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Gson gson = new Gson();

        // The body is the Gson serialization of SignUpModal, sent with an application/json content
        // type.
        Call<String> signUpRespCall = signUpApi.SignUp(RequestBody.create(MediaType.parse("application/json"), gson.toJson(signUpModal)));

        signUpRespCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This sign-up event is sent on every HTTP response, including ones whose status
                // is false.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("EdugorillaSignUp")
                        .setLabel(getPackageName())
                        .build());
                if (getPackageName().contains("edugorilla"))
                    TalvoNix.onSimpleEvent("EdugorillaSignUp");
                // The button is restored before parsing, so the user can retry after a false
                // status.
                mkLoader.setVisibility(View.INVISIBLE);
                sign_up.setVisibility(View.VISIBLE);
                Timber.d("SignUp Response: %s", response.body());
                sign_up.setEnabled(true);
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                if (res.getStatus()) {
                    Toast.makeText(context, getString(R.string.text_success), Toast.LENGTH_SHORT).show();

                    Prefs.putString("mobile", signUpModal.getPhone());
                    // If the header is absent, null is passed on as the extra.
                    String signupAuth = response.headers().get("X-Device-Signup-Auth");
                    openVerificationActivity(signUpModal.getPhone(), signupAuth);

                } else {
                    // A false status shows the server message in a long snackbar anchored to the
                    // sign-up button.
                    Utils.showSnackBarLong(sign_up, res.getMsg());
                }
            }

            @Override

            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only restores the button and logs the error; the user sees no
                // message.
                mkLoader.setVisibility(View.INVISIBLE);
                sign_up.setVisibility(View.VISIBLE);
                sign_up.setEnabled(true);
                Timber.e("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    private void openVerificationActivity(String phone, String signupAuth) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("X-Device-Signup-Auth", signupAuth);
        // The "username" extra carries the email field's text.
        intent.putExtra("username", email.getText().toString());
        intent.putExtra("password", password.getText().toString());
        // The mode extra tells VerificationActivity which flow started it.
        intent.putExtra("mode", VerificationActivity.MODE_SIGNUP);
        context.startActivity(intent);
    }

    private void showTruecallerDialog() {
        truecallerDialog = new Dialog(context);
        // The dialog has no title and a transparent background, and is stretched to full width
        // with wrapped height.
        truecallerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        truecallerDialog.setContentView(R.layout.truecaller_dialog_design);
        truecallerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(truecallerDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        truecallerDialog.getWindow().setAttributes(layoutParams);
        Button truecallerButton = truecallerDialog.findViewById(R.id.btn_truecaller);
        Button cancelButton = truecallerDialog.findViewById(R.id.btn_dismiss);
        truecallerButton.setOnClickListener(v -> {
            startTrueCallerIntegration();
            truecallerDialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> truecallerDialog.dismiss());
        // The dialog is built in every case but shown only when the package name contains a fixed
        // substring, compared in lower case.
        if (context.getPackageName().toLowerCase().contains("edugorilla")) {
            Dialogs.showDialogWithExceptionHandling(truecallerDialog);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the result to TrueSDK so that it can deliver the profile or the error to the
        // callback set in startTrueCallerIntegration.
        TrueSDK.getInstance().onActivityResultObtained(this, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void startTrueCallerIntegration() {
        // Configure true caller
        TrueSdkScope trueSdkScope = new TrueSdkScope.Builder(this, new ITrueCallback() {
            @Override
            public void onSuccessProfileShared(TrueProfile trueProfile) {
                name.setText(trueProfile.firstName + " " + trueProfile.lastName);
                if (trueProfile.email != null) {
                    email.setText(trueProfile.email);

                }
                // Removes every "+91" from the shared number before it is stored and typed in.
                // That text change triggers the watcher, which then marks the number as verified.
                truecaller_number = trueProfile.phoneNumber.replace("+91", "");
                mobile.setText(truecaller_number);

            }

            @Override
            public void onFailureProfileShared(TrueError trueError) {
                Timber.d("onFailureProfileShared: %s", trueError.getErrorType());
                Toast.makeText(context, getString(R.string.truecaller_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtpRequired() {
                Timber.d("otp required");
            }
        }).consentMode(4)
                .consentTitleOption(1)
                .footerType(1).build();

        // The SDK is initialised with this scope before getUserProfile, which requests the profile
        // using that setup.
        TrueSDK.init(trueSdkScope);

        // Trigger true caller method
        TrueSDK.getInstance().getUserProfile(this);
    }
}
