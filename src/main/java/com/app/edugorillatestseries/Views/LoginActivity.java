/*
 * Runs the login screen. The login button checks the two fields and calls logIn, which posts the
 * credentials, saves the auth header and the logged-in flag, and then chains into getProfileCard.
 * That call stores profile fields in Prefs, sends user attributes to MoEHelper, and opens either
 * the activity named in this screen's launch extras or MainDashboard. A second path opens the
 * forgot-password dialog, whose submit calls sendOTP and on success hands the number to
 * VerificationActivity. The three network methods are static and take the activity, button and
 * loader as arguments. Each one hides its loader and shows its button again when a reply or a
 * failure arrives.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.LoginParameter;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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
 * The bound fields must stay non-private and keep these ids, because LoginActivity_ViewBinding
 * assigns them directly by id.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.editText_email)
    EditText email;
    @BindView(R.id.editText_password)
    EditText password;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.ll_signup)
    LinearLayout ll_signup;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    /**
     * Set to this activity in onCreate and then used by the click handlers for toasts, intents and
     * hiding the keyboard.
     */
    private Context context;
    /**
     * Taken from AppController in onCreate; the login click reuses it to send its action event.
     */
    Tracker mTracker;

    @Override
    protected void attachBaseContext(Context newBase){
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; this
        // has to happen before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        //<------Google Analytics
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //----->
        // Binding must run after setContentView, or the required views are not found and binding
        // throws.
        ButterKnife.bind(this);

        login.setOnClickListener(v -> {
            // This event, and the TalvoNix event when the package name contains the checked text,
            // fire on every tap before any validation, so empty submits are counted too.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("EdugorillaLogin")
                    .setLabel(getPackageName())
                    .build());
            if (getPackageName().contains("edugorilla")){
                TalvoNix.onSimpleEvent("EdugorillaLogin");
            }
            // Email is checked before password, so with both empty only the email prompt shows.
            // Only emptiness is tested, so a field holding just spaces passes.
            if (email.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            } else if (password.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            } else {
                mkLoader.setVisibility(View.VISIBLE);
                login.setVisibility(View.INVISIBLE);
                // Inside the lambda, this is the LoginActivity rather than the clicked view, which
                // is what logIn needs as its Activity.
                logIn(this, email.getText().toString(), password.getText().toString(), login, mkLoader);
            }
            // Runs after every branch, including the two failed validations.
            Utils.hideSoftKeyboard(context);
        });

        ll_signup.setOnClickListener(v -> {
            startActivity(new Intent(context, SignUpActivity.class));
            // finish removes the login screen, so Back from sign-up does not return here.
            finish();
        });

        // The login button is passed as the anchor on which the dialog's server rejection snackbar
        // appears.
        tv_forget_password.setOnClickListener(v -> showForgetPasswordDialog(this, login));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void getProfileCard(Activity activity, View login, MKLoader mkLoader){
        // Shows its own loader and hides the button. When logIn chains here from its callback, the
        // loader that logIn just hid comes back at once.
        mkLoader.setVisibility(View.VISIBLE);
        login.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getProfileCard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Gson gson = new Gson();
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);
                // ApiClient.getResponseModal turns the raw string body into the shared Response
                // wrapper; getStatus picks between the profile path and the network message.
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                Timber.d("response profile card: "+response.body());
                if (responseModal.getStatus()) {
                    // The result's data is itself a JSON string, which is parsed a second time
                    // into ProfileCardModal.
                    ProfileCardModal profileCardModal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    // A limit of 2 keeps everything after the first space together: "First Middle
                    // Last" gives first "First" and last "Middle Last", and a single word gives an
                    // empty last name.
                    String full_name[] = profileCardModal.getName().split(" ", 2); //Try breaking by space for only 2 parts
                    String firstname =full_name[0];
                    String lastname = full_name.length>1 ? full_name[1] : "";
                    try {
                        // Written before either navigation branch, so they are stored whichever
                        // screen opens next.
                        Prefs.putString("full_name",profileCardModal.getName());
                        Prefs.putString("email",profileCardModal.getEmail());
                        Prefs.putString("mobile",profileCardModal.getPhoneNo());
                        Bundle bundle = activity.getIntent().getExtras();
                        // A nextActivity extra on the intent that launched this screen names a
                        // fully qualified class to open instead of the dashboard. Class.forName
                        // throws for an unknown name, which ends in the catch below.
                        if (bundle != null && (bundle.getString("nextActivity") != null) ){
                            String nextActivityString = bundle.getString("nextActivity");
                            Class activityClass = Class.forName(nextActivityString);
                            Intent nextActivityIntent = new Intent(activity, activityClass);
                            String nextActivityJsonData = bundle.getString("nextActivityIntentData");
                            // The entries of this JSON object become extras. Only Integer, String,
                            // Boolean and Float values are copied; other types, such as nested
                            // objects or arrays, are skipped. For example, {"id":5,"tab":"a"}
                            // gives an int extra id=5 and a string extra tab=a.
                            if (nextActivityJsonData!=null){
                                JSONObject jsonData = new JSONObject(nextActivityJsonData);
                                for (Iterator<String> iter = jsonData.keys(); iter.hasNext();) {
                                    String key = iter.next();
                                    Object value = jsonData.get(key);
                                    if (value instanceof Integer) {
                                        nextActivityIntent.putExtra(key, (int) value);
                                    } else if (value instanceof String) {
                                        nextActivityIntent.putExtra(key, String.valueOf(value));
                                    } else if (value instanceof Boolean) {
                                        nextActivityIntent.putExtra(key, (boolean) value);
                                    } else if (value instanceof Float) {
                                        nextActivityIntent.putExtra(key, (float) value);
                                    }
                                }
                            }
                            // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh
                            // task. finishAffinity then closes this screen and the activities
                            // below it that share its affinity, so Back cannot return to login.
                            nextActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(nextActivityIntent);
                            activity.finishAffinity();
                        }
                        else {
                            // Default route: the dashboard gets result 1, the parsed profile, and
                            // whatever "data" extra this screen was launched with, which is null
                            // if none was given.
                            Intent intent = new Intent(activity, MainDashboard.class);
                            intent.putExtra("result", 1);
                            intent.putExtra("profile_card", profileCardModal);
                            intent.putExtra("data", activity.getIntent().getSerializableExtra("data"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finish();

                        }
                        // Greets the user by the first space-separated word of the name only.
                        Toast.makeText(activity, "Welcome Back, " + profileCardModal.getName().split(" ")[0], Toast.LENGTH_SHORT).show();

                        // The application context is used for MoEHelper so that the helper is not
                        // tied to this activity, which has already been asked to finish.
                        Context applicationContext = activity.getApplicationContext();

// Set the unique id of the currently logged in user
                        MoEHelper.getInstance(applicationContext).setUniqueId(profileCardModal.getUserId().intValue());

// Set the full name of a user
                        MoEHelper.getInstance(applicationContext).setFullName(profileCardModal.getName());
// Set the first name of a user
                        MoEHelper.getInstance(applicationContext).setFirstName(firstname);

// Set the last name of a user
                        MoEHelper.getInstance(applicationContext).setLastName(lastname);

// Set the number of the currently logged in user
                        MoEHelper.getInstance(applicationContext).setNumber(profileCardModal.getPhoneNo());

// Set the email id of the currently logged in user
                        MoEHelper.getInstance(applicationContext).setEmail(profileCardModal.getEmail());

// set a string attribute
                        MoEHelper.getInstance(applicationContext).setUserAttribute("address", profileCardModal.getAddress());
                        // Joins the categories of interest with commas and then trims the trailing
                        // comma: ["A","B"] builds "A,B," and becomes "A,B". An empty list sends an
                        // empty attribute.
                        StringBuilder textBuilder = new StringBuilder("");
                        for (String category :
                                profileCardModal.getCoi()) {
                            textBuilder.append(category).append(",");
                        }
                        String textParsed = textBuilder.toString();
                        if (textParsed.length() > 0) textParsed = textParsed.substring(0, textParsed.length() - 1);
                        MoEHelper.getInstance(applicationContext).setUserAttribute("coi", textParsed);
                    } catch (Exception e) {
                        // Any exception in the block, including an unknown class name or malformed
                        // JSON extras, ends here with this toast and a stack trace.
                        Toast.makeText(activity, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else {
                    // A false status leaves the user on this screen with the button already shown
                    // again.
                    Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure brings back the button so the user can tap login again.
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                login.setVisibility(View.VISIBLE);
                Timber.e("Error profilecard: " + t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Posts the credentials as JSON. On success, stores the auth header and chains into
     * getProfileCard. LandingActivity and VerificationActivity (after a sign-up OTP) log in here too.
     */
    public static void logIn(Activity activity, String username, String userpassword, View login, MKLoader mkLoader) {

        mkLoader.setVisibility(View.VISIBLE);
        // Hiding the button while the request runs prevents repeated taps from sending duplicate
        // logins.
        login.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(username);
        loginParameter.setPassword(userpassword);
        Gson gson = new Gson();
        // Gson serializes LoginParameter into the JSON body, so the field names sent depend on
        // that class.
        String loginJson = gson.toJson(loginParameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), loginJson);
        Timber.d("LOGIN PARAMETERS:  "+username);
        Call<String> call = apiInterface.Login(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response success:   "+response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);
                // The data field carries a number as a string: "0" means the credentials were
                // rejected and "1" means success. Any other value only brings back the button,
                // with no message.
                if (Integer.valueOf(responseModal.getResult().getData())==0) {
                    Toast.makeText(activity, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(responseModal.getResult().getData())==1) {
                    // The session token arrives in this response header. It is saved as "cookie",
                    // and is_logged_in is set, only when the header is present, but the profile
                    // request runs either way.
                    String auth = response.headers().get("X-Device-Logged-In-Auth");
                    Timber.d("cookies "+(auth != null));
                    if(auth != null) {
                        Prefs.putString("cookie",auth);
                        Prefs.putBoolean("is_logged_in",true);
                    }
                    Timber.d("cookies "+!Prefs.getString("cookie","").isEmpty());
                    getProfileCard(activity, login, mkLoader);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure here shows no toast, only the returned button and a debug log line.
                Timber.d("response error: "+t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new dialog on every tap, here and on LandingActivity; a server rejection shows on
     * the anchor, the caller's login button.
     */
    public static void showForgetPasswordDialog(Activity activity, View anchor) {
        Dialog forget_password_dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView, or the dialog throws.
        forget_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forget_password_dialog.setContentView(R.layout.forget_password_dialog_design);
        // A transparent window background lets only the layout's own background show.
        forget_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes and overrides only the size, so the dialog spans
        // the screen width and is as tall as its content.
        layoutParams.copyFrom(forget_password_dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        forget_password_dialog.getWindow().setAttributes(layoutParams);

        Button btnSubmit = forget_password_dialog.findViewById(R.id.btn_submit);
        EditText etMobile = forget_password_dialog.findViewById(R.id.et_mobile);
        // This loader belongs to the dialog, not to the screen.
        MKLoader mkLoader = forget_password_dialog.findViewById(R.id.MKLoader);

        ImageView iv_close = forget_password_dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> Dialogs.dismissDialog(forget_password_dialog));
        btnSubmit.setOnClickListener(view -> {
            // Only emptiness is checked; the number's format is left to the server, whose
            // rejection message then appears in the snackbar.
            if (!etMobile.getText().toString().isEmpty()){
                sendOTP(activity, forget_password_dialog, anchor, etMobile.getText().toString(), btnSubmit, mkLoader);
            }
            else{
                Toast.makeText(activity, activity.getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            }
            // The keyboard is hidden on every submit tap, whether the field was valid or not.
            Utils.hideSoftKeyboard(activity);
        });
        forget_password_dialog.show();
    }

    /**
     * Posts {"phone": mobile} to the forgot-password endpoint, swapping the dialog's own button
     * and loader rather than the screen's.
     */
    private static void sendOTP(Activity activity, Dialog forget_password_dialog, View anchor, String mobile, Button button, MKLoader mkLoader) {
        mkLoader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",mobile);
        }
        catch (Exception e){
            Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> call = apiInterface.ForgotPassword(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response success:   " + response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                if (responseModal.getStatus()) {
                    // Success closes the dialog first. It then passes the number and the
                    // X-Device-Signup-Auth header to VerificationActivity in forget-password mode,
                    // with username and password as empty strings.
                    Dialogs.dismissDialog(forget_password_dialog);
                    String auth = response.headers().get("X-Device-Signup-Auth");
                    Intent intent = new Intent(activity, VerificationActivity.class);
                    intent.putExtra("mobile",mobile);
                    intent.putExtra("X-Device-Signup-Auth",auth);
                    intent.putExtra("username","");
                    intent.putExtra("password","");
                    intent.putExtra("mode", VerificationActivity.MODE_FORGET_PASSWORD);
                    activity.startActivity(intent);
                } else {
                    // A rejection keeps the dialog open and shows the server's message on the
                    // anchor, which is the login button when opened from onCreate.
                    Utils.showSnackBarLong(anchor, responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: " + t.getLocalizedMessage());
                // A failure keeps the dialog open with its button shown again, so the user can
                // resubmit.
                Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
            }
        });
    }
}
