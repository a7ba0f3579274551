/*
 * Lets a user redeem an activation code for a package. When the activity is started with the
 * "show" extra, a modal dialog takes the code and posts it; if the code is accepted, it is kept
 * and the reply's data URL is fetched to list packages. Tapping a package stores its id and name,
 * and the activate button asks for confirmation before unlockCoupon posts the code, package id and
 * gateway to start a payment. That reply gives a success URL, an amount and a transaction id,
 * which finalizeSuccessFlow posts back. coupon_code, pack_id and title carry state between these
 * steps.
 */
package com.app.edugorillatestseries.Views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.BuyPackageParentAdapter;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.TestModals.BuyPackageChildModal;
import com.app.edugorillatestseries.Modals.TestModals.BuyPackageParentModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ActivationKeyActivity extends AppCompatActivity {

    /**
     * Besides showing loading, this layout anchors every snackbar in this activity.
     */
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activate_this_package)
    Button activate_this_package;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Held as a field so the coupon request callback can dismiss it once a code is accepted.
     */
    private Dialog ActivationKeyDialog;
    private Context context;
    /**
     * All three stay null until a coupon is accepted (coupon_code) and a package row is tapped
     * (pack_id, title).
     */
    String coupon_code, pack_id, title;
    /**
     * Sent as gateway_type in the unlock request; nothing here changes it.
     */
    private String payment_gateway = "payu";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_key);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        context = this;

        // Without the "show" extra, no dialog opens and no packages are fetched, so the list stays
        // empty.
        if (getIntent().getBooleanExtra("show", false)) {
            showCouponDialog();
            // Hides the progress layout until getPackagesToBuy shows it for its own request.
            progressBar.setVisibility(View.INVISIBLE);
        }
        activate_this_package.setOnClickListener(view -> {
            // Stops a confirmation before a coupon is applied and a package is picked.
            if ((pack_id == null) || (coupon_code == null) || (title == null)) {
                Toast.makeText(context, getString(R.string.select_a_package_first), Toast.LENGTH_SHORT).show();
            } else {
                showConfirmationDialog(title, coupon_code, pack_id);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showCouponDialog() {
        // A new dialog is built on each call. Back and outside touches cannot cancel it, so this
        // code closes it only through the close icon or an accepted code.
        ActivationKeyDialog = new Dialog(context);
        ActivationKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivationKeyDialog.setContentView(R.layout.activation_key_dialog);
        ActivationKeyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ActivationKeyDialog.setCancelable(false);
        ActivationKeyDialog.setCanceledOnTouchOutside(false);
        // Copies the window's current attributes, then widens the dialog to the full width and
        // keeps its height to its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(ActivationKeyDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ActivationKeyDialog.getWindow().setAttributes(layoutParams);

        Button btn_submit = ActivationKeyDialog.findViewById(R.id.btn_submit);
        EditText et_activation_key = ActivationKeyDialog.findViewById(R.id.et_activation_key);
        ImageView iv_close = ActivationKeyDialog.findViewById(R.id.iv_close);
        MKLoader MKLoader = ActivationKeyDialog.findViewById(R.id.MKLoader);
        // Closing the dialog also finishes the activity, because the screen needs a code before it
        // can show anything.
        iv_close.setOnClickListener(view -> {
            Dialogs.dismissDialog(ActivationKeyDialog);
            finish();
        });
        btn_submit.setOnClickListener(view -> {
            // Only an empty field is rejected; input made of spaces is still sent.
            if (!et_activation_key.getText().toString().isEmpty()) {
                applyActivationCode(et_activation_key.getText().toString(), MKLoader, btn_submit);
            } else {
                Toast.makeText(context, getString(R.string.activation_key_empty), Toast.LENGTH_SHORT).show();
            }
        });
        Dialogs.showDialogWithExceptionHandling(ActivationKeyDialog);
    }

    private void applyActivationCode(final String code, final MKLoader MKLoader, final Button Submit) {
        // Swaps the submit button for the loader while the request runs, so it cannot be sent
        // twice; both callbacks swap them back.
        MKLoader.setVisibility(View.VISIBLE);
        Submit.setVisibility(View.INVISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The request body is {"coupon": code}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coupon", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> listCall = apiService.ApplyPackageCouponCode(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response getResponse = ApiClient.getResponseModal(response.body());
                MKLoader.setVisibility(View.INVISIBLE);
                Submit.setVisibility(View.VISIBLE);
                // If the code is rejected, the dialog stays open and a snackbar shows the server
                // message, so the user can retry.
                if (getResponse.getStatus()) {
                    try {
                        Dialogs.dismissDialog(ActivationKeyDialog);
                        // The code is stored only after the server accepts it.
                        coupon_code = code;
                        // The result data is used as the URL of the package list request.
                        getPackagesToBuy(getResponse.getResult().getData());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Utils.showSnackBarLong(progressBar, getResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                MKLoader.setVisibility(View.INVISIBLE);
                Submit.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getPackagesToBuy(String API) {
        // Shown for the list request and hidden in both callbacks before any parsing.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> listCall = apiService.makeGetRequest(API);
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // Expects rows shaped [name, id, [[childName, [items]], ...]]. For example,
                    // [["Maths",12,[["Algebra",["Ch1","Ch2"]]]]] gives one parent "Maths" with id
                    // 12, holding one child "Algebra" whose subChild list is Ch1, Ch2.
                    JSONArray jsonArray = new JSONArray(response.body());
                    ArrayList<BuyPackageParentModal> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BuyPackageParentModal buyPackageParentModal = new BuyPackageParentModal();

                        JSONArray parentRow = jsonArray.getJSONArray(i);
                        buyPackageParentModal.setName(parentRow.getString(0));
                        buyPackageParentModal.setId(parentRow.getInt(1));
                        ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList = new ArrayList<>();
                        for (int j = 0; j < parentRow.getJSONArray(2).length(); j++) {
                            BuyPackageChildModal buyPackageChildModal = new BuyPackageChildModal();
                            JSONArray childRow = parentRow.getJSONArray(2).getJSONArray(j);
                            buyPackageChildModal.setName(childRow.getString(0));
                            ArrayList<String> subChild = new ArrayList<>();
                            for (int k = 0; k < childRow.getJSONArray(1).length(); k++) {
                                subChild.add(childRow.getJSONArray(1).getString(k));
                            }
                            buyPackageChildModal.setSubChild(subChild);
                            buyPackageChildModalArrayList.add(buyPackageChildModal);
                        }
                        buyPackageParentModal.setBuyPackageChildModalArrayList(buyPackageChildModalArrayList);
                        arrayList.add(buyPackageParentModal);
                    }
                    poplulateView(arrayList);
                } catch (Exception e) {
                    Utils.showSnackBarLong(progressBar, getString(R.string.network_fail_message_one));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void poplulateView(ArrayList<BuyPackageParentModal> arrayList) {
        // Each tap replaces pack_id and title, so the last package tapped is the one confirmed.
        // The toast joins name and id, for example "Maths12".
        BuyPackageParentAdapter buyPackageParentAdapter = new BuyPackageParentAdapter(context, arrayList, buyPackageParentModal -> {
            Toast.makeText(context, buyPackageParentModal.getName() + buyPackageParentModal.getId(), Toast.LENGTH_SHORT).show();
            pack_id = String.valueOf(buyPackageParentModal.getId());
            title = buyPackageParentModal.getName();
        });
        // The layout manager and adapter are replaced on each call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(buyPackageParentAdapter);
    }

    /**
     * The lambda below captures the values passed in, so a package tapped while the dialog is open
     * does not change what is unlocked.
     */
    private void showConfirmationDialog(String title, String coupon_code_, String pack_id_) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle("You will not be able to change the package after this! \n Are you sure you want to unlock " + title);
        customAlertDialog.setButton1("No", view -> customAlertDialog.dismiss());
        customAlertDialog.setButton3("Unlock", view -> {
            // unlockCoupon only queues the request, so it returns at once and the dialog is then
            // dismissed.
            unlockCoupon(coupon_code_, pack_id_);
            customAlertDialog.dismiss();
        });
        customAlertDialog.show();
    }

    private void unlockCoupon(final String coupon_code, final String pack_id) {
        // Cannot be cancelled, so the user waits for the reply; an exception from show or dismiss
        // is only printed.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("Unlocking package...");
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        // The body carries coupon_code, pack_id and gateway_type; pack_id is the string form of
        // the package's numeric id.
        try {
            jsonObject.put("coupon_code", coupon_code);
            jsonObject.put("pack_id", pack_id);
            jsonObject.put("gateway_type", payment_gateway);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> listCall = apiService.StartPayment(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response getResponse = ApiClient.getResponseModal(response.body());
                try {
                    // Dismissed before the status is checked, so it closes on every reply.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getResponse.getStatus()) {
                    try {
                        // The result data is parsed as a JSON object whose surl, amount and txnid
                        // are passed to the verification post.
                        JSONObject jsonObject1 = new JSONObject(getResponse.getResult().getData());
                        finalizeSuccessFlow(jsonObject1.getString("surl"), jsonObject1.getString("amount"), jsonObject1.getString("txnid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs once the verification request is queued, and also when the data fails
                    // to parse.
                    showSuccessDialog();
                } else {
                    Utils.showSnackBarLong(progressBar, getResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the progress dialog closes and no success dialog follows.
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSuccessDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(getString(R.string.bought_packages_success));
        customAlertDialog.setButton3(getString(R.string.text_show_me_packages), view -> {
            // Opens the dashboard in a cleared task with a flag asking it to show bought packages,
            // then finishes this activity.
            context.startActivity(new Intent(context, MainDashboard.class).putExtra("show_bought_packages", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            customAlertDialog.dismiss();
            ((Activity) context).finish();
        });
        customAlertDialog.show();
    }

    private void finalizeSuccessFlow(String s_url, String amount, String txnid) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("Verifying...");
        dialog.show();
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // Posts the form fields txnid, amount and a status fixed to "success" to the success URL
        // from the payment reply.
        Call<String> listCall = apiService.makePostRequestForm(s_url, new HashMap<String, String>() {{
            put("txnid", txnid);
            put("status", "success");
            put("amount", amount);
        }});
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response getResponse = ApiClient.getResponseModal(response.body());
                dialog.dismiss();
                // On a true status the success dialog opens; otherwise the server's message is
                // shown in a snackbar.
                if (getResponse.getStatus()) {
                    showSuccessDialog();
                } else {
                    Utils.showSnackBarLong(progressBar, getResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());
                dialog.dismiss();
            }
        });
    }
}
