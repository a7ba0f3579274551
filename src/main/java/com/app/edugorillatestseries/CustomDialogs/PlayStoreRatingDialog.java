/*
 * Shows a full-width prompt with three ways out: close it, switch to the feedback dialog fed with
 * the dashboard's shared feedback_list, or open the app's store listing. The rate button tries the
 * store app's market: link first and falls back to the web listing when no activity can handle it.
 * The class also holds a password-change request that posts the old and new password as JSON,
 * swaps the submit button for a loader while the call runs, and reports the server's integer
 * result through toasts.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlayStoreRatingDialog {
    private Context context;

    public PlayStoreRatingDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog, so two calls put up two separate dialogs.
     */
    public void show( String promoCode) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playstore_rating_dialog_design);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Copying the window's current attributes first keeps every other setting and only
        // overrides the size: the dialog takes the full width but only the height its content
        // needs.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button btnRate=dialog.findViewById(R.id.tv_rate);
        ImageView buttonDismiss=dialog.findViewById(R.id.buttonDismiss);
        TextView tv_feedback_now=dialog.findViewById(R.id.feedback);
        buttonDismiss.setOnClickListener(v -> dialog.dismiss());
        // This dialog is dismissed before the feedback dialog opens, so the two never show
        // together.
        tv_feedback_now.setOnClickListener(v -> {
            dialog.dismiss();
            new FeedbackDialog(context).show(MainDashboard.feedback_list);
        });

        btnRate.setOnClickListener(v -> {
            String appPackageName = context.getPackageName();
            // The market: URI is handled only by an installed store app; without one,
            // startActivity throws ActivityNotFoundException and the https listing opens instead,
            // usually in a browser.
            try {
                context.startActivity(new   Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // The dialog closes after either branch.
            dialog.dismiss();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }
    /**
     * Both new_conf_pass and new_pass carry newPass, so the confirmation always equals the new
     * password. The loader replaces the button until one of the two callbacks restores it.
     */
    private void savePassword(Dialog dialog,String oldPass,String newPass,MKLoader mkLoader, Button btnLogin) {
        mkLoader.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("new_conf_pass", newPass);
            jsonObject.put("old_pass", oldPass);
            jsonObject.put("new_pass", newPass);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // enqueue returns at once. Retrofit on Android delivers the callbacks on the main thread,
        // which is why they can touch views and show toasts directly.
        apiInterface.ChangePassword(RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response mainResponse = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btnLogin.setVisibility(View.VISIBLE);
                // The result data is read as an integer: 0 means the old password was wrong, 1
                // means success and closes the dialog; any other value only restores the button.
                // A reply without a result, as an error status gives, shows the failure message.
                if (mainResponse.getResult() == null || mainResponse.getResult().getData() == null) {
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(mainResponse.getResult().getData())==0) {
                    //Error
                    Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                }else if (Integer.valueOf(mainResponse.getResult().getData())==1) {
                    //Success
                    Toast.makeText(context, context.getString(R.string.password_change_success), Toast.LENGTH_LONG).show();
                    // On success the dialog is closed through the Dialogs helper rather than by
                    // calling dismiss directly.
                    Dialogs.dismissDialog(dialog);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onFailure covers requests that got no usable reply at all. The button comes back
                // so the user can try again.
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                //Network Error
                mkLoader.setVisibility(View.INVISIBLE);
                btnLogin.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }
}
