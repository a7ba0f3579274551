package com.app.edugorillatestseries.Modals;

/**
 * A row of the optional-section picker: the section text and whether it is chosen.
 */
public class OptionalSectionalModal {

    private String itemText;
    /**
     * Defaults to false, so a new row starts unchosen until setChecked(true).
     */
    private boolean checked;

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
