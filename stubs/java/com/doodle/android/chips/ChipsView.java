/*
 * Stand-in for ChipsView of Doodle's material chips (com.doodle.android.chips), which no
 * registry here serves. Written from the app's callers: it holds the chips added to it, one
 * line each, reports them through getChips() and the ChipsListener, and removes a deletable
 * chip when it is clicked. A chip whose contact the validator rejects is shown in red.
 */
package com.doodle.android.chips;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.doodle.android.chips.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ChipsView extends ScrollView {

    private final List<Chip> chips = new ArrayList<>();
    private LinearLayout chipsLayout;
    private ChipValidator chipsValidator;
    private ChipsListener chipsListener;

    public ChipsView(Context context) {
        super(context);
        init();
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        chipsLayout = new LinearLayout(getContext());
        chipsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(chipsLayout);
    }

    public void setChipsValidator(ChipValidator chipsValidator) {
        this.chipsValidator = chipsValidator;
    }

    public void setChipsListener(ChipsListener chipsListener) {
        this.chipsListener = chipsListener;
    }

    /**
     * avatarUrl is ignored and the view has no text field, so onTextChanged and
     * onInputNotRecognized are never called in this stub, unlike the library's ChipsView, which
     * shows avatars and takes new chips typed into its input field.
     */
    public void addChip(String displayName, Uri avatarUrl, Contact contact, boolean isIndelible) {
        Chip chip = new Chip(contact);
        TextView chipView = new TextView(getContext());
        chipView.setText(displayName);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        chipView.setPadding(padding, padding / 2, padding, padding / 2);
        if (chipsValidator != null && !chipsValidator.isValid(contact)) {
            chipView.setTextColor(Color.RED);
        }
        if (!isIndelible) {
            chipView.setOnClickListener(v -> {
                chips.remove(chip);
                chipsLayout.removeView(v);
                if (chipsListener != null) {
                    chipsListener.onChipDeleted(chip);
                }
            });
        }
        chips.add(chip);
        chipsLayout.addView(chipView);
        if (chipsListener != null) {
            chipsListener.onChipAdded(chip);
        }
    }

    public List<Chip> getChips() {
        return chips;
    }

    public static abstract class ChipValidator {
        public abstract boolean isValid(Contact contact);
    }

    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);

        boolean onInputNotRecognized(String text);
    }

    public static class Chip {

        private final Contact contact;

        Chip(Contact contact) {
            this.contact = contact;
        }

        public Contact getContact() {
            return contact;
        }
    }
}
