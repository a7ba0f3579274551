/*
 * Shows a flat list of L4 rows in a RecyclerView using two row types, chosen by how many L5 papers
 * a row holds. A row with exactly one paper gets a start, re-attempt or unlock button and a set of
 * language chips. A row with several papers is an expandable header. Tapping a header inserts one
 * single-paper row per paper directly after it, or removes them again, in the same backing list.
 * The list is shared with the caller and changed in place, so positions shift whenever a header is
 * toggled.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.L4;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.InstructionActivity;
import com.app.edugorillatestseries.Views.ShowPlans;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The view type is 0 for a single-paper row and 1 for a header. onCreateViewHolder and
 * onBindViewHolder both switch on these two values and must agree with getItemViewType.
 */
public class L4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is mutated directly by the expand and collapse helpers, which insert child
     * rows into it and remove them again.
     */
    private ArrayList<L4> l4List;
    private Context context;
    /**
     * This id is used only by the unlock button, which passes it to ShowPlans and reports it as
     * L3_id in the unlock event.
     */
    private int id;

    public L4Adapter(ArrayList<L4> l4List, Context context, int id) {
        this.l4List = l4List;
        this.context = context;
        this.id = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View singleView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.l4_list_item, parent, false);
                return new L4SingleViewHolder(singleView, viewType);
            case 1:
                View multipleView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_multiple, parent, false);
                return new L4MultipleViewHolder(multipleView, viewType);

        }
        // This is reached only for view types other than 0 and 1, which getItemViewType does not
        // return.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The single-paper branch reads every value from the first and only L5 entry. Index 1 is
        // the question count, 2 the marks, 3 the duration in seconds, 4 the lock flag, 5 a path
        // with the test id as its third segment, 6 a JSON array of language keys and 7 the
        // attempted flag.
        switch (holder.getItemViewType()) {
            case 0:
                final L4SingleViewHolder  l4SingleViewHolder = (L4SingleViewHolder) holder;
                l4SingleViewHolder.li_title.setText(l4List.get(position).getName());
                customLanguage(l4SingleViewHolder, l4List.get(position).getL5().get(0).get(6));
                // For example, with 25 questions, marks "50.0" and a duration of "1800", the text
                // reads 25 questions | 50 marks | 30 mins. The marks are parsed as a float and
                // rounded, and the seconds are divided as integers, so 1799 seconds shows 29.
                String details = l4List.get(position).getL5().get(0).get(1) + " "
                        + context.getResources().getString(R.string.questions_string) + " | "
                        + Math.round(Float.parseFloat(l4List.get(position).getL5().get(0).get(2))) + " "
                        + context.getResources().getString(R.string.text_marks) + " | "
                        + Integer.parseInt(l4List.get(position).getL5().get(0).get(3)) / 60 + context.getResources().getString(R.string.test_mins);
                l4SingleViewHolder.test_details.setText(details);

                // The isAdded flag is set only on child rows inserted under an expanded header. It
                // gives them a gray background so they stand apart from top-level rows.
                if (l4List.get(position).isAdded)
                    l4SingleViewHolder.cons_container.setBackgroundColor(context.getResources().getColor(R.color.ultra_light_gray));
                else
                    l4SingleViewHolder.cons_container.setBackgroundColor(context.getResources().getColor(R.color.html_white));
                // A value of "1" means the test is open. Any other value shows the unlock button,
                // which goes to ShowPlans instead of starting the test.
                if (l4List.get(position).getL5().get(0).get(4).equals("1")) {
                    if (l4List.get(position).getL5().get(0).get(7).equals("false")) {
                        l4SingleViewHolder.start_test.setText(context.getString(R.string.text_start_test));
                        l4SingleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.hollow_button_design_green));
                    } else {
                        l4SingleViewHolder.start_test.setText(context.getString(R.string.re_attempt));
                        l4SingleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.reattempt_button_design));
                    }
                    l4SingleViewHolder.start_test.setOnClickListener((view) -> {
                        Intent intent = new Intent(context, InstructionActivity.class);
                        // The branch is chosen from the button's current label, not from index 7.
                        // The re_attempt event is sent only when the label equals "Re attempt",
                        // ignoring case.
                        if (l4SingleViewHolder.start_test.getText().toString().equalsIgnoreCase("Re attempt")) {
                            Properties properties = new Properties();
                            properties.addAttribute("test_name", l4List.get(position).getName());
                            // The test id is the third element after splitting the path on "/".
                            // For "x/y/42", the split gives x, y and 42, so the id is 42. A path
                            // with fewer than three segments throws here.
                            properties.addAttribute("test_id", l4List.get(position).getL5().get(0).get(5).split("/")[2]);
                            properties.addAttribute("app_name", context.getString(R.string.app_name));
                            properties.addAttribute("app_package", context.getPackageName());
                            MoEHelper.getInstance(context.getApplicationContext()).trackEvent("re_attempt", properties);

                        }
                        // The same path segment is parsed as an int and passed to
                        // InstructionActivity as "id". A segment that is not numeric throws
                        // NumberFormatException.
                        intent.putExtra("id", Integer.parseInt(l4List.get(position).getL5().get(0).get(5).split("/")[2]));
                        context.startActivity(intent);
                    });
                } else {
                    l4SingleViewHolder.start_test.setOnClickListener((view) -> {
                        context.startActivity(new Intent(context, ShowPlans.class).putExtra("id", id));
                        Properties properties = new Properties();
                        properties.addAttribute("L3_id", id);
                        properties.addAttribute("app_name", context.getString(R.string.app_name));
                        properties.addAttribute("app_package", context.getPackageName());
                        MoEHelper.getInstance(context.getApplicationContext()).trackEvent("unlock", properties);
                    });

                    l4SingleViewHolder.start_test.setText(context.getString(R.string.text_unlock));
                    l4SingleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.unlock_button_design));
                }
                break;
            case 1:
                final L4MultipleViewHolder l4MultipleViewHolder = (L4MultipleViewHolder) holder;
                l4MultipleViewHolder.li_title.setText(l4List.get(position).getName());
                // For a header, the details line is just the number of papers it holds. For
                // example, 3 papers show "3 Test Paper".
                String testPaperCount = l4List.get(position).getL5().size() + " Test Paper";
                l4MultipleViewHolder.test_details.setText(testPaperCount);
                // The lambda keeps the position from bind time. This only stays correct because
                // the expand and collapse helpers ask for rows from the header onward to be
                // rebound after they shift the list.
                l4MultipleViewHolder.itemView.setOnClickListener((view) -> {
                    if (!l4List.get(position).getExpand()) {
                        addItemsToList(l4List.get(position).getL5(), position);
                        l4MultipleViewHolder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));

                    } else {
                        removeItemsFromList(l4List.get(position).getL5(), position);

                        l4MultipleViewHolder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));

                    }

                });
                if (l4List.get(position).getExpand())
                    l4MultipleViewHolder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                else
                    l4MultipleViewHolder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return l4List.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row with zero papers is treated as a header too, since only a size of exactly 1 gives
        // type 0.
        if (l4List.get(position).getL5().size() == 1)
            return 0;
        return 1;
    }

    public class L4SingleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView li_title;
        @BindView(R.id.button_start_test)
        Button start_test;
        @BindView(R.id.test_details)
        TextView test_details;
        @BindView(R.id.cons_container)
        LinearLayout cons_container;
        @BindView(R.id.parent_language)
        LinearLayout parent_language;

        public L4SingleViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class L4MultipleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView li_title;
        @BindView(R.id.test_details)
        TextView test_details;
        @BindView(R.id.imageView6)
        ImageView arrow;

        public L4MultipleViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each child row wraps one paper in a new L4 whose L5 list has that single entry. That makes
     * getItemViewType return 0 for it, and it takes its name from index 0 of the paper. For
     * example, a header at position 3 with 2 papers gets children at positions 4 and 5.
     */
    private void addItemsToList(ArrayList<ArrayList<String>> l5List, int position) {

        this.l4List.get(position).setExpand(true);
        int i = position + 1;
        for (int j = 0; j < l5List.size(); j++) {
            L4 l4 = new L4();
            ArrayList<ArrayList<String>> item = new ArrayList<>();
            item.add(0, l5List.get(j));
            l4.setL5(item);
            l4.setName(l5List.get(j).get(0));
            l4.setAdded(true);
            this.l4List.add(i, l4);
            notifyItemInserted(i);
            i++;

        }
        // Rows from the header onward are rebound so that click lambdas, which captured old
        // positions, pick up the shifted ones.
        notifyItemRangeChanged(position, l4List.size());
    }

    /**
     * Collapsing assumes the children still sit directly after the header, one per paper, exactly
     * as addItemsToList left them.
     */
    private void removeItemsFromList(ArrayList<ArrayList<String>> l5List, int position) {
        this.l4List.get(position).setExpand(false);
        int i = position + 1;
        for (int j = 0; j < l5List.size(); j++) {
            // The same index is removed each time because every removal shifts the next child into
            // that slot. With 2 papers under a header at 3, index 4 is removed twice.
            l4List.remove(i);
            notifyItemRemoved(i);

        }
        notifyItemRangeChanged(position, l4List.size());
    }

    /**
     * Builds one chip per language key found in the JSON array string.
     */
    private void customLanguage(L4SingleViewHolder l4SingleViewHolder, String language) {

        // The container is emptied first because holders are recycled, and chips from an earlier
        // row would otherwise remain.
        l4SingleViewHolder.parent_language.removeAllViewsInLayout();

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(language);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each language has its own preference file holding its display code.
                SharedPreferences langPref = context.getSharedPreferences(jsonArray.getString(i), Context.MODE_PRIVATE);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.custom_language_layout, null);
                TextView textView = view.findViewById(R.id.language_symbol);
                textView.setText(langPref.getString("lang_code", "Default"));

                // Each chip is inserted at index 0, so the chips appear in reverse order. For
                // ["en","hi"], hi shows first.
                l4SingleViewHolder.parent_language.addView(view, 0,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (JSONException e) {
            // On a JSONException, the row keeps whatever chips were added before the failure, and
            // the error is only printed.
            e.printStackTrace();
        }

    }
}
