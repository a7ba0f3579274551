/*
 * Lists the answer options of a test question, rendering each option's HTML in a web view with
 * MathJax loaded first, and tracks which options are chosen. The constructor wraps each
 * OptionsItems in a SelectableOptionsItems that carries its checked and view-update flags. Taps
 * arrive from SelectableViewHolder through onItemSelected. In single selection mode the adapter
 * clears every other option and redraws, then forwards the item to the outer listener.
 * getSelectedItems reads the chosen options back from the wrapped list.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.TestModals.OptionsItems;
import com.app.edugorillatestseries.Modals.TestModals.SelectableOptionsItems;
import com.app.edugorillatestseries.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SelectableAdapter extends RecyclerView.Adapter implements SelectableViewHolder.OnItemSelectedListener {
    /**
     * Holds wrapped copies of the options. Selection state lives here, so getSelectedItems reads
     * these copies rather than the caller's list.
     */
    private final ArrayList<SelectableOptionsItems> mValues;
    /**
     * The outer listener is told of every tap after the adapter has updated its own state.
     */
    SelectableViewHolder.OnItemSelectedListener listener;
    /**
     * Fixed at construction. It decides the view type, the check mark style, and whether a tap on
     * a chosen option can clear it.
     */
    private boolean isMultiSelectionEnabled = false;
    private Context context;
    private TypedArray color;

    public SelectableAdapter(SelectableViewHolder.OnItemSelectedListener listener, ArrayList<OptionsItems> dataSet,
                             boolean isMultiSelectionEnabled, Context context) {
        this.listener = listener;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        this.context = context;
        // Theme attributes are read once here; the web view background is read from them later.
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        mValues = new ArrayList<>();

        for (OptionsItems item : dataSet)
            mValues.add(new SelectableOptionsItems(item, item.isChecked(), item.isViewUpdate()));
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.options_list_item, parent, false);


        return new SelectableViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String baseUrl = context.getString(R.string.base_url);

        SelectableViewHolder optionHolder = (SelectableViewHolder) holder;
        SelectableOptionsItems item = mValues.get(position);
        String data = item.getContent();

        // The HTML is skipped only when the item is flagged as view-updated and this holder
        // already shows it; a holder recycled from another option always loads it.
        if (!item.isUpdateView() || optionHolder.mItem != item) {
            // The background comes from the Dark_Mode theme attribute and is transparent when the
            // theme does not set it.
            optionHolder.webView.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_dark_mode_option_background, Color.TRANSPARENT));

            String html = "<script id=\"MathJax-script\" src=\"https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js\"></script>" + data;

            optionHolder.webView.getSettings().setAppCacheEnabled(true);
            optionHolder.webView.getSettings().setJavaScriptEnabled(true);
            optionHolder.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
            optionHolder.webView.setVisibility(View.VISIBLE);
            optionHolder.tv_options.setVisibility(View.GONE);
            optionHolder.formula_view.setVisibility(View.GONE);
        }
        if (isMultiSelectionEnabled) {
            TypedValue typedValue = new TypedValue();
            optionHolder.optionRadio.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
            int drawableRes = typedValue.resourceId;
            optionHolder.optionRadio.setCheckMarkDrawable(drawableRes);
        } else {
            TypedValue typedValue = new TypedValue();
            optionHolder.optionRadio.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            int drawableRes = typedValue.resourceId;
            optionHolder.optionRadio.setCheckMarkDrawable(drawableRes);

        }
        updateListValue(position);
        // mItem is assigned only after the HTML check, so that check compares against the item
        // this holder showed before.
        optionHolder.mItem = item;
        // setChecked also writes the state back into the item, so the check mark and mValues agree
        // after each bind.
        optionHolder.setChecked(optionHolder.mItem.isSelected());
    }


    private void updateListValue(int position) {
        SelectableOptionsItems item = mValues.get(position);


    }

    private String getUrlFromHtml(String html) {
        // Returns the src of the first img tag in the HTML, or the text error when there is no img
        // tag.
        Document document = Jsoup.parse("<html><body>" + html + "</body></html>");
        List<String> images = new ArrayList<String>();
        for (Element element : document.getElementsByTag("img")) {
            images.add(element.attr("src"));
        }
        if (images.size() > 0)
            return images.get(0);
        return "error";
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void LoadAbsImage(Context context, ImageView imageView, String imagePath) {
        // Requests the image from Glide at a target size of 600 by 200 pixels.
        Glide.with(context).load(imagePath).apply(new RequestOptions().override(600, 200)).into(imageView);
    }

    public void LoadAbsImage2(Context context, final ImageView imageView, String imagePath) {
        Glide.with(context).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = Utils.getScreenWidth();
                int picw = resource.getWidth();
                int pich = resource.getHeight();

                // Images narrower than the screen go through a PNG round trip and are then drawn
                // at twice their size; for example, a 300 by 100 bitmap on a 1080 pixel wide
                // screen becomes 600 by 200. Wider images are shown as loaded.
                if (picw < width) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    resource = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    resource = Bitmap.createScaledBitmap(resource, picw * 2, pich * 2, true);
                    imageView.setImageBitmap(resource);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }


    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes the bitmap as JPEG at quality 100 and returns the resulting bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public ArrayList<OptionsItems> getSelectedItems() {
        ArrayList<OptionsItems> selectedItems = new ArrayList<OptionsItems>();
        for (SelectableOptionsItems item : mValues) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 or 1 for every row. SelectableViewHolder compares this value with
        // MULTI_SELECTION to decide whether a tap may uncheck a chosen option.
        return isMultiSelectionEnabled ? SelectableViewHolder.MULTI_SELECTION :
                SelectableViewHolder.SINGLE_SELECTION;
    }

    @Override
    public void onItemSelected(SelectableOptionsItems item) {
        if (!isMultiSelectionEnabled) {
            // For example, with option B selected and a tap on C, B is set to unselected and C
            // stays selected, since the holder already marked it. notifyDataSetChanged then
            // redraws every row.
            for (SelectableOptionsItems model : mValues) {
                if (!model.equals(item) && model.isSelected()) {
                    model.setSelected(false);
                } else if (model.equals(item) && item.isSelected()) {
                    model.setSelected(true);
                }
            }
            notifyDataSetChanged();
        }
        // In multi selection mode no redraw happens, because the tapped holder has already updated
        // its own check mark.
        listener.onItemSelected(item);
    }
}
