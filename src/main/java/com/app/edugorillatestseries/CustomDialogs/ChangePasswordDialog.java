/*
 * Shows a password dialog in one of two modes chosen by type: a change that needs the old
 * password, or a reset that sends the new password with an OTP. The save button checks the fields
 * on the device first, then posts a JSON body through Retrofit to one of two endpoints and shows
 * the loader in place of the button while the call runs. In both modes the reply's data field
 * decides the outcome: "1" means success, "0" means the wrong-old-password message, and a missing
 * result shows the network failure message. After a successful reset the hosting screen is
 * finished, so context must then be an Activity.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.edugorillatestseries.Helpers.C;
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

public class ChangePasswordDialog {

    /**
     * Used for the dialog, its toasts and, after a reset, finishing the screen.
     */
    private Context context;
    /**
     * Compared with C.TYPE_CHANGE_PASSWORD and C.TYPE_CHANGE_PASSWORD_FORGET to choose the mode.
     */
    private int type;
    /**
     * Sent only with the reset request.
     */
    private String cookie;

    public ChangePasswordDialog(Context context, int type, String cookie) {
        this.context = context;
        this.type = type;
        this.cookie = cookie;
    }

    /**
     * Builds a new dialog on each call. The otp is read only in reset mode and is ignored when
     * changing a password.
     */
    public void show(String otp) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.change_password_dialog_design);
        Button save_password = dialog.findViewById(R.id.save_password);
        EditText et_old_password = dialog.findViewById(R.id.et_old_password);
        EditText et_new_password = dialog.findViewById(R.id.et_new_password);
        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);
        EditText et_new_confirm = dialog.findViewById(R.id.et_new_confirm_password);
        TextView et_old_password_et = dialog.findViewById(R.id.et_old_password_et);

        // In reset mode there is no old password, so the field, its label and its textInputLayout2
        // wrapper are all removed from the layout.
        if (type == C.TYPE_CHANGE_PASSWORD_FORGET) {
            et_old_password.setVisibility(View.GONE);
            et_old_password_et.setVisibility(View.GONE);
            dialog.findViewById(R.id.textInputLayout2).setVisibility(View.GONE);
        }

        // The first failing check shows a toast and stops. The old password is required only in
        // change mode, and the length check runs after the match check and counts characters of
        // any kind: "abc12" (5) is rejected and "abc123" is accepted.
        save_password.setOnClickListener(v -> {
            if (type == C.TYPE_CHANGE_PASSWORD && et_old_password.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_old_Password_), Toast.LENGTH_SHORT).show();
            } else if (et_new_password.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_new_passwrd_), Toast.LENGTH_SHORT).show();
            } else if (et_new_confirm.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.please_confirm_password), Toast.LENGTH_SHORT).show();
            } else if (!et_new_password.getText().toString().equals(et_new_confirm.getText().toString())) {
                Toast.makeText(context, context.getString(R.string.passwords_do_not_match), Toast.LENGTH_SHORT).show();
            } else if (et_new_password.getText().length() < 6) {
                Toast.makeText(context, context.getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
            } else {
                if (type == C.TYPE_CHANGE_PASSWORD)
                    savePassword(dialog, et_old_password.getText().toString(), et_new_password.getText().toString(), mkLoader, save_password);
                else
                    savePasswordForget(dialog, et_new_password.getText().toString(), mkLoader, save_password, otp);
            }
        });

        dialog.show();
    }

    /**
     * Sends the same password as both password and confirm_password, because the two fields were
     * already checked to match; the cookie goes with the call as a separate argument.
     */
    private void savePasswordForget(Dialog dialog, String password, MKLoader mkLoader, Button button, String otp) {
        mkLoader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);

        ApiInterface api_interface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirm_password", password);
            jsonObject.put("password", password);
            jsonObject.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = api_interface.ChangePasswordForget(cookie, body);
        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them change views and show toasts.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Restores the button in every reply case, so the user can try again after any
                // outcome.
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                if (responseModal.getResult() != null && responseModal.getResult().getData() != null) {
                    // The data must be numeric text. Values other than 0 and 1 show nothing and
                    // leave the dialog open.
                    if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                        Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                    } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                        Toast.makeText(context, context.getString(R.string.password_change_success_fully_), Toast.LENGTH_LONG).show();
                        Dialogs.dismissDialog(dialog);
                        ((Activity) context).finish();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses different JSON keys from the reset endpoint (new_conf_pass, old_pass, new_pass) and
     * sends no cookie.
     */
    private void savePassword(Dialog dialog, String old_password, String new_password, MKLoader mkLoader, Button button) {
        mkLoader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);

        ApiInterface api_interface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("new_conf_pass", new_password);
            jsonObject.put("old_pass", old_password);
            jsonObject.put("new_pass", new_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = api_interface.ChangePassword(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                // As in the reset flow, an error reply or a body without a result shows the
                // failure message.
                if (responseModal.getResult() != null && responseModal.getResult().getData() != null) {
                    if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                        Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                    } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                        Toast.makeText(context, context.getString(R.string.password_change_success), Toast.LENGTH_LONG).show();
                        // Success only closes the dialog; unlike the reset flow, the screen stays
                        // open.
                        Dialogs.dismissDialog(dialog);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }
}
