/*
 * Builds a full-width feedback form whose query-type dropdown is filled from the caller's list,
 * and posts the chosen type, subject and description as JSON to the feedback endpoint. The form
 * checks that all three fields are non-empty before sending. While the request runs, a loader
 * replaces the send button, and every reply or failure puts the button back. A success status
 * closes the form and shows a thank-you alert; otherwise an alert or toast appears and the form
 * stays open. The constructor's Context is used for the dialog, strings, toasts and alerts.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FeedbackDialog {

    private Context context;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog, so repeated calls stack separate forms; values are the
     * dropdown options exactly as given, in list order.
     */
    public void show(ArrayList<String> values) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.feedback_dialog_desing);
        // A transparent window background means only the layout's own drawing is visible, without
        // the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The current attributes are copied first so that only width and height change;
        // MATCH_PARENT width stretches the form across the screen while the height follows the
        // content.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        Button sendFeedBack = dialog.findViewById(R.id.send_feedback);
        ImageView close = dialog.findViewById(R.id.close);

        EditText etSubject = dialog.findViewById(R.id.et_subject);
        EditText etDescription = dialog.findViewById(R.id.et_description);
        BetterSpinner etType = dialog.findViewById(R.id.et_type);
        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(

                        context, android.R.layout.simple_dropdown_item_1line,
                        values);

        etType.setAdapter(adapter);

        sendFeedBack.setOnClickListener(v -> {
            // Fields are checked in order type, subject, description; the first empty one gets its
            // toast and nothing is sent. Only a zero-length text counts as empty, so spaces alone
            // pass.
            if (etType.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.query_type_message), Toast.LENGTH_SHORT).show();
            } else if (etSubject.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_subject), Toast.LENGTH_SHORT).show();
            } else if (etDescription.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_description), Toast.LENGTH_SHORT).show();
            } else {
                // Any exception thrown while starting the request is printed and swallowed,
                // leaving the form open.
                try {
                    sendFeedback(dialog, etSubject.getText().toString(), etDescription.getText().toString(),
                            mkLoader, sendFeedBack, etType.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        close.setOnClickListener(v -> Dialogs.dismissDialog(dialog));

        Dialogs.showDialogWithExceptionHandling(dialog);


    }

    /**
     * Hiding the send button blocks repeated taps until one of the callbacks makes it visible
     * again.
     */
    private void sendFeedback(Dialog dialog, String subject, String desc, MKLoader mkLoader, Button sendFeedback, String type) {
        mkLoader.setVisibility(View.VISIBLE);
        sendFeedback.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        String appName = context.getString(R.string.app_name);
        // A package name containing that text selects the fixed brand name; any other package uses
        // the app_name string resource.
        String newAppName = context.getPackageName().contains("edugorilla") ? "StudyPeak" : appName;
        // The description is rebuilt as HTML: a bold brand line, the user's text inside a
        // paragraph, then device details. The user's text is inserted as typed, so any markup in
        // it becomes part of the HTML.
        desc = "<b> " +
                "<u>Brand Name : </u>" +
                "</b> " + newAppName + " " +
                "<br> " +
                "<b> <u> USER COMMENT </u> </b> <br>  " +
                "<p> " + desc + " </p>  <br> " + Utils.getDeviceInfo("FeedBack", "", "");
        // If a put fails, the error is only printed and the object is sent without the missing
        // keys.
        try {
            jsonObject.put("sub", subject);
            jsonObject.put("desc", desc);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("DATA POST: %s", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // enqueue runs the request off the calling thread and delivers the result to the callbacks
        // below.
        Call<String> call = apiInterface.SendFeedback(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // The loader and button are restored before the status is checked, so the form is
                // usable again after any reply.
                mkLoader.setVisibility(View.INVISIBLE);
                sendFeedback.setVisibility(View.VISIBLE);

                if (responseModal.getStatus()) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                    alertDialog.setBody(context.getString(R.string.thank_feedback_message));
                    alertDialog.setButton3(context.getString(R.string.dismiss), v -> {
                        alertDialog.dismiss();
                    });
                    // The form is closed before the thank-you alert opens, so only the alert stays
                    // on screen.
                    dialog.dismiss();
                    alertDialog.show();
                } else {
                    // An error alert is shown when the reply has no result, as an error status
                    // gives, or its data parses to 0. Any other value leaves the form open with no
                    // message.
                    if (responseModal.getResult() == null || responseModal.getResult().getData() == null
                            || Integer.valueOf(responseModal.getResult().getData()) == 0) {
                        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                        alertDialog.setBody(context.getString(R.string.network_fail_message_one));
                        alertDialog.setButton3(context.getString(R.string.dismiss), v -> {
                            alertDialog.dismiss();
                        });
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures land here; the form stays open with its inputs
                // kept, so the user can try again.
                Timber.d("feedback error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                sendFeedback.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });


    }
}
