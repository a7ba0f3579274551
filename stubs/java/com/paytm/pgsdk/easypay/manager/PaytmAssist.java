/*
 * Stand-in for PaytmAssist of the Paytm PG SDK (com.paytm.pgsdk.easypay.manager), which no
 * registry here serves. Written from the app's callers, which use getContext() for a Toast: the
 * application context of the last Paytm transaction started, or null before any.
 */
package com.paytm.pgsdk.easypay.manager;

import android.content.Context;

public class PaytmAssist {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        PaytmAssist.context = context;
    }
}
