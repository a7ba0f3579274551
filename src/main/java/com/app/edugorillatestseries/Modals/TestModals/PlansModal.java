/*
 * Describes one purchase plan: length in days, prices, discount, test count, display flags, two
 * urls, a selection flag and a PlanMeta. The price_strikeoff field is reachable under two accessor
 * names, so both pairs read and write one value.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import com.app.edugorillatestseries.Modals.PlanMeta;

import java.io.Serializable;

public class PlansModal implements Serializable {
    /**
     * All five ints default to 0, and nothing checks that discount_percent matches the two prices.
     */
    private int days,price_normal,price_strikeoff,discount_percent,num_of_test_available;
    /**
     * Both flags are false until set.
     */
    private boolean show_popular_ribbon,ft_allow_package_l5_test_limit;
    private String url,meta_url;
    /**
     * Selection state for a plan list; false until setSelected(true).
     */
    private boolean isSelected;
    private PlanMeta planMeta;

    public boolean isFt_allow_package_l5_test_limit() {
        return ft_allow_package_l5_test_limit;
    }

    public void setFt_allow_package_l5_test_limit(boolean ft_allow_package_l5_test_limit) {
        this.ft_allow_package_l5_test_limit = ft_allow_package_l5_test_limit;
    }

    public int getNum_of_test_available() {
        return num_of_test_available;
    }

    public void setNum_of_test_available(int num_of_test_available) {
        this.num_of_test_available = num_of_test_available;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes isSelected; the parameter name differs so no this is needed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public PlanMeta getPlanMeta() {
        return planMeta;
    }

    public void setPlanMeta(PlanMeta planMeta) {
        this.planMeta = planMeta;
    }

    public int getPrice_strikeoff() {
        return price_strikeoff;
    }

    public void setPrice_strikeoff(int price_strikeoff) {
        this.price_strikeoff = price_strikeoff;
    }

    public String getMeta_url() {
        return meta_url;
    }

    public void setMeta_url(String meta_url) {
        this.meta_url = meta_url;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getPrice_normal() {
        return price_normal;
    }

    public void setPrice_normal(int price_normal) {
        this.price_normal = price_normal;
    }

    /**
     * Returns price_strikeoff, the same field as getPrice_strikeoff; there is no separate discount
     * price field.
     */
    public int getPrice_discount() {
        return price_strikeoff;
    }

    /**
     * Writes price_strikeoff, so setPrice_discount(300) followed by getPrice_strikeoff() returns
     * 300, and the later of the two setters wins.
     */
    public void setPrice_discount(int price_discount) {
        this.price_strikeoff = price_discount;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(int discount_percent) {
        this.discount_percent = discount_percent;
    }

    public boolean isShow_popular_ribbon() {
        return show_popular_ribbon;
    }

    public void setShow_popular_ribbon(boolean show_popular_ribbon) {
        this.show_popular_ribbon = show_popular_ribbon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
