/*
 * Shows purchasable plans as coloured cards and keeps one plan marked as selected. Construction
 * marks every plan with the highest normal price as selected. Binding colours a selected card from
 * a three-colour palette and reports the plan to the listener. Tapping a card moves the selection
 * through setSelected, which redraws the whole list. The "get" button opens CartActivity with the
 * plan's url. The list is held by reference and its models are changed in place, so the caller
 * sees the selection flags.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.TestModals.PlansModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.CartActivity;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlansViewHolder> {

    private Context context;
    private ArrayList<PlansModal> list;
    private OnPlanItemClickListner planItemClickListner;

    /**
     * setAutoSelectItem runs here, before any bind, so list must be non-null at construction.
     */
    public PlansAdapter(Context context, ArrayList<PlansModal> list,OnPlanItemClickListner planItemClickListner) {
        this.context = context;
        this.list = list;
        this.planItemClickListner = planItemClickListner;
        setAutoSelectItem();
    }

    @NonNull
    @Override
    public PlansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.plans_list_item, parent, false);
        return new PlansViewHolder(view);
    }

    /**
     * This makes two passes: the first finds the highest normal price and the second flags it.
     * Ties are all flagged; for prices 199, 499, 499 both 499 plans end up selected. Because max
     * starts at 0, if every price is 0 all plans are flagged, and if every price is negative none
     * are. Flags that were already true are never cleared here.
     */
    private void setAutoSelectItem() {
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            PlansModal model = list.get(i);
            if (model.getPrice_normal() > max) {
                max = model.getPrice_normal();
            }
        }
        for (int i = 0; i < list.size(); i++) {
            PlansModal model = list.get(i);
            if (model.getPrice_normal() == max) {
                model.setSelected(true);
            }
            list.set(i, model);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PlansViewHolder holder, final int position) {


        final int[] colors = new int[]{R.color.plan1, R.color.plan2, R.color.plan3};
        final int[] dark_colors = new int[]{R.color.dark_plan1, R.color.dark_plan2, R.color.dark_plan3};
        final PlansModal plansModal = list.get(position);
        String price_normal = context.getString(R.string.rupee_symbol) + plansModal.getPrice_normal();
        String num_of_days = plansModal.getDays() + " " + context.getString(R.string.days);
        String price_strike = context.getString(R.string.rupee_symbol) + plansModal.getPrice_discount();
        // The discount price is the struck-through figure, so this is the saving relative to it.
        // For normal 300 and discount 500 it is 100 − 60 = 40, and the int cast below truncates,
        // so 33.3 shows as 33.
        float discountPercent = 100 - (float)plansModal.getPrice_normal()/plansModal.getPrice_discount()*100;
        holder.price_normal.setText(price_normal);
        holder.price_strike.setText(price_strike);
        holder.num_of_days.setText(num_of_days);
        String discount = context.getResources().getString(R.string.discount1) + " " + (int)discountPercent +"% "+  context.getString(R.string.discount);
        holder.save_text.setText(discount);

        try {
            int days  = plansModal.getDays();

            // Multiples of 30 are tested first, so 360 days gives 12 months. 365 days falls
            // through to the yearly branch and is shown per month as price/12. Any other length
            // hides the monthly cost view. It is shown first, since a recycled holder may have
            // hidden it for another plan.
            holder.monthly_cost.setVisibility(View.VISIBLE);
            if(days%30 == 0){
                int months = days/30;
                // The float division is rounded to the nearest rupee. For example, 499 over 90
                // days is 3 months, so 166.33 shows as 166.
                int amount = Math.round(((float) plansModal.getPrice_normal())/months);
                holder.monthly_cost.setText(context.getString(R.string.rupee_symbol) + String.valueOf(amount) +  "/" + context.getResources().getString(R.string.month));
            }else if(days%365 == 0) {
                int months = 12;
                int years = days / 365;
                // Durations that are multiples of 365 but not of 30 land here. For example, 730
                // days is 2 years or 24 months, so a price of 1499 shows as 62 per month.
                int amount = Math.round(((float) plansModal.getPrice_normal())/(years*months));
                holder.monthly_cost.setText(context.getString(R.string.rupee_symbol) + String.valueOf(amount) + "/" + context.getResources().getString(R.string.month));
            }else {
                holder.monthly_cost.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A failure here is only printed, so the prices and selection styling below are still
            // applied.
            e.printStackTrace();
        }

        // The background must be a GradientDrawable or this cast throws. It is mutated so that
        // its colour changes on this card alone, not on every card sharing the drawable.
        GradientDrawable drawable = (GradientDrawable) holder.rl_shape.getBackground().mutate();

        // Colours cycle with the position, not with the plan. Position 4 uses the second palette
        // entry, because 4 % 3 = 1.
        if (plansModal.isSelected()) {
            drawable.setColor(context.getResources().getColor(colors[position % 3]));
            holder.num_of_days.setTextColor(context.getResources().getColor(dark_colors[position % 3]));

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{

                            context.getResources().getColor(dark_colors[position % 3]) //enabled
                    }
            );

            // setButtonTintList exists only from API 21. On older devices the radio button keeps
            // its default tint.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButton.setButtonTintList(colorStateList);//set the color tint list
            }
            holder.radioButton.setChecked(true);
            // This runs on every bind of a selected card, so the listener gets the selected plan
            // on first display, again after each notifyDataSetChanged, and whenever the card is
            // scrolled back in.
            planItemClickListner.onItemClick(plansModal);
        } else {
            // Every colour is reset for unselected cards, because a recycled holder may still
            // carry a selected card's palette.
            holder.num_of_days.setTextColor(context.getResources().getColor(R.color.html_black));
            drawable.setColor(context.getResources().getColor(R.color.gray_plan));

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{

                            context.getResources().getColor(R.color.html_black) //enabled
                    }
            );
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                holder.radioButton.setButtonTintList(colorStateList);
            }
            holder.radioButton.setChecked(false);
        }
        // position is captured at bind time. That holds because setSelected calls
        // notifyDataSetChanged, which rebinds every card with fresh listeners. The explicit call
        // below, plus the rebind of the now-selected card, can deliver the same plan to the
        // listener twice.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(position);
                planItemClickListner.onItemClick(plansModal);
            }
        });
        holder.btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CartActivity.class);
                intent.putExtra("url",plansModal.getUrl());
                context.startActivity(intent);
            }
        });
        // OR-ing the flag is idempotent, so repeated binds of a recycled holder keep a single
        // strike-through.
        holder.price_strike.setPaintFlags(holder.price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are filled by ButterKnife through the generated binding class, so they must stay
     * non-private.
     */
    public class PlansViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.btn_get)
        TextView btn_get;
        @BindView(R.id.monthly_cost)
        TextView monthly_cost;
        @BindView(R.id.rb_selected)
        RadioButton radioButton;
        @BindView(R.id.cv_back)
        CardView cv_back;
        @BindView(R.id.shape)
        RelativeLayout rl_shape;

        public PlansViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Exactly one plan is left selected, the one at position, and every other flag is cleared. All
     * rows are then redrawn, because the previously selected card's position is not tracked.
     */
    private void setSelected(int position) {
        for (int i = 0; i < list.size(); i++) {
            PlansModal plansModal = list.get(i);
            if (i == position) {
                plansModal.setSelected(true);
            } else {
                plansModal.setSelected(false);
            }
            list.set(i, plansModal);
        }
        notifyDataSetChanged();
    }

    public interface OnPlanItemClickListner{
        void onItemClick(PlansModal plansModal);
    }
}
