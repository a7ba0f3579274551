/*
 * Lists L2 entries in a RecyclerView, each row with a name, a count line and an optional image
 * that Glide loads. A tap passes the row's name and an integer taken from its url to the
 * OnL2ItemClicked given at construction. The count line is built from the entry's getId() value
 * and the tests string resource.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.L2;
import com.app.edugorillatestseries.R;
import com.bumptech.glide.Glide;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

public class L2Adapter extends RecyclerView.Adapter<L2Adapter.L2ViewHolder> {

    private TextView textView;
    private ArrayList<L2> l2List;
    private Context context;
    public boolean autoskip;
    private OnL2ItemClicked onL2ItemClicked;

    /**
     * Receives the clicked row's name and the number parsed from the third segment of its url.
     */
    public interface OnL2ItemClicked {
        void onItemClicked(String title, int id);

    }

    public L2Adapter(ArrayList<L2> l2List, Context context, OnL2ItemClicked onL2ItemClicked) {
        this.l2List = l2List;
        this.context = context;
        this.onL2ItemClicked = onL2ItemClicked;
    }

    @Override
    public L2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.l2_dialog_list_item, parent, false);
        return new L2ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(L2ViewHolder holder, final int position) {
        holder.li_title.setText(l2List.get(position).getName());
        // For example, id 12 and a tests string of "Tests" give "12 Tests".
        String test = l2List.get(position).getId() + " " + context.getString(R.string.tests);
        holder.li_num.setText(test);
        // Visibility is set on every bind, so a recycled row shows the count whatever state it was
        // left in.
        holder.li_num.setVisibility(View.VISIBLE);

        // Only image paths containing "static" are loaded, and getImg() must not be null. Other
        // rows have the image cleared, since a recycled view may still show another row's.
        if (l2List.get(position).getImg().contains("static")) {
            // The image path is appended directly after base_url with no slash added, e.g. B plus
            // "/static/x.png" gives "B/static/x.png".
            Glide.with(context)
                    .load(context.getResources().getString(R.string.base_url) + l2List.get(position).getImg())
                    .into(holder.img);
        } else {
            Glide.with(context).clear(holder.img);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is the third piece of url split on "/", so "/test/42/x" splits into "",
                // "test", "42" and "x" and gives 42. A url with fewer than three pieces throws
                // ArrayIndexOutOfBoundsException, and a non-numeric piece throws
                // NumberFormatException.
                onL2ItemClicked.onItemClicked(l2List.get(position).getName(), Integer.valueOf(l2List.get(position).getUrl().split("/")[2]));

            }
        });

        if (getItemCount() == 1) {
            if (autoskip) {
            }
        }

    }


    @Override
    public int getItemCount() {
        return l2List.size();
    }


    /**
     * ButterKnife.bind fills all four fields through L2Adapter$L2ViewHolder_ViewBinding before
     * onBindViewHolder reads them.
     */
    public class L2ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView li_title;

        @BindView(R.id.num_of_test)
        TextView li_num;

        @BindView(R.id.imageView7)
        ImageView img;

        @BindView(R.id.MKLoader)
        MKLoader mkLoader;


        public L2ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
