/*
 * Binds exam names from a JSONArray to exam_name_list_item rows and fills each row's sublist with
 * bulleted keys from the same position in examDescendants. Tapping a row calls expand or collapse
 * to animate the sublist's height and swaps the arrow between plus and minus. The open state lives
 * in each holder's expanded flag, not in the data. getItemViewType returns the position, so every
 * row has its own view type and holder, which keeps that flag tied to one row.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.edugorillatestseries.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows exam names. Each row expands to a bulleted list of the key names under the matching entry
 * of examDescendants.
 */
public class OffersViewAdapter extends RecyclerView.Adapter<OffersViewAdapter.Holder> {
    Context context;
    JSONArray examNames;
    /**
     * Keyed object whose i-th key is read for row i, and each value is itself an object whose keys
     * become the sublist lines.
     */
    JSONObject examDescendants;


    public OffersViewAdapter(Context context, JSONArray examNames, JSONObject examDescendants) {
        this.context = context;
        this.examNames = examNames;
        this.examDescendants = examDescendants;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so no parent layout params are applied to the row's root
        // view.
        View view = inflater.inflate(R.layout.exam_name_list_item, null, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        try {
            holder.tv_exam.setText((String) examNames.get(position));

            // Row i is paired with the i-th key of examDescendants, so both collections must have
            // the same order and length.
            String key = (String) examDescendants.names().get(position);

            // Keys of the nested object become bullet lines; keys "a" and "b" give "• a\n• b\n",
            // and trim then removes the final newline.
            JSONArray jsonArray = examDescendants.getJSONObject(key).names();
            String list_data = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                list_data += "\u2022 " + jsonArray.get(i) + "\n";
            }
            list_data = list_data.trim();
            holder.sublist.setText(list_data);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The decision uses only this holder's flag, which starts false, so the first
                    // tap on a row always expands it.
                    if (holder.expanded) {
                        collapse(holder.sublist);
                        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.plus));
                        holder.expanded = false;
                    } else {
                        expand(holder.sublist);
                        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.minus));
                        holder.expanded = true;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return examNames.length();
    }

    /**
     * Measures the view at its parent's exact width with unlimited height to find its full content
     * height, then grows it from 1 px to that height minus 30 px.
     */
    public static void expand(final View v) {
        //measure the view
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight() - 30;

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height rises linearly with the animation fraction; on the final frame it
                // switches to WRAP_CONTENT so the view settles at its natural size rather than the
                // reduced target.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is one millisecond per dp of height: a 300 px target on a density-2 screen runs
        // for 150 ms.
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    public static void collapse(final View v) {
        // Starts from the last measured height and shrinks the layout height toward 0; the final
        // frame hides the view instead of setting a height.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Same timing rule as expand, one millisecond per dp of the starting height.
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    @Override
    public int getItemViewType(int position) {
        // every position gets its own view type, so holders are not recycled between rows
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_name)
        TextView tv_exam;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.sublist)
        TextView sublist;
        @BindView(R.id.transitions_container)
        ViewGroup transitions_container;
        /**
         * Whether this row is expanded, so a click on a row toggles based on that row alone.
         */
        boolean expanded = false;

        /**
         * Looks up the four views directly, by the same ids named in the annotations above.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_exam = itemView.findViewById(R.id.list_name);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            sublist = itemView.findViewById(R.id.sublist);
            transitions_container = itemView.findViewById(R.id.transitions_container);
        }
    }

}
