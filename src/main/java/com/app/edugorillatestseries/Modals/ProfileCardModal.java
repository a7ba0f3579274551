/*
 * Gson target for the signed-in user's profile card. Gson fills the private fields by reflection
 * from the keys named in @SerializedName, and callers read them through getters only, since there
 * are no setters. Being Serializable, the whole card can be carried in an Intent or Bundle once
 * parsed.
 */
package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson-bound profile card of the signed-in user. coi holds the names of the courses of interest;
 * address is "City, State".
 */
public class ProfileCardModal implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    /**
     * A boxed Integer, so a missing or null user_id leaves null here, and unboxing that into an
     * int throws NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Null when the key is absent from the JSON, so callers must check before iterating or joining
     * the names.
     */
    @SerializedName("coi")
    @Expose
    private ArrayList<String> coi;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("qualification")
    @Expose
    private String qualification;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<String> getCoi() {
        return coi;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getQualification() {
        return qualification;
    }

}
