/*
 * Lists languages as checkable rows and keeps exactly one of them checked after a tap. A click
 * reports the chosen LanguageModal to the item listener and true to the select listener, then
 * moves the checked flag to the tapped row. Each row's colors and checked state are redrawn from
 * its modal's isChecked flag, so the modals hold the selection state, not the views.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.LanguageModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LangViewHolder> {

    private ArrayList<LanguageModal> list;
    private Context context;
    private OnItemClickListener listener;
    private OnSelectListener onSelectListener;

    public LanguageAdapter(Context context, ArrayList<LanguageModal> list,OnItemClickListener listener,OnSelectListener onSelectListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.lang_list_item, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        final LanguageModal languageModal = this.list.get(position);
        holder.language.setText(languageModal.getLang_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called before the checked flags change, so a listener that
                // reads the list still sees the previous selection.
                listener.onItemClick(languageModal);
                onSelectListener.onSelect(true);
                setChecked(position);

            }
        });
        // Both branches set the background, text color and checked state, because a recycled
        // holder may still show another row's selected look.
        if (languageModal.isChecked()) {
            holder.language.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
            holder.language.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.language.setChecked(true);
        } else {
            holder.language.setTextColor(context.getResources().getColor(R.color.html_black));
            holder.language.setBackgroundColor(context.getResources().getColor(R.color.html_white));
            holder.language.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class LangViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_language)
        CheckedTextView language;

        public LangViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LanguageModal languageModal);
    }

    public interface OnSelectListener{
        void onSelect(Boolean isSelected);
    }

    /**
     * Marks only the clicked row as checked and clears every other row, then asks for each row to
     * be rebound. For example, tapping row 2 of 4 leaves rows 0, 1 and 3 unchecked. The position
     * used is the one captured at bind time.
     */
    private void setChecked(int clickedPosition) {

        for (int i = 0; i < this.list.size(); i++) {
            LanguageModal languageModal = this.list.get(i);
            if (clickedPosition == i)
                languageModal.setChecked(true);
            else
                languageModal.setChecked(false);
            this.list.set(i, languageModal);
            notifyItemChanged(i);
        }
    }
}
