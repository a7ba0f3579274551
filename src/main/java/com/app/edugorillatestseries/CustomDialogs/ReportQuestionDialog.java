/*
 * show builds a fresh title-less dialog on each call, fills in the test name and a question label,
 * and waits for submit. Submit checks that the description is not blank and hands everything to
 * sendReport, which posts it as JSON through Retrofit. While the request runs the loader replaces
 * the submit button; both callbacks swap them back, and only a reply whose status is true closes
 * the dialog.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Lets the user report a problem with the question on screen. The description goes to the server
 * together with the question, section, test and language it is about.
 */
public class ReportQuestionDialog {

    private Context context;
    /**
     * Where the report was made from, for example "Main Test".
     */
    private String origin;
    /**
     * Shown as the dialog title and also sent in the report.
     */
    private String testName;

    public ReportQuestionDialog(Context context, String origin, String testName) {
        this.context = context;
        this.origin = origin;
        this.testName = testName;
    }

    /**
     * questionNo is the 1-based number within the section, as shown on the question; langCode is
     * the language the question was read in.
     */
    public void show(String qid, int testId, String secId, String secName, int questionNo, String langCode) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_question);
        // Removes the window's own background, leaving only what the layout draws.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only width and height change: full screen
        // width, content height.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView title = dialog.findViewById(R.id.tv_title);
        TextView question = dialog.findViewById(R.id.tv_question);
        EditText etDescription = dialog.findViewById(R.id.et_description);
        Button submit = dialog.findViewById(R.id.btn_submit);
        ImageView close = dialog.findViewById(R.id.close);
        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);

        title.setText(testName);
        // For example "Q. 3 | Reasoning".
        question.setText("Q. " + questionNo + " | " + secName);

        submit.setOnClickListener(v -> {
            // Whitespace-only text counts as empty; the text sent below is the untrimmed original.
            if (etDescription.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_description), Toast.LENGTH_SHORT).show();
            } else {
                sendReport(dialog, mkLoader, submit, qid, testId, secId, secName, questionNo, langCode,
                        etDescription.getText().toString());
            }
        });
        // Closing does not cancel a request already sent; its callback still runs and may show a
        // toast.
        close.setOnClickListener(v -> Dialogs.dismissDialog(dialog));

        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * Takes the dialog's views so the callbacks can restore the button and close the dialog after
     * the reply.
     */
    private void sendReport(Dialog dialog, MKLoader mkLoader, Button submit, String qid, int testId, String secId,
                            String secName, int questionNo, String langCode, String description) {
        mkLoader.setVisibility(View.VISIBLE);
        // Hidden while the request runs so the same report is not sent twice.
        submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // With Android's JSONObject, putting a null value removes the key, so a null qid, secId,
        // secName or langCode is left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qid", qid);
            jsonObject.put("test_id", testId);
            jsonObject.put("sec_id", secId);
            jsonObject.put("sec_name", secName);
            jsonObject.put("q_no", questionNo);
            jsonObject.put("lang_code", langCode);
            jsonObject.put("desc", description);
            jsonObject.put("origin", origin);
            jsonObject.put("test_name", testName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("Report question: %s", jsonObject.toString());

        // With no charset in the media type OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> call = apiInterface.ReportQuestion(body);
        // On Android Retrofit runs these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Report question response: %s", response.body());
                // Restored before the status check so the button is usable again on either
                // outcome.
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Only a true status counts as a sent report.
                if (responseModal.getStatus()) {
                    Toast.makeText(context, context.getString(R.string.report_question_success), Toast.LENGTH_LONG).show();
                    Dialogs.dismissDialog(dialog);
                } else {
                    // The dialog stays open with the typed text, so the user can try again.
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no reply arrives, for example with no connection; the dialog stays
                // open with the typed description.
                Timber.d("Report question error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }
}
