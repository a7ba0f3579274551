package com.app.edugorillatestseries.Modals;

/**
 * An offline (cash on delivery) order row; status indexes the adapter's status colours.
 */
public class OfflineItemModel {

    /**
     * Indexes the adapter's status colours, so it must stay within that list's range.
     */
    private int status;
    private String name;
    private String tax_id;
    private String cost;
    private String time;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getTax_id() {
        return tax_id;
    }

    public String getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }

}
