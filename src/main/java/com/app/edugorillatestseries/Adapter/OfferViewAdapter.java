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

/**
 * Lists plain strings from a JSON array, one row per entry.
 */
public class OfferViewAdapter extends RecyclerView.Adapter<OfferViewAdapter.Holder> {
    Context context;
    JSONArray jsonObject;

    public OfferViewAdapter(Context context, JSONArray jsonObject) {
        this.context = context;
        this.jsonObject = jsonObject;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params in the XML are not applied.
        View view1 = inflater.inflate(R.layout.offer_view_child, null, false);
        Holder holder = new Holder(view1);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // Each entry must be a String. Any other type throws ClassCastException, which is not
            // caught here.
            holder.tv_exam.setText((String) jsonObject.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return jsonObject.length();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_exam;

        public Holder(View itemView) {
            super(itemView);
            tv_exam = itemView.findViewById(R.id.tv_exam);

        }
    }
}
