/*
 * Draws a test's question palette, one cell per question, styled by the question's type code and
 * marked when it is the current one. Tapping a cell tells the fragment at current_fragment_index
 * to show that question, then closes the drawer of the hosting screen. Context must be a
 * MainTestEngine, or the cast in the click handler throws ClassCastException.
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

import com.app.edugorillatestseries.Fragments.TestEngineFragment;
import com.app.edugorillatestseries.Modals.QuestionGridModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainTestEngine;

import java.util.ArrayList;

public class QuestionsGridAdapter extends RecyclerView.Adapter<QuestionsGridAdapter.GridViewHolder> {

    private ArrayList<QuestionGridModal> quesGridList;
    private ArrayList<TestEngineFragment> testEngineFragments;
    /**
     * Fixed at construction. It picks which fragment in testEngineFragments receives taps, so
     * following a different fragment needs a new adapter.
     */
    private int current_fragment_index;
    private Context context;

    public QuestionsGridAdapter(ArrayList<QuestionGridModal> quesGridList, final Context context, final ArrayList<TestEngineFragment> testEngineFragments, int current_fragment_index) {
        this.quesGridList = quesGridList;
        this.testEngineFragments = testEngineFragments;
        this.current_fragment_index = current_fragment_index;
        this.context = context;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.green_tick)
        ImageView green_tick;
        @BindView(R.id.list_item_textview)
        TextView textView;
        @BindView(R.id.current_question)
        View currentQuestionMarker;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, final int position) {

        QuestionGridModal questionGridModal = quesGridList.get(position);

        // Codes 1, 2, 3, 4 and 6 each set the text colour, background and tick visibility. Only 6
        // shows the green tick, on the same yellow cell as 1. Any other code sets none of these,
        // so a recycled holder keeps the previous cell's styling.
        if(questionGridModal.getType() == 2){
            holder.textView.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.green_tick.setVisibility(View.GONE);
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_green_square));
        }else if(questionGridModal.getType() == 4){
            holder.textView.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.green_tick.setVisibility(View.GONE);
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_red_square));
        }
        else if(questionGridModal.getType() == 3){
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorSecondary));
            holder.green_tick.setVisibility(View.GONE);
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_white_unborderd_square));
        }else if(questionGridModal.getType() == 1){
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorSecondary));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_square));
            holder.green_tick.setVisibility(View.GONE);
        }else if(questionGridModal.getType() == 6){
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorSecondary));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_square));
            holder.green_tick.setVisibility(View.VISIBLE);
        }

        // Both branches are set so that a recycled holder does not keep the marker from another
        // question.
        if(questionGridModal.isCurrentQuestion()){
            holder.currentQuestionMarker.setVisibility(View.VISIBLE);
        }else {
            holder.currentQuestionMarker.setVisibility(View.GONE);
        }
        holder.textView.setText(questionGridModal.getText());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment receives position + 1, so the first cell requests question 1.
                testEngineFragments.get(current_fragment_index).setQuestionOnView(position+1);
                ((MainTestEngine)context).closeDrawer();
            }
        });
    }

    @Override
    public int getItemCount() {
        return quesGridList.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_grid_list_item, parent, false);
        return new GridViewHolder(view);
    }
}
