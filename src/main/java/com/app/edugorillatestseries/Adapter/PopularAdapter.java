/*
 * Lists popular exams, showing each one's name, test count and an image loaded by Glide. Tapping a
 * row parses a numeric id from the item's url path and opens an exam list or a test list screen,
 * with extras telling that screen which list to show.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.PopularExamModel;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.ExamList;
import com.app.edugorillatestseries.Views.MainTestListScreen;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.Holder> {


    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.l1_title)
        TextView li_title;
        @BindView(R.id.num_of_test)
        TextView li_num;
        @BindView(R.id.imageView7)
        ImageView testimage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ArrayList<PopularExamModel> data;

    public PopularAdapter(ArrayList<PopularExamModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new ViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popular_exam_list_item, parent, false);
        return new Holder(view);
    }

    /**
     * Set in the constructor and used both for Glide loads and for starting activities from row
     * clicks.
     */
    private Context context;

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.li_title.setText(data.get(position).getName());
        holder.li_num.setText(data.get(position).getTests_count());


        Glide.with(context).load(data.get(position).getImageurl()).into(holder.testimage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The checks run in order, so a url containing several of these markers is treated
                // as an exam. Splitting on "/" gives an empty first element when the url starts
                // with a slash, so "/tests/15" yields index 2 = "15". Exam urls take their id from
                // index 3 instead. A non-numeric segment makes parseInt throw inside the click
                // handler.
                if (data.get(position).getUrl().contains("/exams/")) {
                    intent = new Intent(context, ExamList.class);
                    intent.putExtra("list", "search");
                    intent.putExtra("idsearch", Integer.parseInt(data.get(position).getUrl().split("/")[3]));
                    intent.putExtra("type", "rv_exam1");
                } else if (data.get(position).getUrl().contains("/tests/")) {
                    intent = new Intent(context, MainTestListScreen.class);
                    intent.putExtra("list", "search");
                    intent.putExtra("idsearch", Integer.parseInt(data.get(position).getUrl().split("/")[2]));
                    intent.putExtra("type", "main");
                } else if (data.get(position).getUrl().contains("/ecatalog/")) {
                    intent = new Intent(context, ExamList.class);
                    intent.putExtra("list", "search");
                    intent.putExtra("idsearch", Integer.parseInt(data.get(position).getUrl().split("/")[2]));
                    intent.putExtra("type", "rv_exam2");
                }
                else {
                    // Urls with none of the markers open the exam list without any extras.
                    intent = new Intent(context, ExamList.class);
                }
                Utils.hideSoftKeyboard(context);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
