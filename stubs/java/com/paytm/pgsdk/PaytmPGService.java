/*
 * Stand-in for PaytmPGService of the Paytm PG SDK (com.paytm.pgsdk), which no registry here
 * serves. Written from the app's callers: no Paytm payment can be made here, so a transaction
 * answers its callback, on the main thread, that it was cancelled. Only a test may make it
 * answer otherwise, by setting testResponse (used once) to the response Bundle to deliver.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.paytm.pgsdk.easypay.manager.PaytmAssist;

public class PaytmPGService {

    /** Set only by tests: the response the next transaction delivers to onTransactionResponse. */
    public static Bundle testResponse;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** The second argument stands for the client certificate, which the callers pass as null. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        PaytmAssist.setContext(context.getApplicationContext());
        Bundle response = testResponse;
        testResponse = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response != null) {
                callback.onTransactionResponse(response);
            } else {
                callback.onTransactionCancel("Transaction cancelled", new Bundle());
            }
        });
    }
}
