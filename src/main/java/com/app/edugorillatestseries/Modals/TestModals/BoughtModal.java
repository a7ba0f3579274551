/*
 * Holds one purchased item's display data: name, id, dates, validity text, transaction id and two
 * flags. Unlike the other model classes here, it does not implement Serializable.
 */
package com.app.edugorillatestseries.Modals.TestModals;

public class BoughtModal {
    private String name,purchaseDate,RemainingTime,validity;
    private int id;
    /**
     * A new record counts as valid until setValid(false) is called.
     */
    private boolean isValid=true;
    private String TxnId;
    /**
     * Starts false, so a fresh record reports closed until setIdOpen(true).
     */
    private boolean idOpen = false;

    public boolean isIdOpen() {
        return idOpen;
    }

    public void setIdOpen(boolean idOpen) {
        this.idOpen = idOpen;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    /**
     * The parameter differs from the field only in case, so the bare name assigns the field
     * without needing this.
     */
    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * Writes the isValid field; isValid() reads the same field.
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
