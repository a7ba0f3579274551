package com.app.edugorillatestseries.Modals;

/**
 * Login request body, serialised with Gson as {"username", "password"}.
 */
public class LoginParameter {

    /**
     * No getters: Gson reads the fields directly, so these names are the JSON keys.
     */
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
