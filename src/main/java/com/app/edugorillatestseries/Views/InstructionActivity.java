/*
 * Opens a test by fetching the language list, then the test data for the id in the launching
 * intent, then the general instruction text, and finally showing a dialog built from them. Each
 * request starts from the previous one's success callback, so the language map and testData are
 * filled in that order before setUpInstructionView runs. Server status codes in the test-data
 * reply select an error dialog or a not-scheduled panel instead, and several failure paths close
 * the activity. Screen views and load time go to the analytics tracker obtained in onCreate, and
 * back presses ask before leaving.
 */
package com.app.edugorillatestseries.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomDialogs.GeneralInstructionDialog;
import com.app.edugorillatestseries.Helpers.Shuffle;
import com.app.edugorillatestseries.Modals.InstructionModal.InstructionModal;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.LanguageModalFull;
import com.app.edugorillatestseries.Parsers.AllTestDataParser;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstructionActivity extends EduGorillaBaseAppCompatActivity {

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.test_not_found_msg)
  TextView test_not_found_msg;

  @BindView(R.id.contact_admin)
  Button contact_admin;

  @BindView(R.id.img_test_not_found)
  ImageView img_test_not_found;

  @BindView(R.id.test_not_scheduled)
  LinearLayout test_not_scheduled;

  /**
   * Set to this activity in onCreate and used for toasts and dialogs inside the network callbacks.
   */
  private Context context;
  /**
   * Copied from the first item of the loaded test data; stays false until a test-data reply with
   * status true has been parsed.
   */
  public boolean isOptionalSectional = false;
  /**
   * Assigned in onCreate; addFragment and replaceFragment depend on it, so they must not be called
   * before onCreate.
   */
  FragmentManager fm;
  /**
   * Start time taken in onCreate; the timing hit reports the milliseconds since it, e.g. start
   * 1000 and reply handled at 3400 gives 2400.
   */
  long init_mili_time;
  Tracker mTracker;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context with ViewPump makes views inflated for this activity pass through
    // ViewPump's interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  public ProfileCardModal profileCardModal;
  private AllTestData testData;
  /**
   * Language entries keyed by numeric id, kept in ascending id order by the TreeMap and handed to
   * testData once the test loads.
   */
  private TreeMap<Integer, LanguageModalFull> languageModalFullHashMap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    init_mili_time = System.currentTimeMillis();
    setContentView(R.layout.activity_instruction);

    // Binding must follow setContentView, since the bindings search the inflated layout and fail
    // on a missing view.
    ButterKnife.bind(this);

    this.context = InstructionActivity.this;

    // Reports a "Test Instruction" screen view, with advertising id collection turned on for this
    // tracker.
    mTracker = ((AppController) getApplication()).getDefaultTracker();
    mTracker.setScreenName("Test Instruction");
    mTracker.enableAdvertisingIdCollection(true);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    // A missing id extra reads as 0, in which case no request is made and the screen stays on its
    // bare layout.
    int testId = getIntent().getIntExtra("id", 0);
    if (testId != 0) {
      getLanguages(testId);
    }
    // The map must exist before the language reply is handled; here it is assigned after that
    // request has only been queued.
    languageModalFullHashMap = new TreeMap<>();
    fm = getSupportFragmentManager();
  }

  @Override
  public void onBackPressed() {
    // Back always goes through the confirmation dialog; the default handling is not called.
    showExitConfirmDialog();
  }

  private void showExitConfirmDialog() {

    AlertDialog alertDialog = new AlertDialog.Builder(InstructionActivity.this).create();
    alertDialog.setTitle(getString(R.string.text_confirm));
    alertDialog.setMessage(getString(R.string.do_you_really_want_to_exit));
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes), (dialog, which) -> {
      dialog.dismiss();
      finish();
    });

    // No only dismisses, leaving the user on this screen.
    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no), (dialog, which) -> {
      dialog.dismiss();
    });

    alertDialog.show();

  }

  /**
   * Loads every language the service knows, independent of testId, and passes testId on to the
   * test-data request only once the map is filled.
   */
  private void getLanguages(int testId) {
    progressBar.setVisibility(View.VISIBLE);
    Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getLanguages();
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        progressBar.setVisibility(View.INVISIBLE);
        try {
          // Expects an object keyed by numeric id strings, e.g. {"2": {"fullname": ...,
          // "lang_code": ...}} becomes entry 2. A null or malformed body, an empty object (names()
          // is then null), a non-numeric key or a missing field all throw into the catch below.
          JSONObject json = new JSONObject(response.body());
          for (int i = 0; i < json.names().length(); i++) {
            String name = json.names().getString(i);
            JSONObject json_object = json.getJSONObject(name);

            LanguageModalFull languageModal = new LanguageModalFull();
            languageModal.setFull_name(json_object.getString("fullname"));
            languageModal.setLang_code(json_object.getString("lang_code"));
            languageModal.setId(Integer.parseInt(name));
            languageModalFullHashMap.put(Integer.parseInt(name), languageModal);
          }
          // Chaining here ensures the language map is complete before the test data that receives
          // it is parsed.
          getAllTestDataRetrofit(testId);

        } catch (Exception e) {
          // Any parsing failure is treated like a network failure: toast, then close.
          Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
          finish();
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        // Transport failure also closes the screen, so a test cannot open without languages.
        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        Timber.e("Error state: %s", t.getLocalizedMessage());
        finish();
        progressBar.setVisibility(View.INVISIBLE);
      }
    });
  }


  private void getAllTestDataRetrofit(int testId) {


    progressBar.setVisibility(View.VISIBLE);
    Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getAllTestData(testId);

    call.enqueue(new Callback<String>() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        Timber.d("Response form retrofit data: " + response.body());

        try {

          // The raw body becomes a Response modal carrying status, code, msg and result; status
          // true is the only path that reaches the instruction dialog.
          com.app.edugorillatestseries.Modals.Response results = ApiClient.getResponseModal(response.body());

          if (results.getStatus()) {

            AllTestDataParser allTestDataParser = new AllTestDataParser();
            AllTestData allTestData = allTestDataParser.parseData(results.getResult().getData());

            // Questions are reordered once here, before testData is stored, so everything
            // downstream sees the shuffled order.
            allTestData = new Shuffle().startTestDataShuffle(allTestData);

            testData = allTestData;

            isOptionalSectional = allTestData.getArrayItemOne().isOptional_sec();
            testData.setLanguageModalFullHashMap(languageModalFullHashMap);

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("all_data", allTestData);

            //extraction cookie from response header
            String testCookie = response.headers().get("X-Device-Test-Auth");
            // The header value is stored only when present, so a reply without it leaves any
            // earlier test_cookie in place.
            if (testCookie != null) {
              Prefs.putString("test_cookie", testCookie);
            }

            // With one listed language it becomes the exam default; with several, lang_default is
            // copied only if it is among them. E.g. list ["1","3"] with lang_default 3 stores 3,
            // while an unset lang_default (-1) matches nothing and leaves exam_lang_default as it
            // was.
            if (allTestData.getArrayItemThree().getArrayItemThreeList().size() == 1) {
              Prefs.putInt("exam_lang_default", Integer.parseInt(allTestData.getArrayItemThree().getArrayItemThreeList().get(0)));
            } else {
              for (int i = 0; i < allTestData.getArrayItemThree().getArrayItemThreeList().size(); i++) {
                if (Integer.parseInt(allTestData.getArrayItemThree().getArrayItemThreeList().get(i)) == Prefs.getInt("lang_default", -1)) {
                  Prefs.putInt("exam_lang_default", Integer.parseInt(allTestData.getArrayItemThree().getArrayItemThreeList().get(i)));
                }
              }
            }
            // Runs only after testData and the language preference are saved, because the
            // instruction dialog reads testData.
            setUpInstructionView();


          } else if (results.getCode() == 400) {
            // Code 400 shows the server message; dismissing closes the activity.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(results.getMsg());
            customAlertDialog.setButton3(context.getString(R.string.dismiss), view -> InstructionActivity.this.finish());
            customAlertDialog.show();

          } else if (results.getCode() == 411) {
            // For 411 the msg field is itself a JSON string holding the text under "info" and an
            // "l3_id"; if either key is missing, the catch below closes the activity.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            JSONObject jsonObject = new JSONObject(results.getMsg());
            customAlertDialog.setBody(jsonObject.getString("info"));

            int l3_id = jsonObject.getInt("l3_id");

            customAlertDialog.setButton1(context.getString(R.string.dismiss), view -> InstructionActivity.this.finish());


            // Buying opens ShowPlans with l3_id as its id extra and closes this screen, so leaving
            // the plans screen does not return here.
            customAlertDialog.setButton3("Buy Package", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                startActivity(new Intent(context, ShowPlans.class).putExtra("id", l3_id));
                customAlertDialog.dismiss();
                InstructionActivity.this.finish();
              }
            });
            customAlertDialog.show();

          } else if (results.getCode() == 413) {

            // Code 413 is handled the same way as 400.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(results.getMsg());
            customAlertDialog.setButton3(context.getString(R.string.dismiss), view -> InstructionActivity.this.finish());
            customAlertDialog.show();

          } else if (results.getCode() == 412) {
            // Code 412 keeps the activity open and shows the not-scheduled panel with an image
            // loaded from base_url plus a fixed path.
            test_not_scheduled.setVisibility(View.VISIBLE);
            Glide.with(InstructionActivity.this).load(getResources().getString(R.string.base_url) + "" + "/static/images/errr_slice4.png").into(img_test_not_found);
            try {
              // The message is read from the raw body's msg key; if that fails, the text view is
              // left unchanged.
              JSONObject jsonObject = new JSONObject(response.body());

              test_not_found_msg.setText(jsonObject.getString("msg") + "");

            } catch (Exception e) {
              e.printStackTrace();
            }

            SharedPreferences sharedPreferences = getSharedPreferences("status_check", MODE_PRIVATE);
            // With no contact email stored, the fallback "null" hides the button, as a JSON null
            // stored by Splash does.
            String email = sharedPreferences.getString("contact_email", "null") + "";
            // The button is shown only for a stored address; tapping it opens a chooser for a
            // mailto intent to that address.
            if (!email.equals("null")) {
              contact_admin.setVisibility(View.VISIBLE);
              contact_admin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  try {
                    Uri uri = Uri.parse("mailto:" + email)
                      .buildUpon()
                      .build();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(Intent.createChooser(intent, "Select an option"));

                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              });
            } else {
              contact_admin.setVisibility(View.GONE);
            }
          } else {
            // Any other status code gets a generic message and closes on dismiss.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody("Something went wrong, Please contact support.");
            customAlertDialog.setButton3(context.getString(R.string.dismiss), view -> InstructionActivity.this.finish());
            customAlertDialog.show();

          }
          // On the success path the instruction request is still pending at this point.
          progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
          // An exception anywhere above, including in parsing the 411 message, hides the progress
          // bar and closes the screen.
          progressBar.setVisibility(View.INVISIBLE);
          Timber.e("EXCEPTION IN PARSING DATA: " + e.getLocalizedMessage());
          InstructionActivity.this.finish();
        }
        // Sent whichever branch ran, including after an exception, measuring from onCreate to the
        // handling of this reply.
        mTracker.send(new HitBuilders.TimingBuilder()
          .setCategory("App Load")
          .setValue((System.currentTimeMillis() - init_mili_time))
          .setVariable("Test Instruction Load")
          .build());

      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        // Transport failure is only logged: no dialog or toast is shown and the activity stays
        // open.
        Timber.d("Response form retrofit data: " + t.getLocalizedMessage());
      }
    });

  }

  /**
   * Adds the fragment over the activity's root content container without a back-stack entry;
   * commit schedules the transaction rather than running it at once.
   */
  public void addFragment(Fragment fragment) {
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(android.R.id.content, fragment);
    ft.commit();
  }

  /**
   * Uses the same container but removes fragments already added there before adding this one.
   */
  public void replaceFragment(Fragment fragment) {
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(android.R.id.content, fragment);
    ft.commit();
  }

  /**
   * Shows the general instruction dialog for testData, which must be set before this is
   * called.
   */
  public void setUpInstructionView() {

    Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).instructionJson();
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        String responseData = response.body();

        // A null body, as for a non-2xx reply, shows nothing.
        if (response.body() != null) {

          Gson gson = new Gson();
          try {
            InstructionModal instructionModal = gson.fromJson(responseData, InstructionModal.class);
            // testData is null here if this method is called before a successful test-data reply.
            GeneralInstructionDialog generalInstructionDialog = new GeneralInstructionDialog(context, testData, false, instructionModal);
            generalInstructionDialog.show();
            progressBar.setVisibility(View.GONE);

          } catch (Exception e) {
            // A Gson parse failure or dialog error is only printed, leaving the user with no
            // dialog.
            e.printStackTrace();

          }
        }
      }

      // Transport failures are ignored here, so no dialog appears and nothing closes the screen.
      @Override
      public void onFailure(Call<String> call, Throwable t) {

      }
    });
  }
}
