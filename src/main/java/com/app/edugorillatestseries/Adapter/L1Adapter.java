/*
 * Lists L1 entries by name in a RecyclerView and passes a tapped row's name and id to the
 * OnL1ItemClicked given at construction, which leaves navigation to the caller. Rows are inflated
 * from l1_list_item, and L1ViewHolder binds their views with ButterKnife.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.L1;
import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

public class L1Adapter extends RecyclerView.Adapter<L1Adapter.L1ViewHolder> {

    private Context context;
    private ArrayList<L1> l1List;
    public boolean autoskip = false ;
    private OnL1ItemClicked onL1ItemClicked;

    /**
     * Called from a row click with that row's name as title and its getId() value as id.
     */
    public interface OnL1ItemClicked {
        void onItemClicked(String title , int id);
    }

    /**
     * The listener must not be null, because row clicks call it without a check.
     */
    public L1Adapter(ArrayList<L1> l1List, Context context, OnL1ItemClicked onL1ItemClicked) {
        this.l1List = l1List;
        this.context = context;
        this.onL1ItemClicked = onL1ItemClicked;
    }

    @Override
    public L1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.l1_list_item, parent, false);
        return new L1ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(L1ViewHolder holder, final int position) {
        holder.li_title.setText(l1List.get(position).getName());

            // The lambda captures the position at bind time, so it reports the entry that sat at
            // that index when the row was bound.
            holder.itemView.setOnClickListener(view -> onL1ItemClicked.onItemClicked(l1List.get(position).getName(), l1List.get(position).getId()));
            if(getItemCount()==1 && autoskip){
            }


    }


    @Override
    public int getItemCount() {
        return l1List.size();
    }


    /**
     * ButterKnife.bind fills li_title and mkLoader through L1Adapter$L1ViewHolder_ViewBinding
     * before the holder is used.
     */
    public class L1ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView li_title;

        @BindView(R.id.MKLoader)
        MKLoader mkLoader;

        public L1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
