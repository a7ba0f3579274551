package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the checkbox and text of one OptionalSectionalAdapter row, kept in the row's tag so a
 * recycled row skips the view lookups.
 */
public class OptionalSectionViewHolder {

    /**
     * The row the holder belongs to.
     */
    private View itemView;
    /**
     * Null until its setter runs. GeneralInstructionDialog reads it from the row's tag to attach
     * its toggle.
     */
    private CheckBox itemCheckbox;
    private TextView itemTextView;

    public OptionalSectionViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public CheckBox getItemCheckbox() {
        return itemCheckbox;
    }

    public void setItemCheckbox(CheckBox itemCheckbox) {
        this.itemCheckbox = itemCheckbox;
    }

    public TextView getItemTextView() {
        return itemTextView;
    }

    public void setItemTextView(TextView itemTextView) {
        this.itemTextView = itemTextView;
    }
}
