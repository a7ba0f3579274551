/*
 * Shows each element of a JSONArray as one text row inflated from offer_view_child.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.R;

import org.json.JSONArray;
import org.json.JSONException;

public class OfferViewAdapter extends RecyclerView.Adapter<OfferViewAdapter.Holder> {
    Context context;
    JSONArray examNames;

    public OfferViewAdapter(Context context, JSONArray examNames) {
        this.context = context;
        this.examNames = examNames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so no parent layout params are applied to the row's root
        // view.
        View view = inflater.inflate(R.layout.offer_view_child, null, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // A JSONException, such as an index past the array's end, is only logged, and the row
            // keeps whatever text its reused holder last had; an element that is not a String
            // fails the cast instead.
            holder.tv_exam.setText((String) examNames.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return examNames.length();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_exam;

        public Holder(View itemView) {
            super(itemView);
            tv_exam = itemView.findViewById(R.id.tv_exam);

        }
    }
}
