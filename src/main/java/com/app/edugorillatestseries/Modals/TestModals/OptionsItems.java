package com.app.edugorillatestseries.Modals.TestModals;

/**
 * One answer option of a question: its HTML content, its index in the option list and whether it
 * is chosen.
 */
public class OptionsItems {

    private String content;
    /**
     * Position in the option list, e.g. 0 for the first option.
     */
    private int index;
    /**
     * Protected with no setter, so only this constructor or a subclass can change it.
     */
    protected boolean isChecked;
    private boolean isViewUpdate;

    public OptionsItems(String content, int index, boolean isChecked, boolean isViewUpdate) {
        this.content = content;
        this.index = index;
        this.isChecked = isChecked;
        this.isViewUpdate = isViewUpdate;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isViewUpdate() {
        return isViewUpdate;
    }

}
