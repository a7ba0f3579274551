/*
 * Holds one option row and turns taps on its overlay view into selection changes. The click
 * listener sets or clears the option's state through setChecked. It then hands the item to the
 * listener given at construction, which SelectableAdapter supplies as itself.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Modals.TestModals.SelectableOptionsItems;
import com.app.edugorillatestseries.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are the view type codes returned by SelectableAdapter.getItemViewType.
     */
    public static final int MULTI_SELECTION = 2;
    public static final int SINGLE_SELECTION = 1;
    CheckedTextView textView;
    OnItemSelectedListener itemSelectedListener;
    /**
     * The option currently bound. The adapter sets it in onBindViewHolder, and it must be set
     * before any tap, because the click listener and setChecked both read it.
     */
    SelectableOptionsItems mItem;
    CheckedTextView optionRadio;

    ImageView options_img;

    WebView webView;
    HtmlTextView tv_options;
    RelativeLayout container;
    View view_invisible;
    MathView formula_view;

    public SelectableViewHolder(View view, OnItemSelectedListener listener) {
        super(view);
        itemSelectedListener = listener;
        optionRadio = view.findViewById(R.id.option_radio);

        container = view.findViewById(R.id.options_container);
        tv_options = view.findViewById(R.id.tv_options);
        formula_view = view.findViewById(R.id.formula_webview);

        options_img = view.findViewById(R.id.options_img);

        webView = view.findViewById(R.id.option_web_view);

        view_invisible = view.findViewById(R.id.view_invisible);

        view_invisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only in multi selection can a tap uncheck a chosen option. In single selection
                // every tap checks the option, and the adapter then unchecks the others.
                if (mItem.isSelected() && getItemViewType() == MULTI_SELECTION)
                    setChecked(false);
                else
                    setChecked(true);

                itemSelectedListener.onItemSelected(mItem);
            }
        });
    }

    public void setChecked(boolean checked) {
        mItem.setSelected(checked);
        optionRadio.setChecked(checked);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectableOptionsItems item);
    }
}
