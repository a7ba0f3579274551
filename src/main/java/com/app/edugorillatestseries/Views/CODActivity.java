/*
 * Collects a delivery address for a cash-on-delivery purchase of one pack and posts it as an
 * order. onCreate reads the pack id and coupon from the launching intent, wires the close and
 * place-order buttons, and starts getStates. The getStates response builds the picker that fills
 * the read-only state field. Placing the order runs codProcess, which checks the fields, builds a
 * JSON body and enqueues the request. Its callback shows the result in a CustomAlertDialog and, on
 * success, offers a way to MainDashboard with the bought packages flag.
 */
package com.app.edugorillatestseries.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomDialogs.ListDialog;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.StateModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Views are injected by ButterKnife.bind in onCreate, so none of the annotated fields may be read
 * before that call.
 */
public class CODActivity extends AppCompatActivity {
    @BindView(R.id.title_page)
    TextView page_title;

    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.container)
    ConstraintLayout container;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_postal)
    EditText et_postal;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_state)
    EditText et_state;
    @BindView(R.id.place_order)
    Button place_order;

    /**
     * Set to the activity itself in onCreate and used as the Context for dialogs, toasts and
     * intents inside the network callbacks.
     */
    private Context context;
    /**
     * couponCode is filled from the intent and sent with the order.
     */
    private String couponCode = "";
    /**
     * Id of the pack being ordered, sent as pack_id in the order JSON.
     */
    private int packId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod);
        ButterKnife.bind(this);
        container.setBackgroundColor(getResources().getColor(R.color.blue));
        close.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_white));
        // The state field can't be typed into. It is filled only by the list dialog that getStates
        // attaches as its click listener, so until the states request succeeds a tap on it does
        // nothing.
        et_state.setFocusable(false);
        et_state.setClickable(true);
        context = this;
        // A missing coupon_code extra leaves couponCode null, and JSONObject.put with a null value
        // removes the key, so the order is then sent without coupon_code.
        couponCode = (String) getIntent().getSerializableExtra("coupon_code");
        // The intent must carry pack_id as an Integer extra, which the cast unboxes to an int.
        packId = (int) getIntent().getSerializableExtra("pack_id");
        // The click reads couponCode and packId when tapped, after both have been set above.
        place_order.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(place_order.getContext());
            codProcess(couponCode, packId);
        });

        getStates();
        close.setOnClickListener(view -> finish());
    }

    /**
     * Checks the fields in a fixed order (name, city, address, contact, state, pincode, email) and
     * marks only the first empty one, so each tap reports one error. Only emptiness is checked
     * here. A spaces-only entry passes, and for pincode or contact the number parsing below then
     * catches it: "  " trims to "" and the parse throws.
     */
    private void codProcess(String couponCode, int packId) {
        if (et_name.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_name, "Name is Empty");
        } else if (et_city.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_city, "City is Empty");
        } else if (et_address.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_address, "Address is Empty");
        } else if (et_contact.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_contact, "Contact is Empty");
        } else if (et_state.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_state, "State is Empty");
        } else if (et_postal.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_postal, "Pincode is Empty");
        } else if (et_email.getText().toString().isEmpty()) {
            Utils.setErrorEdittext(et_email, "Email is Empty");
        } else {

            // Non-cancelable, so the user can't tap again while the request runs. Each later exit
            // path (number error, response, failure) dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Placing Order...");
            progressDialog.show();
            ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            JSONObject orderJson = new JSONObject();
            JSONObject codData = new JSONObject();
            try {
                codData.put("name", et_name.getText().toString().trim());
                codData.put("address", et_address.getText().toString().trim());
                codData.put("email", et_email.getText().toString().trim());
                codData.put("city", et_city.getText().toString().trim());
                // parseInt throws NumberFormatException on non-digit or over-int-range input;
                // its catch below closes the dialog and marks the field.
                codData.put("pincode", Integer.parseInt(et_postal.getText().toString().trim()));
                codData.put("state", et_state.getText().toString().trim());
                // Parsed as a long because a 10-digit number such as 9876543210 is beyond the int
                // maximum of 2147483647. Leading zeros are dropped by the parse, as they are for
                // the pincode.
                codData.put("phone", Long.parseLong(et_contact.getText().toString().trim()));

                // Top-level order body: pack_id, coupon_code, the address object under cod_data,
                // and pay_type set to COD.
                orderJson.put("pack_id", packId);
                orderJson.put("coupon_code", couponCode);
                orderJson.put("cod_data", codData);
                orderJson.put("pay_type", "COD");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                // The pincode is put before the phone, so a stored pincode means the phone failed.
                progressDialog.dismiss();
                EditText field = codData.has("pincode") ? et_contact : et_postal;
                Utils.setErrorEdittext(field, field == et_postal ? "Pincode is Invalid" : "Contact is Invalid");
                return;
            }
            // The body is the JSON text sent with the application/json media type. The reply is
            // read as a raw String and parsed by ApiClient.getResponseModal.
            Call<String> call = apiInterface.COD(RequestBody.create(MediaType.parse("application/json"), orderJson.toString()));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    Timber.d("Response %s", response.body());
                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    // Success is decided by the code carried inside the response body, not by the
                    // HTTP status.
                    if (responseModal.getCode() == 200) {
                        String txnId = "";
                        try{
                            // The transaction id is read from the result's data string. If that
                            // isn't JSON or has no txnid, the exception is only printed and the
                            // dialog shows the message with an empty id.
                            txnId = new JSONObject(responseModal.getResult().getData()).getString("txnid");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        CustomAlertDialog dialog = new CustomAlertDialog(context);
                        dialog.setBody(getString(R.string.cod_conf_msg) + "\n" + getString(R.string.transaction_id) + txnId);

                        dialog.setButton3("View Order",
                                view ->
                                {
                                    dialog.dismiss();
                                    // NEW_TASK together with CLEAR_TASK wipes the existing task,
                                    // including this activity, so going back from MainDashboard
                                    // doesn't return to the order form. MainDashboard is passed
                                    // show_bought_packages set to true.
                                    context.startActivity(new Intent(context, MainDashboard.class).putExtra("show_bought_packages",true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                });

                        dialog.show();
                    } else {
                        CustomAlertDialog dialog = new CustomAlertDialog(context);
                        // Any other code shows the server's msg text in a dismiss-only dialog. The
                        // form keeps its values, so the user can correct them and tap again.
                        dialog.setBody(responseModal.getMsg());
                        dialog.setButton3(getString(R.string.dismiss), view -> dialog.dismiss());
                        dialog.show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Covers network and conversion failures: the spinner is closed and a generic
                    // failure message is shown.
                    progressDialog.dismiss();
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(getString(R.string.network_fail_message_one));
                    customAlertDialog.setButton3(getString(R.string.dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            });
        }

    }

    /**
     * Loads the state list once per onCreate and turns it into the picker for et_state. On any
     * failure the user gets a toast, and the state field is left without a click listener.
     */
    public void getStates() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getStates().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    Timber.d("response state: %s", response.body());
                    // Keyed by name, so when two entries share a name the last one read is kept.
                    Map<String, StateModal> stateModalMap = new HashMap<>();

                    // The body must be a JSON array of objects, each with string id and name
                    // fields. Any other shape throws and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(response.body());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StateModal stateModal = new StateModal();
                        stateModal.setId(jsonObject.getString("id"));
                        stateModal.setName(jsonObject.getString("name"));
                        stateModalMap.put(jsonObject.getString("name"), stateModal);
                    }

                    ArrayList<String> stateNames = new ArrayList<>();
                    // Names come out in HashMap key order, so the picker's order is unspecified
                    // rather than the order the server sent.
                    String[] stateNameArray = stateModalMap.keySet().toArray(new String[stateModalMap.keySet().size()]);
                    stateNames = new ArrayList<>(Arrays.asList(stateNameArray));

                    ListDialog listDialog = new ListDialog(stateNames, context, new ListDialog.SelectionListener() {
                        @Override
                        public void onContactSelected(String name) {
                            et_state.setText(name);
                            // Clears the city whenever a state is picked, so a city typed for
                            // another state doesn't carry over.
                            et_city.setText("");
                        }
                    });

                    et_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is built once per successful load and reopened on each
                            // tap.
                            listDialog.popUp(null);
                        }
                    });


                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
            }
        });
    }


}
