/*
 * Holds the fields of one PayU payment request, each set and read on its own through accessors,
 * with no checks linking them. service_provider and payu_gateway_url can be set but have no getter
 * in this class. Phone, amount, email, product info, the two return URLs, first name, hash, key
 * and transaction id can be read back.
 */
package com.app.edugorillatestseries.Modals;

/**
 * PayU payment request fields as answered by the payment call.
 */
public class PaymentRequestModal {

    private String phone;
    private String service_provider;
    private String payu_gateway_url;
    private double amount;
    private String email;
    private String product_info;
    /**
     * surl and furl are the return URLs PayU uses after a successful and a failed payment.
     */
    private String surl;
    private String firstname;
    /**
     * The hash is stored as given; nothing in this class computes it or checks it against the
     * other fields.
     */
    private String hash;
    private String key;
    private String furl;
    private String txnid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setService_provider(String service_provider) {
        this.service_provider = service_provider;
    }

    public void setPayu_gateway_url(String payu_gateway_url) {
        this.payu_gateway_url = payu_gateway_url;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProduct_info() {
        return product_info;
    }

    public void setProduct_info(String product_info) {
        this.product_info = product_info;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

}
