/*
 * Binds each DistributionTableModal to one row of list_item_mark_dist_table, taking its column
 * labels from the InstructionModal's page-2 table head language data at indexes 1 to 6. The
 * constructor reverses the caller's list in place, so rows appear in reverse order and the
 * caller's own list is reordered too. Each bind fills the section name, question count, maximum
 * marks, positive and negative marks, an optional section time and an optional compulsory/optional
 * badge. A tap toggles the extra-data panel and writes the new state into the model through
 * setExpandedInData, and the next bind of that row reads it back.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Modals.DistributionTableModal;
import com.app.edugorillatestseries.Modals.InstructionModal.InstructionModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;
import java.util.Collections;

public class MarksDistributionTableAdapter extends RecyclerView.Adapter<MarksDistributionTableAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed in, already reversed by the constructor; positions used
     * by the click handler index into this reversed order.
     */
    private ArrayList<DistributionTableModal> marks_distribution_list;
    private Context context;
    /**
     * Supplies the label strings; the language data list must hold at least seven entries, because
     * onBindViewHolder reads indexes 1 through 6.
     */
    InstructionModal instructionModal;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView neg_marks, pos_marks, max_marks, num_of_ques,tv_no_ques,tv_max_marks_view,tv_neg,tv_pos,tv_section_time,tv_type;
        public TextView sec_name;
        ImageView iv_arrow;
        LinearLayout ll_extra_data;

        public MyViewHolder(View view) {
            super(view);
            sec_name = view.findViewById(R.id.tv_sec_name);
            neg_marks = view.findViewById(R.id.tv_neg_marks);
            iv_arrow=view.findViewById(R.id.iv_arrow);
            num_of_ques=view.findViewById(R.id.tv_num_of_ques);
            tv_type=view.findViewById(R.id.tv_type);
            max_marks=view.findViewById(R.id.tv_max_marks);
            pos_marks=view.findViewById(R.id.tv_pos_marks);
            tv_section_time=view.findViewById(R.id.tv_section_time);
            ll_extra_data=view.findViewById(R.id.ll_extra_data);
            tv_no_ques=view.findViewById(R.id.tv_no_ques);
            tv_max_marks_view=view.findViewById(R.id.tv_max_marks_view);
            tv_neg=view.findViewById(R.id.tv_neg);
            tv_pos=view.findViewById(R.id.tv_pos);
        }


    }


    public MarksDistributionTableAdapter(ArrayList<DistributionTableModal> marks_distribution_list, Context context, InstructionModal instructionModal) {
        this.marks_distribution_list = marks_distribution_list;
        this.context = context;
        this.instructionModal = instructionModal;
        // Reverses in place rather than copying, so the caller sees the new order; building a
        // second adapter on the same list would reverse it back to the original order.
        Collections.reverse(this.marks_distribution_list);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final DistributionTableModal section = marks_distribution_list.get(position);
        // Label at index 1, a colon and space, then the section's own name.
        String sec_name=instructionModal.getPage2().getTableHead().getLanguageData().get(1)+": "+section.getSection_name();
        holder.sec_name.setText(sec_name);
        holder.tv_max_marks_view.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(3));
        holder.tv_no_ques.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(2));
        holder.tv_neg.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(4));
        holder.tv_pos.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(5));
        holder.num_of_ques.setText(section.getNum_of_ques());
        // A time of 0 hides the line entirely; any other value is divided by 60 for display, so
        // 1800 shows as 30 followed by the minute string.
        if(section.getSec_time()!=0)
        {
            String time=instructionModal.getPage2().getTableHead().getLanguageData().get(6)+ " "
                                        +section.getSec_time()/60+" "+context.getString(R.string.text_minute);
            holder.tv_section_time.setText(time);
            holder.tv_section_time.setVisibility(View.VISIBLE);
        }
        else{
            holder.tv_section_time.setVisibility(View.GONE);
        }
        holder.max_marks.setText(section.getMax_marks());
        String pos = section.getPos_marks();
        // Only a list of two or more ranges replaces the flat getPos_marks value; with zero or one
        // range the flat value is shown as is.
        if (section.getDisPosList().size() > 1) {
            pos = "";
            for (int i = 0; i < section.getDisPosList().size(); i++) {
                // Each range entry is read as [from, to, marks].
                ArrayList<String> disPosList = section.getDisPosList().get(i);
                // Builds one line per range, so the entry ["1", "10", "2"] adds "2 (from Q.no. 1
                // to  10)" plus a newline; the last newline is kept in the text.
                pos += disPosList.get(2) + " " + "(from Q.no. " + disPosList.get(0) + " to  " + disPosList.get(1) + ")" + "\n";
            }
        }
        holder.pos_marks.setText(pos);

        String neg = section.getNeg_marks();
        // Same rule as the positive marks: two or more ranges replace getNeg_marks with one "marks
        // (from Q.no. from to to)" line per range.
        if (section.getDisNegList().size() > 1) {
            neg = "";
            for (int i = 0; i < section.getDisNegList().size(); i++) {
                ArrayList<String> disNegList = section.getDisNegList().get(i);
                neg += disNegList.get(2) + " " + "(from Q.no. " + disNegList.get(0) + " to " + disNegList.get(1) + ")" + "\n";
            }
        }
        holder.neg_marks.setText(neg);

        // The badge shows only when showType is set; non_comp false gives the compulsory text on
        // the green background, true gives the optional text on the blue one.
        if(section.isShowType())
        {
            if(!section.isNon_comp())
            {
                holder.tv_type.setText(context.getResources().getString(R.string.text_cumpulsary));
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.green_button_design));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.html_white));
            }
            else
            {
                holder.tv_type.setText(context.getString(R.string.text_optional));
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.blue_button_design));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.html_white));
            }
            holder.tv_type.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tv_type.setVisibility(View.GONE);
        }

        // Panel and arrow follow the model's expanded flag, and so does the click, so both stay
        // right after a holder is rebound.
        holder.ll_extra_data.setVisibility(section.isExpanded() ? View.VISIBLE : View.GONE);
        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(section.isExpanded()
                ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp));
        // The click changes the views at once for immediate feedback and also stores the new flag
        // in the model, so a later rebind of this position draws the same state.
        holder.itemView.setOnClickListener(v -> {
            if (section.isExpanded())
            {
                holder.ll_extra_data.setVisibility(View.GONE);
                holder.iv_arrow.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                setExpandedInData(position,false);
            }
            else
            {
                holder.ll_extra_data.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                setExpandedInData(position,true);

            }
        });

    }

    @Override
    public int getItemCount() {
        return marks_distribution_list.size();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take layout params from
        // the RecyclerView while leaving attachment to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_dist_table, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Updates only the model's expanded flag; it makes no notify call, since the caller has
     * already changed the visible views.
     */
    private void setExpandedInData(int position,boolean expanded)
    {
        DistributionTableModal distributionTableModal=marks_distribution_list.get(position);
        distributionTableModal.setExpanded(expanded);
        // Stores the same object back at the same index, so the list's size and order stay
        // unchanged.
        marks_distribution_list.set(position,distributionTableModal);

    }


}
