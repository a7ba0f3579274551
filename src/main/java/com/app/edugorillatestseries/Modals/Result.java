package com.app.edugorillatestseries.Modals;

/**
 * The "result" object of the envelope. data keeps the JSON text of result.data (a nested object
 * or array comes back as its JSON string); user keeps result.user as read, possibly JSONObject.NULL.
 */
public class Result {

    /**
     * JSON text, not a parsed value, so parse it again, e.g. new JSONArray(getData()) for a list.
     */
    private String data;
    /**
     * May hold JSONObject.NULL, which is not Java null; test for both.
     */
    private Object user;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUser(Object user) {
        this.user = user;
    }

}
