/*
 * Shows a list of strings in a dialog and reports the tapped string through
 * ContactsAdapterListener. filterList swaps in a new list of displayed strings and redraws all
 * rows. Taps pass along the text shown in that row.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ViewHolder> {

    private ArrayList<String> contactList;
    private ArrayList<String> contactListFiltered;
    private ContactsAdapterListener contactsAdapterListener;
    private View parentView;
    private ArrayList<String> displayItems;

    public ListDialogAdapter(ArrayList<String> displayItems, ContactsAdapterListener contactsAdapterListener) {
        this.contactsAdapterListener = contactsAdapterListener;
        this.displayItems = displayItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        parentView = parent;
        View view = layoutInflater.inflate(R.layout.recitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.item.setText(displayItems.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is looked up with the position captured at bind time, in whatever list
                // displayItems points to when the tap happens.
                contactsAdapterListener.onContactSelected(displayItems.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * The adapter keeps the given list reference itself rather than a copy. Later changes the
     * caller makes to that list show up the next time the rows are drawn.
     */
    public void filterList(ArrayList<String> filteredItems) {
        this.displayItems = filteredItems;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
        }
    }

    public interface ContactsAdapterListener {
        void onContactSelected(String item);
    }
}
