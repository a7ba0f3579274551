/*
 * Lets the user pick a payment method for a pack, asks the server to start an order for that
 * gateway, hands the returned data to the matching gateway SDK, and then has the server verify the
 * result before showing a success or failure dialog. onCreate reads pack_id and coupon_code from
 * the launching intent and wires each option's click to initiatePayment, except cash on delivery,
 * which opens CODActivity instead. The start-payment reply is routed by gateway type to
 * startPaymentByRazorPay or startPaymentByPaytm. Razorpay reports back through this activity's
 * PaymentResultWithDataListener methods and Paytm through an inline callback. Both paths end in a
 * finalize call whose network failure offers a retry with the same arguments.
 */
package com.app.edugorillatestseries.Views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MultiplePaymentActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * Gateway identifiers sent to the server as gateway_type and compared in initiatePayment to
     * choose which SDK flow runs.
     */
    public static String GATEWAY_RAZORPAY = "razor";
    public static String GATEWAY_PAYU = "payu";
    public static String GATEWAY_PAYTM = "paytm";
    public static String GATEWAY_COD = "cod";
    /**
     * Views are assigned by ButterKnife.bind in onCreate through
     * MultiplePaymentActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.iv_razor_pay)
    LinearLayout iv_razor_pay;
    @BindView(R.id.iv_payu)
    LinearLayout iv_payu;
    @BindView(R.id.iv_paytm)
    LinearLayout iv_paytm;
    @BindView(R.id.iv_cod)
    LinearLayout iv_cod;
    @BindView(R.id.main_container)
    LinearLayout main_container;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    private Context context;
    /**
     * Set to the server's order id each time Razorpay checkout is opened.
     */
    private String order_iddd;
    private int pack_id;
    private String coupon_code;
    /**
     * Set to the gateway of the option the user last tapped; each click handler passes it straight
     * on.
     */
    private String gateway_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_payment);
        ButterKnife.bind(this);
        context = this;
        // pack_id arrives as a string extra and is parsed here, so a missing or non-numeric extra
        // throws NumberFormatException and the activity does not start.
        pack_id = Integer.valueOf(getIntent().getStringExtra("pack_id"));
        coupon_code = getIntent().getStringExtra("coupon_code");
        // The Payu option is visible only in builds whose package name contains "shortnotes".
        if (getPackageName().contains("shortnotes")) {
            iv_payu.setVisibility(View.VISIBLE);
        } else {
            iv_payu.setVisibility(View.GONE);
        }
        iv_payu.setOnClickListener(view ->
        {
            gateway_type = GATEWAY_PAYU;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        iv_razor_pay.setOnClickListener(view ->
        {
            gateway_type = GATEWAY_RAZORPAY;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        iv_paytm.setOnClickListener(view ->
        {
            gateway_type = GATEWAY_PAYTM;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        // Cash on delivery makes no server call here; coupon and pack id go to CODActivity, with
        // pack_id sent as an int extra although this activity reads it as a string.
        iv_cod.setOnClickListener(view ->
        {
            gateway_type = GATEWAY_COD;
            startActivity(new Intent(this, CODActivity.class)
                    .putExtra("coupon_code", coupon_code)
                    .putExtra("pack_id", pack_id));
        });
        main_container.setVisibility(View.VISIBLE);
        // When the package name lacks the checked substring, the cash, Paytm and Razorpay options
        // are hidden, so such a build can offer at most the Payu option from the check above, and
        // none if it also lacks "shortnotes".
        if (!context.getPackageName().contains("edugorilla")) {
            iv_cod.setVisibility(View.GONE);
            iv_paytm.setVisibility(View.GONE);
            iv_razor_pay.setVisibility(View.GONE);
        }
        close.setOnClickListener(view -> finish());
        page_title.setText(getString(R.string.select_a_payment_method));
        page_title.setTextColor(getResources().getColor(R.color.html_red));
    }

    /**
     * Shows a success dialog that cannot be dismissed by back or outside touch, so its button is
     * the only way out, and that button leads to the dashboard.
     */
    private void paymentSuccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_success);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copying the current window attributes before overriding width and height keeps the other
        // dialog settings while making it span the screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button action = dialog.findViewById(R.id.btn_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MultiplePaymentActivity.this, MainDashboard.class);
                intent.putExtra("show_bought_packages", true);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
                // from the dashboard cannot return to this payment screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
                finish();
            }
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * Shows a failure dialog that can only be closed with its button; finish chooses whether that
     * button also closes this activity, and false leaves the method list open so another gateway
     * can be tried.
     */
    private void paymemntFailedDialog(String msg, boolean finish) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_failed);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button action = dialog.findViewById(R.id.btn_action);
        TextView title = dialog.findViewById(R.id.title);
        TextView tv_action = dialog.findViewById(R.id.message);
        // The fixed support text is followed by msg on a new line; with an empty msg the message
        // simply ends in a blank line.
        tv_action.setText(context.getString(R.string.sorry_your_payment_was_failed_please_contact_support) + "\n" + msg);
        action.setOnClickListener(view ->
        {
            dialog.dismiss();
            if (finish)
                finish();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * Posts pack_id (as a string), gateway_type and coupon_code to the start-payment endpoint
     * while a progress dialog shows, then routes the returned data by type. A null coupon is sent
     * as an empty string, so the coupon_code key is present in every request.
     */
    private void initiatePayment(int pack_id, String coupon, String type) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.starting_payment));
        progressDialog.show();
        final ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pack_id", String.valueOf(pack_id));
            jsonObject.put("gateway_type", type);
            if (coupon != null)
                jsonObject.put("coupon_code", coupon);
            else jsonObject.put("coupon_code", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Timber.d("Request params:   %s", jsonObject.toString());
        apiInterface.StartPayment(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                final com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                Timber.d("Response success:   %s", response.body());
                if (responseModal.getStatus()) {
                    try {
                        // The result data is a JSON string of its own and is parsed again into the
                        // gateway-specific object.
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        // Only the three SDK gateways are matched here; cash never reaches this
                        // method because its click handler opens CODActivity.
                        if (type.equals(GATEWAY_RAZORPAY)) {
                            startPaymentByRazorPay(jsonObject);
                        } else if (type.equals(GATEWAY_PAYU)) {
                            startPaymentByPayu(jsonObject);
                        } else if (type.equals(GATEWAY_PAYTM)) {
                            startPaymentByPaytm(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The progress dialog is dismissed on both outcomes before anything else is shown.
                progressDialog.dismiss();
                Toast.makeText(MultiplePaymentActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    private void startPaymentByPayu(JSONObject jsonObject) throws JSONException {
    }

    /**
     * Copies eleven server-supplied fields, including the server-computed CHECKSUMHASH, into a
     * PaytmOrder and starts a transaction on the production service. getString throws
     * JSONException when any key is missing, which propagates to the catch in initiatePayment.
     */
    private void startPaymentByPaytm(JSONObject jsonObject) throws JSONException {
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", jsonObject.getString("MID"));
        paramMap.put("ORDER_ID", jsonObject.getString("ORDER_ID"));
        paramMap.put("CUST_ID", jsonObject.getString("CUST_ID"));
        paramMap.put("MOBILE_NO", jsonObject.getString("MOBILE_NO"));
        paramMap.put("EMAIL", jsonObject.getString("EMAIL"));
        paramMap.put("CHANNEL_ID", jsonObject.getString("CHANNEL_ID"));
        paramMap.put("TXN_AMOUNT", jsonObject.getString("TXN_AMOUNT"));
        paramMap.put("WEBSITE", jsonObject.getString("WEBSITE"));
        paramMap.put("INDUSTRY_TYPE_ID", jsonObject.getString("INDUSTRY_TYPE_ID"));
        paramMap.put("CALLBACK_URL", jsonObject.getString("CALLBACK_URL"));
        paramMap.put("CHECKSUMHASH", jsonObject.getString("CHECKSUMHASH"));
        PaytmOrder paytmOrder = new PaytmOrder(paramMap);
        Service.initialize(paytmOrder, null);

        // UI, network, web-page and cancel errors show a failure dialog with finish false, so the
        // user stays on the method list; a completed non-success transaction and an authentication
        // failure close the activity once the dialog is dismissed.
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    public void someUIErrorOccurred(String inErrorMessage) {
                        paymemntFailedDialog(getString(R.string.msg3), false);
                        Timber.e("Error ui: %s", inErrorMessage);
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Timber.d("onTransactionResponse: %s", inResponse.toString());
                        // Only STATUS TXN_SUCCESS goes on to server verification; MID, ORDERID and
                        // CHECKSUMHASH from the response are forwarded, each defaulting to an
                        // empty string when absent. The response key is ORDERID, while the request
                        // used ORDER_ID.
                        if ((inResponse.getString("STATUS", "")).equals("TXN_SUCCESS")) {
                            String mid = inResponse.getString("MID", "");
                            String orderId = inResponse.getString("ORDERID", "");
                            String checksumHash = inResponse.getString("CHECKSUMHASH", "");
                            finalizePaymentPaytm(mid, orderId, checksumHash);
                        } else {
                            // RESPMSG from the gateway becomes the detail line under the fixed
                            // failure text.
                            paymemntFailedDialog(inResponse.getString("RESPMSG", ""), true);
                        }
                    }

                    public void networkNotAvailable() {
                        paymemntFailedDialog(getString(R.string.msg1), false);
                        Timber.e("Error: %s", "network");
                    }

                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Timber.e("Error auth: %s", inErrorMessage);
                        paymemntFailedDialog(getString(R.string.msg2), true);
                        // Hides the method list behind the failure dialog, whose button then
                        // finishes the activity.
                        main_container.setVisibility(View.GONE);
                    }

                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        paymemntFailedDialog(getString(R.string.msg3), false);
                        Timber.e("Error web: %s", inErrorMessage);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Timber.e("Error cancel: %s", "cancel");
                        paymemntFailedDialog(getString(R.string.msg4), false);
                    }

                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Timber.e("Error: %s", inErrorMessage);
                        paymemntFailedDialog(getString(R.string.msg4), false);
                    }
                });
    }

    /**
     * Builds Checkout options from the server data: amount read as an int, order_id repeated
     * inside notes, prefill taken from the nested prefil object with phone mapped to contact, and
     * currency fixed to INR. open shows Razorpay's payment UI, and its result arrives at
     * onPaymentSuccess or onPaymentError on this activity.
     */
    private void startPaymentByRazorPay(JSONObject data) throws JSONException {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.square_logo);
        JSONObject options = new JSONObject();
        options.put("name", data.getString("name"));
        // Razorpay takes the amount in the smallest currency unit, so 49900 here means 499.00 INR;
        // getInt also accepts a numeric string such as "49900".
        options.put("amount", data.getInt("amount"));
        options.put("description", data.getString("description"));
        options.put("order_id", data.getString("order_id"));
        JSONObject notes = new JSONObject();
        notes.put("order_id", data.getString("order_id"));
        order_iddd = data.getString("order_id");
        options.put("notes", notes);
        JSONObject prefil = new JSONObject();
        prefil.put("contact", data.getJSONObject("prefil").getString("phone"));
        prefil.put("name", data.getJSONObject("prefil").getString("name"));
        prefil.put("email", data.getJSONObject("prefil").getString("email"));
        options.put("prefill", prefil);
        options.put("currency", "INR");
        Timber.d("DATA: %s", options.toString());
        co.open(this, options);
    }

    /**
     * Sends payment id, order id and signature, nested under data together with gateway_type
     * razor, to the razor gateway endpoint. A true status hides the method list and shows success;
     * otherwise the server's message appears in a failure dialog that closes the activity. The
     * progress dialog cannot be cancelled, so the user waits for the outcome.
     */
    private void finalizePaymentRazorPay(String order_id, String payment_id, String sig) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("payment_id", payment_id);
            jsonObject1.put("order_id", order_id);
            jsonObject1.put("signature", sig);
            jsonObject.put("gateway_type", "razor");
            jsonObject.put("data", jsonObject1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The endpoint path ends in the same gateway name that is sent in gateway_type.
        Call<String> responseCall = apiInterface.makePostRequest("/payment/gateways/razor", RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        Timber.d("PARAMS %s", jsonObject.toString());
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response  : %s", response.body());
                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response response1 = ApiClient.getResponseModal(response.body());
                if (response1.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else
                    paymemntFailedDialog(response1.getMsg(), true);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("  Error %s", t.getLocalizedMessage());
                // The user may already have been charged, so the same confirmation is offered again.
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.network_fail_message_one))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.retry), (dialog, which) -> finalizePaymentRazorPay(order_id, payment_id, sig))
                        .show();
            }
        });
    }

    /**
     * Posts MID, ORDERID and CHECKSUMHASH as form fields rather than a JSON body, unlike the
     * Razorpay verification; the reply is handled the same way, with success hiding the list and a
     * false status closing the activity after the dialog.
     */
    private void finalizePaymentPaytm(String mid, String orderid, String checksum) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("MID", mid);
        params.put("ORDERID", orderid);
        params.put("CHECKSUMHASH", checksum);
        Call<String> responseCall = apiInterface.makePostRequestForm("/payment/gateways/paytm", params);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response login social: %s", response.body());
                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response response1 = ApiClient.getResponseModal(response.body());
                if (response1.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else
                    paymemntFailedDialog(response1.getMsg(), true);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
                // The transaction succeeded at Paytm, so the same verification is offered again.
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.network_fail_message_one))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.retry), (dialog, which) -> finalizePaymentPaytm(mid, orderid, checksum))
                        .show();
            }
        });
    }

    /**
     * Razorpay calls this once checkout succeeds; the order id, payment id and signature are taken
     * from PaymentData and sent to the server for verification.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        finalizePaymentRazorPay(paymentData.getOrderId(), paymentData.getPaymentId(), paymentData.getSignature());
    }

    /**
     * Razorpay reports checkout errors here; the description is shown with finish false, so the
     * method list stays open for another attempt.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        paymemntFailedDialog(s, false);
        Timber.e("PAYMENT ERROR: %s", s);
    }
}
