/*
 * Renders a score card as a table with one row per section name, in the order of the score card's
 * section name list. Each row looks up its figures in the score map by that name. The row named
 * over_all or Overall shows the column headings on the primary color instead of figures.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.ScoreCard;
import com.app.edugorillatestseries.Modals.ScoreCardSection;
import com.app.edugorillatestseries.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.ScoreCardViewHolder> {
    private Context context;
    private ScoreCard scoreCard;
    /**
     * Row order and row count come from this list; its names are also the keys into
     * scoreCard.getScoreList().
     */
    private ArrayList<String> scoreCardSectionList;

    public ScoreCardAdapter(Context context, ScoreCard scoreCard) {
        this.context = context;
        this.scoreCard = scoreCard;
        scoreCardSectionList = scoreCard.getSection_name();
    }

    @Override
    public ScoreCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scoreboard, parent, false);
        return new ScoreCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreCardViewHolder holder, int position) {
        String section_name = scoreCardSectionList.get(position);
        // The section is looked up for every row, but only section rows read it. Every name other
        // than the heading row needs an entry in the map, because the else branch dereferences
        // section.
        ScoreCardSection section = scoreCard.getScoreList().get(section_name);
        // Allows at most two fraction digits and drops trailing zeros, so 66.6666 becomes 66.67
        // and 50.0 becomes 50. Grouping and the decimal separator follow the default locale.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // Both spellings of the summary name are matched exactly, including case.
        if (section_name.equals("over_all") || section_name.equals("Overall")) {
            // The row shows the column headings, set here too because a recycled holder may
            // still carry a section's figures.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // Heading texts come from string resources, so the summary row shows labels and no
            // numbers.
            holder.tv_section_name.setText(R.string.section);
            holder.tv_total.setText(R.string.total);
            holder.tv_attempted.setText(R.string.attempted);
            holder.tv_correct.setText(R.string.correct);
            holder.tv_accuracy.setText(R.string.accuracy);
            holder.tv_section_name.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_accuracy.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_attempted.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_correct.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_total.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_section_name.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.tv_accuracy.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.tv_attempted.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.tv_correct.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.tv_total.setTextColor(context.getResources().getColor(R.color.html_white));
        } else {
            // Colors, typeface and background are reset here because holders are recycled and may
            // still carry the summary row's styling. The section name stays bold, as in the layout.
            holder.tv_accuracy.setTypeface(Typeface.DEFAULT);
            holder.tv_attempted.setTypeface(Typeface.DEFAULT);
            holder.tv_correct.setTypeface(Typeface.DEFAULT);
            holder.tv_total.setTypeface(Typeface.DEFAULT);
            holder.tv_section_name.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.tv_accuracy.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.tv_attempted.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.tv_correct.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.tv_total.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.html_white));
            holder.tv_section_name.setText(section_name);
            // With no attempts, accuracy is shown as a dash instead of a number. For example,
            // attempted 0 gives "-", while attempted 4 with accuracy 75 gives "75%".
            if (section.getAttempted() != 0)
                holder.tv_accuracy.setText(df.format(section.getAccuracy()) + "%");
            else
                holder.tv_accuracy.setText("-");
            // Casting to int drops any fractional part, so a count stored as 12.0 prints as 12.
            holder.tv_attempted.setText(String.valueOf((int) section.getAttempted()));
            holder.tv_correct.setText(String.valueOf((int) section.getCorrect()));
            holder.tv_total.setText(String.valueOf((int) section.getTotal_question()));
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per section name, including the heading row when the list contains it.
        return scoreCardSectionList.size();
    }

    public class ScoreCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section_name)
        TextView tv_section_name;

        @BindView(R.id.tv_total)
        TextView tv_total;

        @BindView(R.id.tv_attempted)
        TextView tv_attempted;

        @BindView(R.id.tv_correct)
        TextView tv_correct;

        @BindView(R.id.tv_accuracy)
        TextView tv_accuracy;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so views are looked up once
         * per holder rather than on every bind.
         */
        public ScoreCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
