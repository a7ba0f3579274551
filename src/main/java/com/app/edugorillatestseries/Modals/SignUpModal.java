/*
 * Sign-up request body. With no @SerializedName annotations, Gson uses the field names themselves
 * as JSON keys, so renaming a field changes the key sent. Fields left unset are omitted by Gson's
 * default null handling.
 */
package com.app.edugorillatestseries.Modals;

/**
 * Sign-up request body, serialised with Gson as {"full_name", "email", "phone", "password",
 * "conf_pass"}.
 */
public class SignUpModal {

    private String full_name;
    private String email;
    private String phone;
    private String password;
    private String conf_pass;

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConf_pass(String conf_pass) {
        this.conf_pass = conf_pass;
    }

}
