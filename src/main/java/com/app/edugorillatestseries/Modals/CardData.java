/*
 * Carries one pack card read from the JSON keys packages, l5_test_count, pack_name and desc, and
 * turns its raw price rows into Offer_Pack_Details objects. Deserialization or the setters fill
 * the fields. toOfferPackDetails reads the packages array as it stands, so it must run after
 * packages is set.
 */
package com.app.edugorillatestseries.Modals;

import com.app.edugorillatestseries.Modals.TestModals.Offer_Pack_Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-bound pack card; each row of packages is a positional string array that
 * toOfferPackDetails turns into Offer_Pack_Details.
 */
public class CardData {
    /**
     * Each inner array is one purchase option whose meaning comes only from position; the setter
     * and getter pass the same array reference through.
     */
    @SerializedName("packages")
    private String[][] packages;
    @SerializedName("l5_test_count")
    String l5_test_count;
    @SerializedName("pack_name")
    String pack_name;
    @SerializedName("desc")
    String desc;


    public String[][] getPackages() {
        return packages;
    }

    public void setPackages(String[][] packages) {
        this.packages = packages;
    }

    public String getL5_test_count() {
        return l5_test_count;
    }

    public void setL5_test_count(String l5_test_count) {
        this.l5_test_count = l5_test_count;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<Offer_Pack_Details> toOfferPackDetails() {
        ArrayList<Offer_Pack_Details> packages_list = new ArrayList<>();
        // Needs packages to be non-null and every row to have at least five entries. For example,
        // the row {"499", "999", "30", "/buy", "/img.png"} gives discount price 499, original
        // price 999, days 30, url /buy and image url /img.png. The output keeps the row order.
        for (int i = 0; i < packages.length; i++) {
            Offer_Pack_Details packDetails = new Offer_Pack_Details();
            packDetails.setDays(packages[i][2]);
            packDetails.setDiscount_price(packages[i][0]);
            packDetails.setImage_url(packages[i][4]);
            packDetails.setOriginal_price(packages[i][1]);
            packDetails.setUrl(packages[i][3]);
            packages_list.add(packDetails);
        }
        return packages_list;
    }

}
