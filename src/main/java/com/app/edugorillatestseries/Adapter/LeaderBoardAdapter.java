/*
 * Shows leaderboard entries in list order as ranked rows, with the rank taken from the row
 * position rather than from the data. The first three rows show a trophy image in place of the
 * rank number. Every other row shows its one-based rank. Names pass through Utils.capitalize
 * before display.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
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
import com.app.edugorillatestseries.Modals.LeaderBoardModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {

    private Context context;
    private ArrayList<LeaderBoardModal> leaderBoardModalArrayList;

    public LeaderBoardAdapter(Context context,  ArrayList<LeaderBoardModal> leaderBoardModalArrayList) {
        this.context = context;
        this.leaderBoardModalArrayList = leaderBoardModalArrayList;

    }

    @NonNull
    @Override
    public LeaderBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.leaderboard_item, parent, false);
        return new LeaderBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderBoardViewHolder holder, final int position) {
        LeaderBoardModal leaderBoardModal = this.leaderBoardModalArrayList.get(position);

        // Visibility is reset for every bind because a holder that showed a trophy may be reused
        // for a row below the top three.
        holder.medal.setVisibility(View.GONE);
        holder.tv_serial.setVisibility(View.VISIBLE);

        // Positions 0, 1 and 2 get trophy, trophy2 and trophy3 and hide the serial text.
        if(position<=2){
            holder.medal.setVisibility(View.VISIBLE);
            holder.tv_serial.setVisibility(View.GONE);
            if(position==0)
                holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy));
            else if(position==1)
                holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy2));
            else
                holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy3));
        }
        // The rank is set on every row, even where the serial view is hidden. For example,
        // position 4 shows 5.
        holder.tv_serial.setText(""+(position+1));
        holder.tv_name.setText(Utils.capitalize(leaderBoardModal.getName()));
        holder.tv_value.setText(leaderBoardModal.getValue());

    }

    @Override
    public int getItemCount() {
        return this.leaderBoardModalArrayList.size();
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_value)
        TextView tv_value;

        @BindView(R.id.tv_serial)
        TextView tv_serial;

        @BindView(R.id.medal)
        ImageView medal;

        public LeaderBoardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
