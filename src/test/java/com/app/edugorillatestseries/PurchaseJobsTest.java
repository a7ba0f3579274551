/*
 * Tests sign in with login(), then open purchase screens straight from intents and check both what
 * the screens show and what the server inherited from AppRun recorded, through records("orders")
 * and the user's packs array. No gateway completes a payment here: a Razorpay checkout is answered
 * by calling the activity's PaymentResultWithDataListener methods directly, and Paytm's answer is
 * a Bundle placed in PaytmPGService.testResponse. Dialogs are found through
 * ShadowDialog.getLatestDialog, and nextDialog skips progress dialogs and a given earlier dialog
 * so each step reads the dialog its tap opened. Coupons, activation keys and paid marks are set on
 * the server before the taps that use them.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.ActivationKeyActivity;
import com.app.edugorillatestseries.Views.CartActivity;
import com.app.edugorillatestseries.Views.InstructionActivity;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MultiplePaymentActivity;
import com.app.edugorillatestseries.Views.ShowPlans;
import com.google.android.material.tabs.TabLayout;
import com.razorpay.Checkout;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.CheckoutActivity;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Plans, cart and coupon, payment, zero-amount unlock, cash on delivery and activation key, run
 * as a logged-in user against the stand-in server. Gateways answer unpaid or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseJobsTest extends AppRun {
    /**
     * Used by login() and by packs(), which reads the same user's record.
     */
    private static final String EMAIL = "asha@example.com";

    /** Signs in through LoginActivity, as the app does. */
    private void login() {
        server.addUser("Asha Rao", EMAIL, "9876543210", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.editText_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the started intent in place; the tests only need the login to have gone
        // through, not the screen it opens.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity up to resumed and visible() attaches its window, so its views
        // are shown.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The cart of a package, opened with the url a plan row carries. */
    private CartActivity cart(int packId) {
        // The tests take main_container becoming visible as the cart having loaded.
        CartActivity cart = start(CartActivity.class, new Intent().putExtra("url", "/cart/exam_package/" + packId));
        waitFor(() -> cart.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        return cart;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for a new dialog (one other than the given one) and returns it. */
    private static Dialog nextDialog(Dialog before) {
        // Passing null accepts any showing dialog; passing an earlier one keeps it from being
        // returned again, and progress dialogs are never returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Whether some TextView under the view shows the text (snackbars, list rows). */
    private static boolean shows(View v, String s) {
        // Depth-first search with contains, so "180" also matches a longer text holding it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /**
     * Razorpay Checkout opens with the server's order. It cannot reach Razorpay here (and its
     * activity and analytics do not run under Robolectric), so it answers as on a cancel: through
     * the listener the SDK calls, PaymentResultWithDataListener.onPaymentError.
     */
    private static void cancelCheckout(Activity payer, String orderId) {
        Intent[] checkout = new Intent[1];
        waitFor(() -> {
            // Each started-for-result intent is consumed until one targets CheckoutActivity;
            // others before it are dropped.
            ShadowActivity.IntentForResult next = shadowOf(payer).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(CheckoutActivity.class.getName())) checkout[0] = next.intent;
            return checkout[0] != null;
        });
        // The checkout OPTIONS must carry the order id the server recorded; the cancel is then
        // delivered the way the SDK would deliver it.
        assertTrue(checkout[0].getStringExtra("OPTIONS").contains(orderId));
        ((PaymentResultWithDataListener) payer).onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled by user", null);
    }

    private void applyCoupon(CartActivity cart, String code) {
        // The coupon field is revealed first; the wait treats btn_apply becoming visible as the
        // reply having been handled.
        cart.findViewById(R.id.tv_have_coupon_code).performClick();
        ((EditText) cart.findViewById(R.id.et_promocode)).setText(code);
        cart.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> cart.findViewById(R.id.btn_apply).getVisibility() == View.VISIBLE);
    }

    private JsonArray packs() {
        return server.user(EMAIL).getAsJsonArray("packs");
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.records("orders");
        // Returns the newest order; callers check the count first, since an empty array has no
        // element at size() - 1.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void seePlansFromALockedTestAndChooseOne() throws Exception {
        login();
        // This user owns no package with test 103, so a dialog offers the plans.
        InstructionActivity test = start(InstructionActivity.class, new Intent().putExtra("id", 103));
        Dialog locked = nextDialog(null);
        assertTrue(text(locked, R.id.tv_body).contains("paid package"));
        locked.findViewById(R.id.btn_right).performClick();
        ShowPlans plans = (ShowPlans) follow(test);
        TabLayout tabs = plans.findViewById(R.id.tabs);
        // The tabs fill in asynchronously, hence the wait for two.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Bank PO Complete Pass", tabs.getTabAt(0).getText().toString());
        assertEquals("Banking Combo", tabs.getTabAt(1).getText().toString());
        // The first page of the pager belongs to the first tab.
        View page = ((ViewPager) plans.findViewById(R.id.viewpager)).getChildAt(0);
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(shows(rows, "180"));
        // 180 days of Bank PO Complete Pass: pay 499, struck 999
        assertEquals("₹499", ((TextView) rows.getChildAt(0).findViewById(R.id.price_normal)).getText().toString());
        assertEquals("₹999", ((TextView) rows.getChildAt(0).findViewById(R.id.price_strike)).getText().toString());
        // Tapping the package name lists its exams in a dialog.
        page.findViewById(R.id.test_name).performClick();
        assertTrue(shows(nextDialog(null).findViewById(R.id.rv_exams), "Bank PO Prelims"));
        // The first row, the 180-day plan at 499, is chosen, and the cart then shows the same name
        // and total.
        rows.getChildAt(0).performClick();
        page.findViewById(R.id.btn_proceed_to_payment).performClick();
        CartActivity cart = (CartActivity) follow(plans);
        waitFor(() -> text(cart, R.id.title).equals("Bank PO Complete Pass"));
        assertEquals("499", text(cart, R.id.totol_payable_amount));
        screenshot(plans);
    }

    @Test
    public void planCardShowsMonthlyCostAfterHoldingAnOddLengthPlan() throws Exception {
        login();
        // Package 2111 has one tab whose two plans are 45 and 90 days long.
        ShowPlans plans = start(ShowPlans.class, new Intent().putExtra("id", 2111));
        waitFor(() -> ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount() == 1);
        RecyclerView rows = ((ViewPager) plans.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 2);
        // The 45-day plan has no monthly cost; its card's holder bound to the 90-day plan shows one.
        RecyclerView.ViewHolder card = rows.getChildViewHolder(rows.getChildAt(1));
        assertEquals(View.GONE, card.itemView.findViewById(R.id.monthly_cost).getVisibility());
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(card, 0);
        // Once the holder is rebound to position 0, the 90-day plan, monthly_cost must be visible
        // again, so binding sets the visibility both ways rather than only hiding it. The raw
        // Adapter cast lets bindViewHolder take a plain ViewHolder.
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.monthly_cost).getVisibility());
    }

    @Test
    public void cartShowsItemAndCouponLowersTotal() throws Exception {
        login();
        // SAVE100 takes 100 off, so 499 becomes 399.
        server.addCoupon("SAVE100", 100);
        CartActivity cart = cart(501);
        assertEquals("499", text(cart, R.id.totol_payable_amount));
        assertTrue(text(cart, R.id.tv_days).contains("180"));
        cart.findViewById(R.id.tv_description).performClick();
        Dialog desc = nextDialog(null);
        assertTrue(shows(desc.findViewById(R.id.rv_exams), "Bank PO Prelims"));
        desc.dismiss();
        // An unknown code shows a message in the window and leaves the total at 499.
        applyCoupon(cart, "NOPE");
        assertTrue(shows(cart.getWindow().getDecorView(), "This coupon code is not valid"));
        assertEquals("499", text(cart, R.id.totol_payable_amount));
        ((EditText) cart.findViewById(R.id.et_promocode)).setText("SAVE100");
        cart.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> text(cart, R.id.totol_payable_amount).equals("399"));
        screenshot(cart);
        // A second tap on apply drops the coupon; the total is checked without waiting, so it must
        // return to 499 at once.
        cart.findViewById(R.id.btn_apply).performClick();
        assertEquals("499", text(cart, R.id.totol_payable_amount));
    }

    @Test
    public void packageDetailsOpenEachExamOnItsFirstTap() throws Exception {
        login();
        CartActivity cart = cart(505);
        cart.findViewById(R.id.tv_description).performClick();
        RecyclerView exams = nextDialog(null).findViewById(R.id.rv_exams);
        // Package 505 lists two exams.
        waitFor(() -> exams.getChildCount() == 2);
        exams.getChildAt(0).performClick();
        // Each exam is tapped once; both sublists must then be open, so a first tap expands and
        // opening one does not close the other.
        exams.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, exams.getChildAt(0).findViewById(R.id.sublist).getVisibility());
        assertEquals(View.VISIBLE, exams.getChildAt(1).findViewById(R.id.sublist).getVisibility());
    }

    @Test
    public void gatewaysAnswerUnpaidAndNothingUnlocks() throws Exception {
        login();
        CartActivity cart = cart(501);
        // The Razorpay button places one order, recorded with gateway razor.
        cart.findViewById(R.id.iv_razor_pay).performClick();
        waitFor(() -> server.records("orders").size() == 1);
        assertEquals("razor", lastOrder().get("gateway").getAsString());
        cancelCheckout(cart, lastOrder().get("txnid").getAsString());
        // A cancelled checkout ends in the failure dialog, whose action button is tapped before
        // Paytm is tried.
        Dialog failed = nextDialog(null);
        assertTrue(text(failed, R.id.message).contains(cart.getString(R.string.sorry_your_payment_was_failed_please_contact_support)));
        failed.findViewById(R.id.btn_action).performClick();

        cart.findViewById(R.id.iv_paytm).performClick();
        // nextDialog(failed) keeps the earlier failure dialog from being taken for Paytm's answer.
        Dialog paytm = nextDialog(failed);
        assertTrue(text(paytm, R.id.message).contains(cart.getString(R.string.msg4)));
        assertEquals("paytm", lastOrder().get("gateway").getAsString());
        // Neither attempt unlocks a package, and every order stays pending.
        assertEquals(0, packs().size());
        for (JsonElement o : server.records("orders")) assertEquals("pending", o.getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void couponToZeroUnlocksPackageAndTestOpens() throws Exception {
        login();
        // FULL takes 499 off, so the 499 package costs 0.
        server.addCoupon("FULL", 499, 501);
        CartActivity cart = cart(501);
        applyCoupon(cart, "FULL");
        assertEquals("0", text(cart, R.id.totol_payable_amount));
        // At 0 the cart offers the unlock row instead of the other payment options.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_unlock_package).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_other_payment_visibility).getVisibility());
        cart.findViewById(R.id.ll_unlock_package).performClick();
        Dialog success = nextDialog(null);
        // Package 501 is unlocked by the time the success dialog shows.
        assertEquals(501, packs().get(0).getAsInt());
        success.findViewById(R.id.btn_action).performClick();
        Activity dashboard = follow(cart);
        assertTrue(dashboard instanceof MainDashboard);
        InstructionActivity test = start(InstructionActivity.class, new Intent().putExtra("id", 103));
        // Test 103, locked in the plans test, now loads: the wait ends once its progress bar is
        // gone.
        waitFor(() -> test.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void cashOnDeliveryPlacesOrderWithCoupon() throws Exception {
        login();
        server.addCoupon("SAVE100", 100);
        // CartActivity.initiatePayment(int, String) hands the package and coupon on like this.
        MultiplePaymentActivity pay = start(MultiplePaymentActivity.class,
                new Intent().putExtra("pack_id", "501").putExtra("coupon_code", "SAVE100"));
        // The cash-on-delivery choice opens the order form.
        pay.findViewById(R.id.iv_cod).performClick();
        Activity cod = follow(pay);
        cod.findViewById(R.id.place_order).performClick();
        // An empty form is refused on the name field first and places no order.
        assertEquals("Name is Empty", ((EditText) cod.findViewById(R.id.et_name)).getError().toString());
        assertEquals(0, server.records("orders").size());
        // The state field is only tapped once it has a click listener.
        waitFor(() -> cod.findViewById(R.id.et_state).hasOnClickListeners());
        cod.findViewById(R.id.et_state).performClick();
        Dialog states = nextDialog(null);
        RecyclerView list = states.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        // Whatever state comes first in the list is used, and tapping it fills the field.
        String state = ((TextView) list.getChildAt(0).findViewById(R.id.item)).getText().toString();
        list.getChildAt(0).performClick();
        assertEquals(state, text(cod, R.id.et_state));
        ((EditText) cod.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) cod.findViewById(R.id.et_city)).setText("Pune");
        ((EditText) cod.findViewById(R.id.et_address)).setText("12 MG Road");
        ((EditText) cod.findViewById(R.id.et_contact)).setText("98765-43210");
        ((EditText) cod.findViewById(R.id.et_postal)).setText("4110O1");
        ((EditText) cod.findViewById(R.id.et_email)).setText(EMAIL);
        // A letter in the pincode, then a dash in the contact, are marked on their fields.
        cod.findViewById(R.id.place_order).performClick();
        // The pincode holds the letter O, so it fails; the contact, which also has a dash, is only
        // reported after the pincode is fixed, so the pincode is checked first.
        assertEquals("Pincode is Invalid", ((EditText) cod.findViewById(R.id.et_postal)).getError().toString());
        ((EditText) cod.findViewById(R.id.et_postal)).setText("411001");
        cod.findViewById(R.id.place_order).performClick();
        assertEquals("Contact is Invalid", ((EditText) cod.findViewById(R.id.et_contact)).getError().toString());
        // Neither refusal places an order.
        assertEquals(0, server.records("orders").size());
        ((EditText) cod.findViewById(R.id.et_contact)).setText("9876543210");
        cod.findViewById(R.id.place_order).performClick();
        // nextDialog(states) keeps the state list dialog from being returned.
        Dialog placed = nextDialog(states);
        JsonObject order = lastOrder();
        assertTrue(text(placed, R.id.tv_body).endsWith(order.get("txnid").getAsString()));
        assertEquals("SAVE100", order.get("coupon").getAsString());
        // The order keeps the coupon and its amount is 499 - 100 = 399; cash on delivery unlocks
        // nothing yet.
        assertEquals(399, order.get("amount").getAsInt());
        assertEquals(0, packs().size());
    }

    /** A paid payment whose confirmation cannot reach the server is offered again, and then unlocks. */
    @Test
    public void paidPaymentConfirmationRetriedAfterNetworkFailure() throws Exception {
        login();
        CartActivity cart = cart(501);
        cart.findViewById(R.id.iv_razor_pay).performClick();
        waitFor(() -> server.records("orders").size() == 1);
        String order = lastOrder().get("txnid").getAsString();
        // The order is marked paid and the server stopped, so the confirmation after the success
        // call cannot reach it.
        server.markPaid(order);
        server.stop();
        // Razorpay's answer for a completed payment, as its SDK hands it to the listener.
        ((PaymentResultWithDataListener) cart).onPaymentSuccess("pay_1", new PaymentData() {
            public String getOrderId() { return order; }
            public String getPaymentId() { return "pay_1"; }
            public String getSignature() { return "sig_1"; }
            public JSONObject getData() { return new JSONObject(); }
        });
        Dialog retry = nextDialog(null);
        // The retry dialog is an AlertDialog, so its text is in android.R.id.message.
        assertEquals(cart.getString(R.string.network_fail_message_one), text(retry, android.R.id.message));
        // With the server back, the positive button sends the confirmation again and the success
        // dialog follows.
        server.start();
        ((AlertDialog) retry).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog success = nextDialog(retry);
        assertEquals(501, packs().get(0).getAsInt());

        // Paytm answers TXN_SUCCESS for an order of the test's own, marked paid.
        JSONObject paytm = new JSONObject(ApiClient.getResponseModal(ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .StartPayment(RequestBody.create(MediaType.parse("application/json"), "{\"pack_id\": 502, \"coupon_code\": \"\", \"gateway_type\": \"paytm\"}"))
                .execute().body()).getResult().getData());
        // The direct StartPayment call for package 502 returns ORDER_ID, MID and CHECKSUMHASH in
        // its data; that order is marked paid and those fields fill the Bundle set as
        // PaytmPGService.testResponse.
        server.markPaid(paytm.getString("ORDER_ID"));
        Bundle answer = new Bundle();
        answer.putString("STATUS", "TXN_SUCCESS");
        answer.putString("MID", paytm.getString("MID"));
        answer.putString("ORDERID", paytm.getString("ORDER_ID"));
        answer.putString("CHECKSUMHASH", paytm.getString("CHECKSUMHASH"));
        PaytmPGService.testResponse = answer;
        // Orders so far are the Razorpay one and the direct Paytm one, so the cart's own Paytm
        // order is the third; the loop polls every 20 ms for it with no time limit.
        cart(502).findViewById(R.id.iv_paytm).performClick();
        // The cart's own order is placed; the network goes before its confirmation is sent.
        while (server.records("orders").size() < 3) Thread.sleep(20);
        // Stopping the server right after that order makes its confirmation fail, and
        // nextDialog(success) waits for the retry dialog rather than the earlier success.
        server.stop();
        retry = nextDialog(success);
        server.start();
        ((AlertDialog) retry).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the retry both 501 and 502 are unlocked, two packs.
        waitFor(() -> packs().size() == 2);
    }

    @Test
    public void multiplePaymentRazorpayCancelShowsFailure() throws Exception {
        login();
        MultiplePaymentActivity pay = start(MultiplePaymentActivity.class,
                new Intent().putExtra("pack_id", "502").putExtra("coupon_code", ""));
        // The iv_payu option is hidden on this screen.
        assertEquals(View.GONE, pay.findViewById(R.id.iv_payu).getVisibility());
        pay.findViewById(R.id.iv_razor_pay).performClick();
        waitFor(() -> server.records("orders").size() == 1);
        // The order is for package 502, from the pack_id extra.
        assertEquals(502, lastOrder().get("pack").getAsInt());
        cancelCheckout(pay, lastOrder().get("txnid").getAsString());
        Dialog failed = nextDialog(null);
        assertTrue(text(failed, R.id.message).contains(pay.getString(R.string.sorry_your_payment_was_failed_please_contact_support)));
        assertEquals(0, packs().size());
    }

    @Test
    public void activationKeyListsPackagesAndUnlocksOne() throws Exception {
        login();
        server.addActivationKey("KEY-7Q2", 502, 503);
        // show=true opens the key dialog at once, so it is the latest dialog.
        ActivationKeyActivity act = start(ActivationKeyActivity.class, new Intent().putExtra("show", true));
        Dialog keyDialog = ShadowDialog.getLatestDialog();
        keyDialog.findViewById(R.id.btn_submit).performClick();
        // An empty key is refused right away with a toast, checked without waiting.
        assertEquals(act.getString(R.string.activation_key_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) keyDialog.findViewById(R.id.et_activation_key)).setText("WRONG");
        keyDialog.findViewById(R.id.btn_submit).performClick();
        // A wrong key is answered with a not-valid message in the activity window.
        waitFor(() -> shows(act.getWindow().getDecorView(), "not valid"));
        ((EditText) keyDialog.findViewById(R.id.et_activation_key)).setText("KEY-7Q2");
        keyDialog.findViewById(R.id.btn_submit).performClick();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // The key covers packages 502 and 503, so the list shows two rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(shows(list, "Teaching Pass"));
        // The second row is 503, the package that ends up unlocked.
        list.getChildAt(1).performClick();
        act.findViewById(R.id.activate_this_package).performClick();
        // nextDialog(keyDialog) passes over the key dialog to the confirmation, whose right button
        // confirms.
        nextDialog(keyDialog).findViewById(R.id.btn_right).performClick();
        waitFor(() -> packs().size() == 1);
        assertEquals(503, packs().get(0).getAsInt());
        // The activation also leaves at least one order record.
        assertFalse(server.records("orders").size() == 0);
        screenshot(act);
    }
}
