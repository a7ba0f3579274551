/*
 * Shows a list of strings as chips, inflating one chip_layout row per string. The holder gets its
 * text view through ButterKnife in its constructor. Binding only sets the text, so each row
 * mirrors list at its position and no other state is kept per row.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ChipViewHolder>
{
    private ArrayList<String> list;
    private Context context;

    public ChipsAdapter(ArrayList<String> list, Context context)
    {
        this.list=list;
        this.context=context;
    }

    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own params,
        // while RecyclerView does the attaching.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_layout,parent,false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.item.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ChipViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item)
        TextView item;
        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            // Populates item through the matching ViewBinding class, so item is only usable after
            // this call returns.
            ButterKnife.bind(this,itemView);
        }
    }
}
