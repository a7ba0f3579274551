/*
 * Stand-in for PayUmoneyFlowManager of the PayUmoney SDK (com.payumoney.sdkui.ui.utils), which
 * no registry here serves. Written from the app's callers: startPayUMoneyFlow() starts the
 * payment screen for a result under REQUEST_CODE_PAYMENT. No PayUmoney payment can be made
 * here, so that screen (PayUmoneyFlowActivity) answers RESULT_CANCELED; only a test may make it
 * answer otherwise, by setting testResponse (used once).
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "transaction_response";

    /** Set only by tests: the response the next payment screen returns with RESULT_OK. */
    public static TransactionResponse testResponse;

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int themeStyleRes, boolean overrideResultScreen) {
        // The payment parameters, theme and result-screen flag are ignored here; PayUmoney's own
        // flow pays with them.
        activity.startActivityForResult(new Intent(activity, PayUmoneyFlowActivity.class), REQUEST_CODE_PAYMENT);
    }
}
