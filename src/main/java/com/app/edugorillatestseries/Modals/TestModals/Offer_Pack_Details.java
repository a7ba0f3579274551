/*
 * Serializable holder for one home-screen offer or package card, so the card can be passed whole
 * in an Intent or Bundle. Every field but offer_type is a String, including package_id, days and
 * both prices, so any arithmetic or id comparison needs parsing first. days, discount_price,
 * original_price and url have setters but no getters, so they are written here and not read back
 * through this class.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

/**
 * An offer or package card shown on the home screen.
 */
public class Offer_Pack_Details implements Serializable {

    private String image_url;
    private String target_url;
    private String coupan_code;
    /**
     * A String here, unlike SliderModal's int package_id, so matching the two needs a conversion
     * on one side.
     */
    private String package_id;
    /**
     * Defaults to 0 until set; it is the only numeric field of the card.
     */
    private int offer_type;
    private String days;
    /**
     * Kept as text exactly as set, so no arithmetic happens on the two prices inside this class.
     */
    private String discount_price;
    private String original_price;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public void setCoupan_code(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
