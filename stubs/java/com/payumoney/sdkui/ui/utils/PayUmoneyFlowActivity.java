/*
 * Part of the stand-in for the PayUmoney SDK (com.payumoney.sdkui), which no registry here
 * serves: the payment screen PayUmoneyFlowManager starts. It closes at once with
 * RESULT_CANCELED, or, when a test has set PayUmoneyFlowManager.testResponse, with RESULT_OK
 * and that response. It needs an <activity> entry in the app's manifest.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;

public class PayUmoneyFlowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransactionResponse response = PayUmoneyFlowManager.testResponse;
        PayUmoneyFlowManager.testResponse = null;
        if (response != null) {
            setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
