// Stand-in for Google Analytics v4's ecommerce ProductAction: the action name (detail, add,
// purchase) and transaction fields that a screen-view hit carries into the log.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_PURCHASE = "purchase";

    private final String action;
    private String transactionId, transactionAffiliation;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionAffiliation(String transactionAffiliation) {
        this.transactionAffiliation = transactionAffiliation;
        return this;
    }

    @Override
    public String toString() {
        return "{action=" + action + ", transactionId=" + transactionId
                + ", affiliation=" + transactionAffiliation + "}";
    }
}
