/*
 * Mutable holder for one offer banner, with no logic of its own. The int fields default to 0 and
 * the strings to null until their setters run. A banner whose offer_type was never set is
 * therefore not type 1 and does not take the open-the-url path.
 */
package com.app.edugorillatestseries.Modals;

/**
 * One offer banner: image, target url, coupon code, package id and offer type (1 opens the url).
 */
public class SliderModal {

    private int package_id;
    private int offer_type;
    private String target_url;
    private String coupan_code;
    /**
     * Only stored here; loading the image is left to whoever reads it.
     */
    private String image_url;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

}
