/*
 * Binds one row per package: its name, a radio button checked only at selectedPosition, and one
 * inflated child row per exam in a LinearLayout. A tap on the row or on its radio button stores
 * the tapped position, redraws every row so the old choice unchecks, and passes that package to
 * the listener. selectedPosition is the only state shared between binding and the tap handler.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Modals.TestModals.BuyPackageChildModal;
import com.app.edugorillatestseries.Modals.TestModals.BuyPackageParentModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

/**
 * Lists the packages an activation key can unlock, each with the exams it holds. Exactly one
 * package can be chosen; choosing one tells the listener.
 */
public class BuyPackageParentAdapter extends RecyclerView.Adapter<BuyPackageParentAdapter.ParentViewHolder> {

    private Context context;
    private ArrayList<BuyPackageParentModal> list;
    private OnPackageSelectedListener listener;
    /**
     * Position of the chosen package; -1 until the user picks one.
     */
    private int selectedPosition = -1;

    /**
     * Receives the package model itself, not its position.
     */
    public interface OnPackageSelectedListener {
        void onPackageSelected(BuyPackageParentModal buyPackageParentModal);
    }

    public BuyPackageParentAdapter(Context context, ArrayList<BuyPackageParentModal> list, OnPackageSelectedListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_package_parent, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
        BuyPackageParentModal buyPackageParentModal = list.get(position);
        holder.name.setText(buyPackageParentModal.getName());
        // Derived from selectedPosition on every bind; for example after tapping row 2 and then
        // row 0, row 2 rebinds unchecked.
        holder.selected.setChecked(position == selectedPosition);

        // Child rows are rebuilt on every bind so a recycled row never keeps another package's
        // exams.
        holder.children.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each exam gets its own child view, inflated without attaching so the addView below
        // places it; an empty exam list leaves the container empty.
        for (BuyPackageChildModal child : buyPackageParentModal.getBuyPackageChildModalArrayList()) {
            View childView = inflater.inflate(R.layout.item_buy_package_child, holder.children, false);
            TextView childName = childView.findViewById(R.id.tv_child_name);
            TextView subChild = childView.findViewById(R.id.tv_sub_child);
            childName.setText(child.getName());
            if (child.getSubChild().isEmpty()) {
                subChild.setVisibility(View.GONE);
            } else {
                subChild.setVisibility(View.VISIBLE);
                // For example ["Ch1","Ch2"] shows as "• Ch1" and "• Ch2" on separate lines.
                subChild.setText("\u2022 " + TextUtils.join("\n\u2022 ", child.getSubChild()));
            }
            holder.children.addView(childView);
        }

        View.OnClickListener select = v -> {
            // Read at tap time rather than using the bound position, which can be stale once rows
            // move; NO_POSITION means the row is being removed or laid out again, and the tap is
            // dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = adapterPosition;
            // Redraws all rows, which also rebuilds every child list, so the previously checked
            // radio button is cleared.
            notifyDataSetChanged();
            // Called on every tap, including a tap on the package already chosen.
            listener.onPackageSelected(list.get(adapterPosition));
        };
        holder.itemView.setOnClickListener(select);
        // The radio button takes its own clicks, so without this listener tapping it would tick it
        // without moving selectedPosition.
        holder.selected.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        RadioButton selected;
        TextView name;
        LinearLayout children;

        public ParentViewHolder(View view) {
            super(view);
            selected = view.findViewById(R.id.rb_selected);
            name = view.findViewById(R.id.tv_name);
            children = view.findViewById(R.id.ll_children);
        }
    }
}
