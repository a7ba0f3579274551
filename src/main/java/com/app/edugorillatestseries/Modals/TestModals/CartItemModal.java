/*
 * Mutable holder for the one package in the cart, filled through setters from the array layout
 * named in the class comment and read back through getters. Prices and days are ints, and the two
 * payment flags start false, so an item filled only partly offers neither gateway.
 */
package com.app.edugorillatestseries.Modals.TestModals;

/**
 * The package in the cart, from [title, description, price_final, price_strike, days, id,
 * {razorpay, paytm}, alert]; url holds the description.
 */
public class CartItemModal {

    private String title;
    private String url;
    /**
     * Integer prices: the difference shown as a saving is price_strike minus price_final; for
     * example, 999 and 499 give 500.
     */
    private int price_final;
    private int price_strike;
    private int days;
    private int id;
    /**
     * Each flag defaults to false, so a cart item on which neither setter ran enables neither
     * payment option.
     */
    private boolean razorpay;
    private boolean paytm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPrice_final() {
        return price_final;
    }

    public void setPrice_final(int price_final) {
        this.price_final = price_final;
    }

    public int getPrice_strike() {
        return price_strike;
    }

    public void setPrice_strike(int price_strike) {
        this.price_strike = price_strike;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRazorpay() {
        return razorpay;
    }

    public void setRazorpay(boolean razorpay) {
        this.razorpay = razorpay;
    }

    public boolean isPaytm() {
        return paytm;
    }

    public void setPaytm(boolean paytm) {
        this.paytm = paytm;
    }

}
