/*
 * Lists L3 entries by name in a RecyclerView and reports a chosen row's name, url and id through
 * OnL3ItemClicked. Besides taps, binding a row reports it at once when the list holds exactly one
 * entry and the public autoskip flag is true, so the caller is notified without any tap.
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

import com.app.edugorillatestseries.Modals.L3;
import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

public class L3Adapter extends RecyclerView.Adapter<L3Adapter.L3ViewHolder>{

    private Context context;
    private ArrayList<L3> l3List;
    public boolean autoskip = false ;
    private OnL3ItemClicked onL3ItemClicked;
    private TextView textView;



    public L3Adapter(ArrayList<L3> l3List, Context context, OnL3ItemClicked onL3ItemClicked) {
        this.l3List = l3List;
        this.context = context;
        this.onL3ItemClicked = onL3ItemClicked;
    }

    @Override
    public L3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the l1_list_item layout, which provides the l1_title and MKLoader ids that
        // L3ViewHolder binds.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.l1_list_item, parent, false);
        return new L3ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(L3ViewHolder holder, final int position) {
        holder.li_title.setText(l3List.get(position).getName());

        holder.itemView.setOnClickListener(view -> onL3ItemClicked.onItemClicked(l3List.get(position).getName(), l3List.get(position).getUrl(), l3List.get(position).getId()));
        // This callback runs inside onBindViewHolder, so it fires again each time the single row
        // is rebound, and autoskip takes effect only if it is set before the row is bound.
        if(getItemCount()==1 && autoskip){
                onL3ItemClicked.onItemClicked(l3List.get(position).getName(), l3List.get(position).getUrl(), l3List.get(position).getId());
        }


    }


    @Override
    public int getItemCount() {
        return l3List.size();
    }


    public interface OnL3ItemClicked {
        /**
         * url_suffix receives getUrl() unchanged and test_id receives getId().
         */
        void onItemClicked(String title, String url_suffix, int test_id);

    }

    public class L3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView li_title;

        @BindView(R.id.MKLoader)
        MKLoader mkLoader;

        public L3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
