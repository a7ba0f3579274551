package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Modals.AttemptedModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.ResultActivity;

import java.util.ArrayList;

/**
 * Lists the tests the user has attempted. A null entry is the loading row that the host adds at
 * the foot of the list while the next page is fetched. Tapping a test opens its result.
 */
public class AttemptedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list entry maps to the loading type. Any other entry, including the last one, is a
     * normal attempted test.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    /**
     * Public because the host swaps in a new list when it reloads the first page.
     */
    public ArrayList<AttemptedModal> list;
    private Context context;

    public AttemptedAdapter(ArrayList<AttemptedModal> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type tells RecyclerView which holder a row needs, so a recycled holder always
        // matches its layout.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attempted, parent, false);
        return new AttemptedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof AttemptedViewHolder)) {
            // The loading row has nothing to fill.
            return;
        }
        AttemptedViewHolder holder = (AttemptedViewHolder) viewHolder;
        // Never null here, because only non-null entries get an AttemptedViewHolder.
        AttemptedModal attemptedModal = list.get(position);
        holder.title.setText(attemptedModal.getTitle());
        // For example "25 Questions | 50 Marks | 30 Mins".
        String details = attemptedModal.getQuestion() + " "
                + context.getResources().getString(R.string.questions_string) + " | "
                + attemptedModal.getMarks() + " "
                + context.getResources().getString(R.string.text_marks) + " | "
                + attemptedModal.getMinutes()
                + context.getResources().getString(R.string.test_mins);
        holder.details.setText(details);
        holder.date.setText(attemptedModal.getDate());
        // The row id is the report id that the result screen loads.
        holder.itemView.setOnClickListener(v -> {
            // The listener is set again on every bind, so a recycled row opens the test it now
            // shows.
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("id", attemptedModal.getId());
            intent.putExtra("title", attemptedModal.getTitle());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Includes the loading row while one is in the list.
        return list.size();
    }

    public class AttemptedViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView details;
        TextView date;

        public AttemptedViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.l1_title);
            details = view.findViewById(R.id.test_details);
            date = view.findViewById(R.id.tv_date);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }
}
