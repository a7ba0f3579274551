/*
 * Shows PlansModal plans as cards in reverse order, because the constructor reverses the caller's
 * list in place. Each bind writes the normal price, a struck-through discount price, the day count
 * and a percentage label, and shows or hides a popular ribbon. The get button opens CartActivity
 * with the plan's url, and the details text opens a WebViewDialog with the plan description. The
 * holder's fields are filled by ButterKnife.bind in its constructor.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.WebViewDialog;
import com.app.edugorillatestseries.Modals.TestModals.PlansModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.CartActivity;

import java.util.ArrayList;
import java.util.Collections;

public class PackageSliderAdapter extends RecyclerView.Adapter<PackageSliderAdapter.PackageSliderViewHolder> {

    private ArrayList<PlansModal> list;
    private Context context;

    public PackageSliderAdapter(Context context, ArrayList<PlansModal> list) {

        this.context = context;

        this.list = list;
        // Reversal is in place, so the caller's list is reordered as well.
        Collections.reverse(this.list);

    }

    @NonNull
    @Override
    public PackageSliderAdapter.PackageSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.single_package_item, parent, false);

        return new PackageSliderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageSliderViewHolder holder, int position) {

        final PlansModal plansModal = list.get(position);

        String price_normal = context.getString(R.string.rupee_symbol) + plansModal.getPrice_normal();

        String price_disc=context.getString(R.string.rupee_symbol)+plansModal.getPrice_discount();

        String numOfDays = plansModal.getDays() +" "+context.getString(R.string.days);

        // Ratio of normal to discount price times 100: normal 500 and discount 1000 give 50.0. A
        // discount of 0 gives Infinity, or NaN when both are 0, which the int cast below turns
        // into Integer.MAX_VALUE or 0.
        float percentage=((float)plansModal.getPrice_normal()/(float)plansModal.getPrice_discount())*100;

        holder.price_normal.setText(price_normal);

        // The price_strike view shows the discount price and gets its strike-through at the end of
        // this method.
        holder.price_strike.setText(price_disc);

        holder.num_of_days.setText(numOfDays);

        // The int cast drops the fraction, so 66.6 is shown as 66.
        String str_save_text = (int)percentage + "% " +context.getString(R.string.discount);

        holder.save_text.setText(str_save_text);

        if(plansModal.isShow_popular_ribbon()){
            holder.tv_popular.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the ribbon's space in the card layout.
            holder.tv_popular.setVisibility(View.INVISIBLE);
        }

        holder.btn_get.setOnClickListener(view -> {
            Intent intent=new Intent(context, CartActivity.class);
            // CartActivity receives the plan link under the extra key "url".
            intent.putExtra("url",plansModal.getUrl());
            context.startActivity(intent);
        });

        holder.package_details.setOnClickListener(view -> {
            new WebViewDialog(context).show(plansModal.getPlanMeta().getDesc());
        });

        // OR adds the strike-through flag while keeping the existing paint flags, so setting it
        // again on a reused holder changes nothing.
        holder.price_strike.setPaintFlags(holder.price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PackageSliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.discount_text)
        TextView save_text;
        @BindView(R.id.tv_popular)
        TextView tv_popular;
        @BindView(R.id.num_of_days)
        TextView num_of_days;
        @BindView(R.id.price_normal)
        TextView price_normal;
        @BindView(R.id.price_strike)
        TextView price_strike;
        @BindView(R.id.package_details)
        TextView package_details;
        @BindView(R.id.btn_get)
        TextView btn_get;

        public PackageSliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching binding class.
            ButterKnife.bind(this, itemView);
        }

    }
}
