/*
 * Shows one test package for purchase and takes the buyer through coupon entry and payment.
 * onCreate works out the package number from the launching Intent and loads the package with
 * getCartItem; populateView then fills the screen and wires the coupon button, and getCouponCode
 * recomputes the payable total in the shared price fields. A gateway tap runs initiatePayment,
 * which asks the server for gateway parameters and hands them to the PayU, Paytm or Razorpay SDK.
 * Each result comes back through onActivityResult, a Paytm callback, or
 * onPaymentSuccess/onPaymentError, and Paytm and Razorpay results are confirmed with the server
 * before the success dialog appears. A coupon that brings the total to zero skips the gateways and
 * goes through unlockPackage and callApiForConfirmation, while the persistent* fields carry
 * package data from the cart load to the analytics events sent at initiation, success and failure.
 */
package com.app.edugorillatestseries.Views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Adapter.OffersViewAdapter;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.PaymentRequestModal;
import com.app.edugorillatestseries.Modals.TestModals.CartItemModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also acts as Razorpay's result listener: Checkout.open(this, ...) in startPaymentByRazorPay
 * delivers its outcome to onPaymentSuccess or onPaymentError on this activity.
 */
public class CartActivity extends EduGorillaBaseAppCompatActivity implements PaymentResultWithDataListener {

