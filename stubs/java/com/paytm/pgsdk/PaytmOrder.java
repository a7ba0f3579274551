/*
 * Stand-in for PaytmOrder of the Paytm PG SDK (com.paytm.pgsdk), which no registry here serves.
 * Written from the app's callers: the order parameters a transaction is started with.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