    private Context context;
    /**
     * Gateway keys. The chosen key is stored in gateway_type, sent to the server as gateway_type,
     * and compared in the three-argument initiatePayment to pick the SDK. GATEWAY_COD only routes
     * to CODActivity and has no branch there.
     */
    public static String GATEWAY_PAYU = "payu";
    public static String GATEWAY_RAZORPAY = "razor";
    public static String GATEWAY_PAYTM = "paytm";
    public static String GATEWAY_COD = "cod";
    @BindView(R.id.main_container)
    LinearLayout main_container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_discount)
    TextView tv_discount;

    @BindView(R.id.price_final)
    TextView price_final;

    @BindView(R.id.price_list)
    TextView price_list;

    @BindView(R.id.tv_have_coupon_code)
    TextView tv_have_coupon_code;

    @BindView(R.id.price_strike)
    TextView price_strike;

    @BindView(R.id.html_text)
    HtmlTextView html_text;

    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;

    @BindView(R.id.iv_close)
    ImageView close;

    @BindView(R.id.iv_payu)
    LinearLayout iv_payu;

    @BindView(R.id.iv_razor_pay)
    LinearLayout iv_razor_pay;

    @BindView(R.id.iv_cod)
    LinearLayout iv_cod;

    @BindView(R.id.iv_paytm)
    LinearLayout iv_paytm;

    @BindView(R.id.btn_apply)
    Button btn_apply;

    @BindView(R.id.coupon_status)
    TextView coupon_status;

    @BindView(R.id.title_page)
    TextView page_title;

    @BindView(R.id.MKLoader_apply)
    MKLoader mkLoader_apply;

    @BindView(R.id.et_promocode)
    EditText et_promocode;

    @BindView(R.id.totol_payable_amount)
    TextView totol_payable_amount;

    @BindView(R.id.tv_discount_coupon_price)
    TextView tv_discount_coupon_price;

    @BindView(R.id.promo_code_ll)
    LinearLayout promo_code_ll;
    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    @BindView(R.id.ll_other_payment_visibility)
    LinearLayout ll_other_payment_visibility;

    @BindView(R.id.ll_unlock_package)
    LinearLayout ll_unlock_package;

    @BindView(R.id.day_list)
    TextView day_list;

    @BindView(R.id.day_list_name)
    TextView day_list_name;


    Button save_mobile;

    String first_three_char_mobile_no;

    /**
     * Stays null until getCouponCode gets an accepted coupon, and becomes "" after removal. The
     * gateway listeners read it at tap time; initiatePayment maps null to "" before sending.
     */
    private String coupon_code;
    private int pack_id;
    /**
     * Package price before any coupon, set by populateView. Coupon application and both removal
     * paths compute from this base, so the payable total is rebuilt from it each time rather than
     * from the last discounted figure.
     */
    private int FinalPriceAfterCal;
    String url = "";
    String coupon = "";
    /**
     * Last gateway tapped; each click listener in onCreate sets it just before starting the
     * matching payment or hand-off.
     */
    private String gateway_type;
    String mobile_no;

    /**
     * Sent as gateway_type only by the two-argument initiatePayment; the three-argument version
     * uses its gatewayType parameter instead.
     */
    private String payment_gateway = "payu";
    /**
     * Written by startPaymentByRazorPay from the server's order_id. The order id given to
     * analytics comes from persistOrderId instead.
     */
    private String order_iddd;
    Tracker mTracker;

    /**
     * Set in onCreate to "Package <id>" and applied to the tracker again before each ecommerce
     * hit, so those hits carry this package's screen name.
     */
    String persistScreenName = "";

    /**
     * Package data kept from the cart load for analytics. populateView fills the id, name,
     * validity, price and Product; coupon apply and removal adjust the price and the Product's
     * coupon; initiatePayment sets the gateway; the finalize methods set the order id.
     * persistOrderId therefore stays "" for PayU and zero-amount unlocks.
     */
    Product persistentProductView;
    int persistentProductPrice;
    String persistOrderId = "";
    String persistentProductName = "";
    int persistentProductId;
    String persistentPaymentGateway = "";
    private int persistProductValidity = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's inflation interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // ButterKnife has to bind after setContentView so every @BindView field points at a view
        // of activity_cart. Nothing above this line touches those views.
        ButterKnife.bind(this);
        context = this;


        // Apps whose package name contains "studybuzz" show no validity days.
        if (getPackageName().contains("studybuzz")) {
            tv_days.setVisibility(View.GONE);
            day_list.setVisibility(View.GONE);
            day_list_name.setVisibility(View.GONE);

        }
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
            String[] url_server = url.split("/");

            pack_id = Integer.valueOf(url_server[3]);

        }

        // A non-empty pack_id extra overrides the number taken from url. With neither extra,
        // pack_id stays 0 and getCartItem is called with 0.
        if (getIntent().getStringExtra("pack_id") != null && !getIntent().getStringExtra("pack_id").equalsIgnoreCase(""))
            pack_id = Integer.valueOf(getIntent().getStringExtra("pack_id"));

        // A coupon extra only fills and reveals the promo field. coupon_code stays null, so that
        // code is not sent with a payment until the user taps Apply and the server accepts it.
        if (getIntent().getStringExtra("coupon") != null && !getIntent().getStringExtra("coupon").equalsIgnoreCase("")) {
            coupon = getIntent().getStringExtra("coupon");
            et_promocode.setText(coupon);
            promo_code_ll.setVisibility(View.VISIBLE);
        }


        close.setOnClickListener(view -> {
            finish();
        });
        title.setText(getString(R.string.cart_itema));
        // Loads the package asynchronously. populateView runs only on a good response, and until
        // then persistentProductView is null.
        getCartItem(pack_id);

        // This screen view is sent with pack_id as known here, before the cart response arrives.
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Package " + pack_id);
        persistScreenName = "Package " + pack_id;
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // This button is visible only when a coupon brings the total to exactly zero (see
        // getCouponCode). It unlocks the package through the server without opening any SDK.
        ll_unlock_package.setOnClickListener(view -> {
            gateway_type = GATEWAY_RAZORPAY;
            unlockPackage(pack_id, coupon_code, gateway_type);
        });
        // Every gateway listener reads coupon_code when tapped, so a coupon applied or removed
        // after onCreate is picked up.
        iv_payu.setOnClickListener(view -> {
            gateway_type = GATEWAY_PAYU;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });

        iv_razor_pay.setOnClickListener(view -> {
            gateway_type = GATEWAY_RAZORPAY;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });

        iv_paytm.setOnClickListener(view -> {
            gateway_type = GATEWAY_PAYTM;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        // Cash on delivery hands off to CODActivity with pack_id as an int extra, whereas
        // MultiplePaymentActivity receives a String. The option is hidden just below and hidden
        // again in populateView.
        iv_cod.setOnClickListener(view -> {
            gateway_type = GATEWAY_COD;
            startActivity(new Intent(context, CODActivity.class)
                    .putExtra("coupon_code", coupon_code)
                    .putExtra("pack_id", pack_id));
        });
        iv_cod.setVisibility(View.GONE);

        // Gateway visibility depends on the package name. Razorpay is first hidden unless the name
        // contains "edugorilla", but the else branch below shows it again for every name without
        // "shortnotes". So a "shortnotes" app shows PayU, and shows Razorpay only if its name also
        // contains "edugorilla"; any other app shows Razorpay and hides PayU. populateView may
        // later hide Razorpay or Paytm from the server flags.
        if (!context.getPackageName().contains("edugorilla")) {
            iv_razor_pay.setVisibility(View.GONE);
        }

        if (getPackageName().contains("shortnotes")) {
            iv_payu.setVisibility(View.VISIBLE);
        } else {
            iv_payu.setVisibility(View.GONE);
            iv_razor_pay.setVisibility(View.VISIBLE);
        }
        // Sets the same finish handler as above; this later call replaces the earlier listener.
        close.setOnClickListener(view -> {
            finish();
        });


        // Acts as a toggle. The first tap reveals the promo field; a second tap hides it and drops
        // any applied coupon, restoring the undiscounted total and analytics price. The reset
        // branch uses persistentProductView, so it expects populateView to have run.
        tv_have_coupon_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (promo_code_ll.getVisibility() == View.GONE) {
                    promo_code_ll.setVisibility(View.VISIBLE);

                } else {
                    // Same reset as the Remove branch of btn_apply in populateView. The gateways
                    // come back and the zero-amount unlock button goes away, because the total is
                    // again FinalPriceAfterCal.
                    ll_other_payment_visibility.setVisibility(View.VISIBLE);
                    ll_unlock_package.setVisibility(View.GONE);
                    coupon_status.setVisibility(View.GONE);
                    promo_code_ll.setVisibility(View.GONE);

                    coupon_code = "";
                    btn_apply.setText(R.string.apply);
                    et_promocode.setEnabled(true);
                    et_promocode.setText("");
                    tv_discount_coupon_price.setVisibility(View.GONE);
                    tv_discount_coupon_price.setText("");
                    totol_payable_amount.setText(String.valueOf(FinalPriceAfterCal));

                    persistentProductView.setCouponCode("");
                    persistentProductPrice = FinalPriceAfterCal;
                    persistentProductView.setPrice(FinalPriceAfterCal);
                }
            }
        });

        // Records that checkout was opened. TalvoNix gets the same event only in apps whose
        // package name contains "edugorilla".
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("PaymentStartActivity")
                .setLabel(getPackageName()).build());
        if (getPackageName().contains("edugorilla")) {
            TalvoNix.onSimpleEvent("PaymentStartActivity");
        }


    }

    /**
     * Zero-amount purchase. Posts the package and coupon to /payment, then passes the returned
     * data to callApiForConfirmation, which marks the transaction successful. The body carries
     * "razor" as gateway_type whatever gateway_type is passed; the only caller passes
     * GATEWAY_RAZORPAY. The progress dialog cannot be cancelled, so the user waits for the server.
     */
    private void unlockPackage(int pack_ids, String coupon_code, String gateway_type) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("pack_id", pack_ids);

            jsonObject.put("coupon_code", coupon_code);
            jsonObject.put("gateway_type", "razor");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a false status only a toast with the server message appears and the package stays
        // locked. On a network failure the dialog closes with just a log line.
        Call<String> call = apiService.makePostRequest("/payment", RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response  : %s", response.body());
                progressDialog.dismiss();
                // getResponseModal turns the raw body into the shared status/msg/result wrapper.
                // Its data is passed on still as a JSON string.
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                Timber.d("Response  : %s", responseModal.getResult());
                if (responseModal.getStatus()) {

                    callApiForConfirmation(responseModal.getResult().getData());

                } else
                    Toast.makeText(CartActivity.this, "Response : " + responseModal.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("  Error %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Second step of the zero-amount path. Reads txnid from the /payment data and calls
     * unlockPackage with that id, "0" and "success", each as a multipart form part. If txnid is
     * missing, the exception is logged, txnId stays "", and the call still goes out with it.
     */
    private void callApiForConfirmation(String responseModal) {

        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String txnId = "";
        try {
            JSONObject jsonObject = new JSONObject(responseModal);
            txnId = jsonObject.get("txnid").toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Call<String> call = apiService.unlockPackage(RequestBody.create(MediaType.parse("multipart/form-data"), txnId),
                RequestBody.create(MediaType.parse("multipart/form-data"), "0"),
                RequestBody.create(MediaType.parse("multipart/form-data"), "success")
        );
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response  : %s", response.body());
                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Hides the cart before showing the non-cancelable success dialog, whose button
                // leads to the dashboard.
                if (responseModal.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog(responseModal.getMsg(), true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("  Error %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the package as a positional JSON array: 0 title; 1 description data stored as url; 2
     * final price; 3 strike price; 4 validity days; 5 id as a string; 6 an object with razorpay
     * and paytm booleans; 7 a flag that shows a warning unless it is "false". Any missing index or
     * wrong type throws into the catch. populateView is then skipped and never makes the cart
     * visible, even though the spinner is already hidden.
     */
    private void getCartItem(int pack_ids) {

        // The progress layout is shown for the whole request; both the response and the failure
        // callback hide it.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiService.getCartItem(pack_ids);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());

                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                progressBar.setVisibility(View.GONE);

                if (!responseModal.getStatus()) {
                    Utils.showSnackBarLong(progressBar, responseModal.getMsg());
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());
                        CartItemModal cartItemModal = new CartItemModal();
                        // Index 7 is read before everything else, so the warning can appear even
                        // if later fields fail to parse.
                        String showAlertMessage = jsonArray.getString(7);


                        if (!showAlertMessage.equalsIgnoreCase("false")) {
                            showAlertMessage();

                        }
                        // Name, validity and price go into the analytics fields here, as well as
                        // into the model.
                        persistentProductName = jsonArray.getString(0);
                        persistProductValidity = jsonArray.getInt(4);
                        cartItemModal.setTitle(jsonArray.getString(0));
                        cartItemModal.setUrl(jsonArray.getString(1));
                        cartItemModal.setPrice_final(jsonArray.getInt(2));
                        persistentProductPrice = jsonArray.getInt(2);
                        cartItemModal.setPrice_strike(jsonArray.getInt(3));
                        cartItemModal.setDays(jsonArray.getInt(4));
                        // The id arrives as a string and is parsed here. A non-numeric value
                        // throws, and the cart is not populated.
                        cartItemModal.setId(Integer.valueOf(jsonArray.getString(5)));

                        /**
                         * disable the gateways payment from the Server
                         * **/

                        cartItemModal.setRazorpay(jsonArray.getJSONObject(6).getBoolean("razorpay"));
                        // Both flags come from the object at index 6. populateView only hides a
                        // gateway whose flag is false; it never re-shows one hidden by onCreate's
                        // package-name rules.
                        cartItemModal.setPaytm(jsonArray.getJSONObject(6).getBoolean("paytm"));
                        populateView(cartItemModal);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // On a network failure only a toast appears; the cart stays unpopulated and there
                // is no retry.
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Warning raised when index 7 of the cart data is not "false". It only informs the user; its
     * single button just closes it.
     */
    private void showAlertMessage() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning)
                .setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.warning_message))
                .setNegativeButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Fills the cart screen, sends product-detail and add-to-cart hits, records last-viewed
     * package attributes with MoEngage, and wires the Apply/Remove button and the description
     * link. Everything runs inside one try. An exception part-way therefore leaves the rest
     * unfilled and main_container not made visible.
     */
    private void populateView(CartItemModal cartItemModal) {


        try {

            if (!cartItemModal.isRazorpay()) {
                iv_razor_pay.setVisibility(View.GONE);
            }

            if (!cartItemModal.isPaytm()) {
                iv_paytm.setVisibility(View.GONE);
            }


            title.setText(cartItemModal.getTitle());
            price_final.setText(getString(R.string.rupee_symbol) + cartItemModal.getPrice_final());
            price_list.setText(String.valueOf(cartItemModal.getPrice_final()));
            // Base price for coupon math: getCouponCode subtracts from it, and both removal paths
            // restore the total to it.
            FinalPriceAfterCal = cartItemModal.getPrice_final();
            // Takes the paint flags of totol_payable_amount, adds strike-through, and applies the
            // result to price_strike.
            price_strike.setPaintFlags(totol_payable_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Discount percent, rounded up to a whole number but shown with two decimals. For
            // example, final 300 and strike 500 give (500 - 300) * 100 / 500 = 40, shown as
            // "40.00%". Final 299 and strike 500 give 40.2, shown as "41.00%".
            float discountPercent = (cartItemModal.getPrice_strike() - cartItemModal.getPrice_final()) * 100f / cartItemModal.getPrice_strike();
            // The cast to int comes after ceil, so the percent shown is a whole number; equal
            // strike and final prices give "0.00%".
            float discountRate = (int) Math.ceil(discountPercent);
            tv_discount.setText(getString(R.string.save) + " " + String.format("%.2f", discountRate) + "%");
            tv_days.setText(getString(R.string.validity) + " " + String.valueOf(cartItemModal.getDays()) + " " + getString(R.string.days));
            day_list.setText(String.valueOf(cartItemModal.getDays()));
            totol_payable_amount.setText(String.valueOf(cartItemModal.getPrice_final()));
            price_strike.setText(getString(R.string.rupee_symbol) + String.valueOf(cartItemModal.getPrice_strike()));
            // The index-1 value is rendered as HTML here, and showDescription also parses it as
            // JSON.
            html_text.setHtml(cartItemModal.getUrl(), new HtmlResImageGetter(html_text));

            persistentProductId = cartItemModal.getId();
            // This Product is kept in persistentProductView and reused for the purchase hit in
            // paymentSuccessDialog. Later price and coupon changes made to it therefore show up in
            // that hit.
            persistentProductView = new Product()
                    .setId(Integer.toString(cartItemModal.getId()))
                    .setName(cartItemModal.getTitle())
                    .setBrand("EG_Test series")
                    .setPrice(cartItemModal.getPrice_final())
                    .setVariant(Integer.toString(cartItemModal.getDays()))
                    .setQuantity(1);
            // Two separate hits are sent: a product detail view, then an add-to-cart, each with
            // the currency set to INR through the "&cu" field.
            ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
            ProductAction productActionAdd = new ProductAction(ProductAction.ACTION_ADD);

            HitBuilders.ScreenViewBuilder builder =
                    new HitBuilders.ScreenViewBuilder()
                            .addProduct(persistentProductView)
                            .setProductAction(productAction);

            HitBuilders.ScreenViewBuilder builder1 =
                    new HitBuilders.ScreenViewBuilder()
                            .addProduct(persistentProductView)
                            .setProductAction(productActionAdd);

            Tracker t = ((AppController) this.getApplication()).getDefaultTracker();
            t.setScreenName(persistScreenName);
            t.set("&cu", "INR");
            t.send(builder.build());

            Tracker t1 = ((AppController) this.getApplication()).getDefaultTracker();
            t1.setScreenName(persistScreenName);
            t1.set("&cu", "INR");
            t1.send(builder1.build());

            Context context1 = getApplicationContext();
            // These user attributes describe the last package viewed, so every cart load
            // overwrites them.
            MoEHelper.getInstance(context1).setUserAttribute("last_exam_package_viewed_id", persistentProductId);
            MoEHelper.getInstance(context1).setUserAttribute("last_exam_package_viewed_name", persistentProductName);
            MoEHelper.getInstance(context1).setUserAttribute("last_exam_package_viewed_validity", persistProductValidity);


            // Attached here rather than in onCreate because it needs the loaded package id. The
            // button's text doubles as state: text equal to R.string.remove (ignoring case) means
            // a coupon is applied.
            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btn_apply.getText().toString().equalsIgnoreCase(getResources().getString(R.string.remove))) {
                        // Removal clears the coupon and restores the undiscounted total and the
                        // gateway list. It also resets the analytics price and coupon.
                        coupon_code = "";
                        btn_apply.setText(R.string.apply);
                        coupon_status.setVisibility(View.GONE);
                        et_promocode.setEnabled(true);
                        et_promocode.setText("");
                        tv_discount_coupon_price.setVisibility(View.GONE);
                        tv_discount_coupon_price.setText("");
                        totol_payable_amount.setText(String.valueOf(FinalPriceAfterCal));
                        ll_other_payment_visibility.setVisibility(View.VISIBLE);
                        ll_unlock_package.setVisibility(View.GONE);

                        persistentProductView.setCouponCode("");
                        persistentProductPrice = FinalPriceAfterCal;
                        persistentProductView.setPrice(FinalPriceAfterCal);
                    } else if (!et_promocode.getText().toString().isEmpty()) {
                        getCouponCode(et_promocode.getText().toString().trim(), cartItemModal.getId());
                    } else {
                        Toast.makeText(context, getString(R.string.enter_coupon_code), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            main_container.setVisibility(View.VISIBLE);
            ll_cart.setVisibility(View.VISIBLE);

            /**
             *  hiding cod from the Ui
             */

            iv_cod.setVisibility(View.GONE);

            // Opens the package details only when index 1 of the cart data was non-empty;
            // otherwise the network failure message is shown.
            tv_description.setOnClickListener(view -> {
                if (cartItemModal.getUrl() != null && !cartItemModal.getUrl().equalsIgnoreCase("")) {
                    try {
                        showDescription(cartItemModal.getUrl());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            });


        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Checks a coupon for the package on the server. When it is accepted, the method locks the
     * promo field, turns the button into Remove and recomputes the total. The button is swapped
     * for a spinner while the call runs, so it cannot be tapped twice, and both outcomes swap it
     * back.
     */
    private void getCouponCode(String couponCode, int packid) {
        mkLoader_apply.setVisibility(View.VISIBLE);
        btn_apply.setVisibility(View.GONE);
        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coupon", couponCode);
            // pack_id is sent as a string here, as in initiatePayment, but as a number in
            // unlockPackage.
            jsonObject.put("pack_id", String.valueOf(packid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = apiService.ApplyCouponCode(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader_apply.setVisibility(View.GONE);
                btn_apply.setVisibility(View.VISIBLE);


                // A rejected coupon leaves coupon_code, the total and the analytics values as they
                // were.
                if (!responseModal.getStatus()) {
                    Utils.showSnackBarLong(progressBar, responseModal.getMsg());
                    coupon_status.setVisibility(View.GONE);

                } else {
                    try {
                        // The applied state is set before the discount is parsed. If
                        // result.data.discount is missing, the catch leaves the coupon marked
                        // applied with the old total.
                        et_promocode.setEnabled(false);
                        coupon_code = couponCode;
                        coupon_status.setVisibility(View.VISIBLE);
                        coupon_status.setText(" Coupon Code Applied!");

                        btn_apply.setText(R.string.remove);
                        btn_apply.setAllCaps(false);


                        // Reads result.data.discount straight from the raw response body.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        JSONObject jsonObjectList = (JSONObject) jsonObject.getJSONObject("result");
                        JSONObject jsonObjectNew = (JSONObject) jsonObjectList.getJSONObject("data");

                        String discount = jsonObjectNew.getString("discount");
                        Float discount_float = Float.valueOf(discount);
                        int discount_int = discount_float.intValue();
                        et_promocode.setEnabled(false);
                        coupon_code = couponCode;
                        tv_discount_coupon_price.setVisibility(View.VISIBLE);

                        // Float subtraction, then truncation. FinalPriceAfterCal 499 and discount
                        // "100.5" give 398.5, shown as 398, while the discount label below shows
                        // the truncated 100.
                        int total_payable_amount = (int) ((Float.valueOf(FinalPriceAfterCal)) - discount_float);
                        totol_payable_amount.setText(String.valueOf(total_payable_amount));
                        // Only an exact zero switches to the free unlock button. Any other total,
                        // negative included, keeps the gateway list.
                        if (total_payable_amount == 0) {
                            ll_other_payment_visibility.setVisibility(View.GONE);
                            ll_unlock_package.setVisibility(View.VISIBLE);
                        } else {
                            ll_other_payment_visibility.setVisibility(View.VISIBLE);
                            ll_unlock_package.setVisibility(View.GONE);
                        }
                        tv_discount_coupon_price.setText("- " + String.valueOf(discount_int));

                        // Analytics now reports the discounted amount and the coupon. These values
                        // also feed the MoEngage and TalvoNix events sent later.
                        persistentProductView.setPrice(total_payable_amount);
                        persistentProductPrice = total_payable_amount;
                        persistentProductView.setCouponCode(coupon_code);


                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                mkLoader_apply.setVisibility(View.GONE);
                btn_apply.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Its effect is to open MultiplePaymentActivity with pack_id as a string and coupon_code, or
     * "" when coupon_code is null.
     */
    private void initiatePayment(int pack_ids, String coupon_code) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.starting_payment));

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("pack_id", String.valueOf(pack_ids));
            jsonObject.put("gateway_type", payment_gateway);
            if (coupon_code != null) {
                jsonObject.put("coupon_code", coupon_code);
            } else {
                jsonObject.put("coupon_code", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MultiplePaymentActivity.class);
        intent.putExtra("pack_id", String.valueOf(pack_ids));
        if (coupon_code != null) {
            intent.putExtra("coupon_code", coupon_code);
        } else {
            intent.putExtra("coupon_code", "");
        }

        startActivity(intent);

    }


    /**
     * Handles the PayU flow started by startPaymentByPayu. A successful status hides the cart and
     * shows the success dialog; any other status shows a failure that closes the activity. A
     * cancel shows a toast and closes the activity; other result codes for this request are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse =
                    data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {

                // Any status other than SUCCESSFUL counts as a failure, shown with an empty
                // message.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    main_container.setVisibility(View.INVISIBLE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog("", true);
                }
            } else if (resultModel != null && resultModel.getError() != null) {
                Timber.d("Error response : %s", resultModel.getError().getTransactionResponse());
            } else {
                // When neither result object is present, the outcome is only logged and the screen
                // stays as it is.
                Timber.d("Both objects are null!");
            }
        } else if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_CANCELED) {
            Toast.makeText(context, getString(R.string.payment_cancel), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Non-cancelable success dialog. Its only button restarts MainDashboard in a new task with
     * show_bought_packages set, and closes this activity. Analytics follow: a purchase hit
     * carrying persistOrderId ("" for PayU and zero-amount purchases) and a MoEngage
     * payment_complete event. Errors there are only logged, so the dialog still stays up.
     */
    private void paymentSuccessDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_success);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copies the current window attributes and changes only the size: full width, height
        // wrapped to the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        Button action = dialog.findViewById(R.id.btn_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainDashboard.class);
                intent.putExtra("show_bought_packages", true);
                // NEW_TASK together with CLEAR_TASK drops this activity and everything below it,
                // so Back from the dashboard cannot return to the cart.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
                finish();

            }
        });
        Dialogs.showDialogWithExceptionHandling(dialog);

        try {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("PaymentSuccess")
                    .setLabel(context.getPackageName())
                    .build());
            if (getPackageName().contains("edugorilla")) {
                TalvoNix.onSimpleEvent("PaymentSuccess");
                // Revenue sent to TalvoNix is persistentProductPrice, which is the discounted
                // amount when a coupon was applied.
                TalvoNix.onRevenue(persistentProductPrice);
            }

            ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setTransactionId(persistOrderId)
                    .setTransactionAffiliation("Android App");

            HitBuilders.ScreenViewBuilder builder =
                    new HitBuilders.ScreenViewBuilder()
                            .addProduct(persistentProductView)
                            .setProductAction(productAction);

            Tracker t = ((AppController) this.getApplication()).getDefaultTracker();
            t.setScreenName(persistScreenName);
            t.set("&cu", "INR");
            t.send(builder.build());

            Properties properties = new Properties();
            properties.addAttribute("package_id", persistentProductId);
            properties.addAttribute("package_name", persistentProductName);
            properties.addAttribute("amount", persistentProductPrice);
            properties.addAttribute("payment_gateway", persistentPaymentGateway);
            properties.addAttribute("app_name", getString(R.string.app_name));
            properties.addAttribute("app_package", getPackageName());
            properties.addAttribute("validity_in_days", persistProductValidity);

            Context context = getApplicationContext();
            MoEHelper moeHelper = MoEHelper.getInstance(context);
            moeHelper.trackEvent("payment_complete", properties);
            moeHelper.setUserAttribute("last_exam_package_purchased_id", persistentProductId);
            moeHelper.setUserAttribute("last_exam_package_purchased_name", persistentProductName);
            moeHelper.setUserAttribute("last_exam_package_purchased_validity", persistProductValidity);
            // MoEngage end Purchase

        } catch (Exception e) {
            Timber.e("err_analytics : %s", e.toString());
        }
    }

    /**
     * Shows the failure text with the server or SDK message appended on a new line. exit decides
     * whether the button also closes the activity. Callers pass false for cancellations and
     * network or page errors, keeping the cart open for another attempt. Analytics and the
     * MoEngage payment_failure event follow; unlike the success path, they are not wrapped in a
     * try.
     */
    private void paymemntFailedDialog(String message, boolean exit) {
        Dialog dialog = new Dialog(context);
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
        TextView titleView = dialog.findViewById(R.id.title);
        TextView msg = dialog.findViewById(R.id.message);

        // With an empty message, as PayU's failure passes, the text ends with an empty line.
        msg.setText(context.getString(R.string.sorry_your_payment_was_failed_please_contact_support) + "\n" + message);


        action.setOnClickListener(view -> {
            dialog.dismiss();
            if (exit) {
                finish();
            }
        });
        Dialogs.showDialogWithExceptionHandling(dialog);

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("PaymentFailed")
                .setLabel(context.getPackageName())
                .build());

        // MoEngage payment failure

        Properties properties = new Properties();
        properties.addAttribute("package_id", persistentProductId);
        properties.addAttribute("package_name", persistentProductName);
        properties.addAttribute("amount", persistentProductPrice);
        properties.addAttribute("payment_gateway", persistentPaymentGateway);
        properties.addAttribute("app_name", getString(R.string.app_name));
        properties.addAttribute("app_package", getPackageName());

        MoEHelper.getInstance(getApplicationContext()).trackEvent("payment_failure", properties);
        // MoEngage end payment failed
        if (getPackageName().contains("edugorilla")) {
            TalvoNix.onSimpleEvent("PaymentFailed");
        }

    }


    /**
     * Payment initiation code
     *
     * @param pack_ids    package to buy
     * @param coupon_code applied coupon code, may be null
     * @param gatewayType payment gateway to use
     */

    private void initiatePayment(int pack_ids, String coupon_code, String gatewayType) {
        // Starts a gateway payment. The server returns gateway-specific parameters for this
        // package and coupon, and the matching start method hands them to the SDK. A false status
        // only closes the progress dialog, with no message.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.starting_payment));
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("pack_id", String.valueOf(pack_ids));
            jsonObject.put("gateway_type", gatewayType);
            if (coupon_code != null) {
                jsonObject.put("coupon_code", coupon_code);
            } else {
                jsonObject.put("coupon_code", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.d("Request params:   %s", jsonObject.toString());

        // gateway_type is sent as given, so the parameters returned match the SDK chosen below by
        // the same string.
        Call<String> call = apiService.StartPayment(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                Timber.d("Response success:   %s", response.body());
                if (responseModal.getStatus()) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        // Only these three gateways are dispatched; any other type stops here
                        // after the request.
                        if (gatewayType.equals(GATEWAY_RAZORPAY)) {
                            startPaymentByRazorPay(jsonObject);
                        } else if (gatewayType.equals(GATEWAY_PAYU)) {
                            startPaymentByPayu(jsonObject);
                        } else if (gatewayType.equals(GATEWAY_PAYTM)) {
                            startPaymentByPaytm(jsonObject);
                        }
                        // Set after the SDK has been started, so the payment_initiation event and
                        // any later success or failure event report this gateway. A JSONException
                        // thrown by a start method skips both this assignment and the event.
                        persistentPaymentGateway = gatewayType;
                        // <<<<<<<<<<<<<<<<<<<<<<<<<<<<  MoEngage Payment Initiation  >>>>>>>>>>>>>>>>>>>>>>
                        Properties properties = new Properties();
                        properties.addAttribute("package_id", persistentProductId);
                        properties.addAttribute("package_name", persistentProductName);
                        properties.addAttribute("amount", persistentProductPrice);
                        properties.addAttribute("payment_gateway", persistentPaymentGateway);
                        properties.addAttribute("app_name", getString(R.string.app_name));
                        properties.addAttribute("app_package", getPackageName());

                        MoEHelper.getInstance(getApplicationContext()).trackEvent("payment_initiation", properties);

                        // <<<<<<<<<<<<<<<<<<<<<<<<<<<< Moengage end payment initiation >>>>>>>>>>>>>>


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies the server's PayU fields into PaymentRequestModal and then into the PayUmoney
     * builder, and sets the server-computed hash on the built params as the merchant hash. The key
     * also serves as the merchant id. A missing field throws JSONException back to
     * initiatePayment's catch before the flow starts. The result arrives in onActivityResult under
     * PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
     */
    private void startPaymentByPayu(JSONObject response) throws JSONException {


        PaymentRequestModal paymentRequestModal = new PaymentRequestModal();
        paymentRequestModal.setPhone(response.getString("phone"));
        paymentRequestModal.setService_provider(response.getString("service_provider"));
        paymentRequestModal.setPayu_gateway_url(response.getString("PAYU_GATEWAY_URL"));
        paymentRequestModal.setAmount(response.getDouble("amount"));
        paymentRequestModal.setEmail(response.getString("email"));
        paymentRequestModal.setProduct_info(response.getString("productinfo"));
        paymentRequestModal.setSurl(response.getString("surl"));
        paymentRequestModal.setFirstname(response.getString("firstname"));
        paymentRequestModal.setHash(response.getString("hash"));
        paymentRequestModal.setKey(response.getString("key"));
        paymentRequestModal.setFurl(response.getString("furl"));
        paymentRequestModal.setTxnid(response.getString("txnid"));


        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        builder.setAmount(String.valueOf(paymentRequestModal.getAmount()))
                .setTxnId(paymentRequestModal.getTxnid())
                .setPhone(paymentRequestModal.getPhone())
                .setProductName(paymentRequestModal.getProduct_info())
                .setFirstName(paymentRequestModal.getFirstname())
                .setEmail(paymentRequestModal.getEmail())
                .setsUrl(paymentRequestModal.getSurl())
                .setfUrl(paymentRequestModal.getFurl())
                .setIsDebug(false)
                .setKey(paymentRequestModal.getKey())
                .setMerchantId(paymentRequestModal.getKey());

        try {
            PayUmoneySdkInitializer.PaymentParam mPaymentParams = builder.build();
            mPaymentParams.setMerchantHash(paymentRequestModal.getHash());

            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CartActivity.this, R.style.Payutheme, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the Paytm order from twelve server fields, including the server's CHECKSUMHASH, and
     * runs it on the production service. TXN_SUCCESS is sent to finalizePaymentPaytm for server
     * confirmation; any other status shows RESPMSG in a failure that closes the activity. Network,
     * UI, page-load and cancel callbacks show a failure that keeps the cart open. Authentication
     * failure closes the activity and also hides the cart.
     */
    private void startPaymentByPaytm(JSONObject response) throws JSONException {

        PaytmPGService Service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", response.getString("MID"));
        paramMap.put("ORDER_ID", response.getString("ORDER_ID"));
        paramMap.put("CUST_ID", response.getString("CUST_ID"));
        paramMap.put("MOBILE_NO", response.getString("MOBILE_NO"));
        paramMap.put("EMAIL", response.getString("EMAIL"));
        paramMap.put("MERC_UNQ_REF", response.getString("MERC_UNQ_REF"));
        paramMap.put("CHANNEL_ID", response.getString("CHANNEL_ID"));
        paramMap.put("TXN_AMOUNT", response.getString("TXN_AMOUNT"));
        paramMap.put("WEBSITE", response.getString("WEBSITE"));
        paramMap.put("INDUSTRY_TYPE_ID", response.getString("INDUSTRY_TYPE_ID"));
        paramMap.put("CALLBACK_URL", response.getString("CALLBACK_URL"));
        paramMap.put("CHECKSUMHASH", response.getString("CHECKSUMHASH"));

        PaytmOrder paytmOrder = new PaytmOrder(paramMap);

        Service.initialize(paytmOrder, null);

        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle inResponse) {

                        Timber.d("onTransactionResponse: %s", inResponse.toString());
                        // A missing STATUS defaults to "", which counts as a failure.
                        String status = inResponse.getString("STATUS", "");
                        if (status.equals("TXN_SUCCESS")) {
                            String mid = inResponse.getString("MID", "");
                            String orderid = inResponse.getString("ORDERID", "");
                            String checksumhash = inResponse.getString("CHECKSUMHASH", "");
                            finalizePaymentPaytm(mid, orderid, checksumhash);
                        } else {
                            paymemntFailedDialog(inResponse.getString("RESPMSG", ""), true);
                        }

                    }

                    @Override
                    public void networkNotAvailable() {

                        paymemntFailedDialog(getString(R.string.msg1), false);
                        Timber.e("Error: %s", "network");
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Timber.e("Error auth: %s", inErrorMessage);
                        paymemntFailedDialog(getString(R.string.msg2), true);
                        main_container.setVisibility(View.GONE);
                    }

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        paymemntFailedDialog(getString(R.string.msg3), false);
                        Timber.e("Error ui: %s", inErrorMessage);
                    }

                    @Override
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

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

                        Timber.e("Error: %s", inErrorMessage);
                        paymemntFailedDialog(getString(R.string.msg4), false);
                    }
                });
    }

    /**
     * Opens Razorpay Checkout with the server's name, amount, description, order id and notes. The
     * prefill comes from the server's "prefil" object, with its phone mapped to contact. The logo
     * is set for every package name except the two listed. Checkout reports back to
     * onPaymentSuccess or onPaymentError on this activity.
     */
    private void startPaymentByRazorPay(JSONObject response) throws JSONException {

        final Checkout checkout = new Checkout();
        if (!getApplicationContext().getPackageName().equalsIgnoreCase("com.app.testseries.tgctestpodium")
                && !getApplicationContext().getPackageName().equalsIgnoreCase("com.app.testseries.targetwithpsparihar")) {
            checkout.setImage(R.drawable.square_logo);
        }
        JSONObject options = new JSONObject();

        options.put("name", response.getString("name"));
        // getInt truncates a fractional amount, so the server is expected to send a whole number.
        options.put("amount", response.getInt("amount"));
        options.put("description", response.getString("description"));
        options.put("order_id", response.getString("order_id"));
        order_iddd = response.getString("order_id");
        options.put("notes", response.getJSONObject("notes"));
        JSONObject prefill = new JSONObject();
        prefill.put("contact", response.getJSONObject("prefil").getString("phone"));
        prefill.put("name", response.getJSONObject("prefil").getString("name"));
        prefill.put("email", response.getJSONObject("prefil").getString("email"));
        options.put("prefill", prefill);
        options.put("currency", "INR");
        Timber.d("DATA: %s", options.toString());

        checkout.open(this, options);

    }

    /**
     * Sends Razorpay's payment id, order id and signature to the server for verification, nested
     * under data, with gateway_type "razor". Success hides the cart and shows the success dialog;
     * a false status shows the failure and closes the activity.
     */
    private void finalizePaymentRazorPay(String orderId, String paymentId, String signature) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("payment_id", paymentId);
            jsonObjectData.put("order_id", orderId);
            // Kept for the purchase hit in paymentSuccessDialog; each retry sets it again to the
            // same value.
            persistOrderId = orderId;
            jsonObjectData.put("signature", signature);

            jsonObject.put("gateway_type", "razor");
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On network failure the user, who may already have been charged, is offered to send
        // the same confirmation again.
        Call<String> call = apiService.makePostRequest("/payment/gateways/razor", RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        Timber.d("PARAMS %s", jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response  : %s", response.body());
                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {

                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog(responseModal.getMsg(), true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("  Error %s", t.getLocalizedMessage());
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.network_fail_message_one))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.retry), (dialog, which) -> finalizePaymentRazorPay(orderId, paymentId, signature))
                        .show();
            }
        });

    }

    /**
     * Confirms a Paytm TXN_SUCCESS with the server. It posts the form fields MID, ORDERID and
     * CHECKSUMHASH, taking the checksum from Paytm's response. Success and failure are handled the
     * same way as in finalizePaymentRazorPay.
     */
    private void finalizePaymentPaytm(String mid, String orderid, String checksumhash) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("MID", mid);
        fields.put("ORDERID", orderid);
        // Kept for the purchase hit, as in the Razorpay path.
        persistOrderId = orderid;
        fields.put("CHECKSUMHASH", checksumhash);

        Call<String> call = apiService.makePostRequestForm("/payment/gateways/paytm", fields);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response login social: %s", response.body());
                progressDialog.dismiss();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog(responseModal.getMsg(), true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
                // The transaction succeeded at Paytm, so the same verification is offered again.
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.network_fail_message_one))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.retry), (dialog, which) -> finalizePaymentPaytm(mid, orderid, checksumhash))
                        .show();
            }
        });
    }


    /**
     * Uses the order id, payment id and signature from PaymentData, not the razorpayPaymentID
     * argument, and logs them before server verification.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {

        Timber.d("PAYMENT DATA : %s %s %s", paymentData.getOrderId(), paymentData.getSignature(),
                paymentData.getData().toString());

        finalizePaymentRazorPay(paymentData.getOrderId(), paymentData.getPaymentId(),
                paymentData.getSignature());

    }

    /**
     * exit is false, so after a Razorpay error or cancel the cart stays open for another gateway
     * tap.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        paymemntFailedDialog(s, false);
        Timber.e("PAYMENT ERROR: %s", s);
    }

    /**
     * Shows the package details full-screen. description is the index-1 cart value, parsed as a
     * JSON object whose "descendents" object gives its key names and values to OffersViewAdapter.
     * A parse error is logged, and the dialog still opens, with no list.
     */
    private void showDescription(String description) {

        Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(R.layout.package_detail_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        RecyclerView packageList = dialog.findViewById(R.id.rv_exams);
        ImageView close = dialog.findViewById(R.id.iv_cancel);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        try {
            JSONObject root = new JSONObject(description);
            // descendents is re-parsed from its string form, and names() supplies the keys the
            // adapter walks through.
            JSONObject descendents = new JSONObject(root.get("descendents").toString());
            Timber.d("**dataChanged %s", descendents.names());
            JSONArray jsonArrayNames = descendents.names();

            OffersViewAdapter adapter = new OffersViewAdapter(context,
                    jsonArrayNames, descendents);
            packageList.setLayoutManager(new LinearLayoutManager(context));
            packageList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.show();

    }

}
