/*
 * Binds a list of OfflineItemModel orders to expandable cards, each showing name, transaction ID,
 * rupee cost, formatted time and a colored status chip. The adapter keeps its own list of
 * collapsed flags by position. That list grows in onBindViewHolder and is read and flipped by each
 * row's click listener, so the flag decides whether the detail panel shows, not the recycled
 * holder. The status integer indexes three parallel arrays for the label, chip fill and text
 * color. Expanding shows the panel at once and slides it in, while collapsing animates first and
 * only hides the panel and sets the flag when the animation ends.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.OfflineItemModel;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.Holder>
{
    private Context con;
    private ArrayList<OfflineItemModel> data;
    /**
     * Parallel to data by position, where true means the detail panel is hidden. Nothing in this
     * class removes entries, so after items leave data it can be longer than data.
     */
    private ArrayList<Boolean> collapsed;
    /**
     * Index i of status, bg_color and text_color together describe one order status, so the three
     * arrays must keep the same length and order. For example, status 2 gives the label Dispatch
     * on a cyan chip with black text.
     */
    private String[] status={"Pending","Confirmed","Dispatch","Delivered"};
    private int[] bg_color={Color.RED,Color.YELLOW,Color.CYAN,Color.GREEN};
    private int[] text_color={Color.WHITE,Color.BLACK,Color.BLACK,Color.WHITE};

    public CartItemAdapter(Context con,ArrayList<OfflineItemModel> data)
    {
        this.con=con;
        this.data=data;
        // One expand flag per position, added when that position is first bound.
        collapsed=new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        LayoutInflater inflater=(LayoutInflater)viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.cart_item,viewGroup,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position)
    {
        // The model's status is used directly as an index into the three arrays, so it has to lie
        // between 0 and 3.
        int status_data=data.get(position).getStatus();
        // mutate so each chip keeps its own color instead of sharing the drawable state
        Drawable drawable=con.getResources().getDrawable(R.drawable.green_chip_view).mutate();
        // The chip resource must be a LayerDrawable whose R.id.item layer is a GradientDrawable,
        // or these casts throw. Only that layer's fill is recolored; any other layers keep their
        // resource colors.
        LayerDrawable layers=(LayerDrawable) drawable;
        Drawable item=layers.findDrawableByLayerId(R.id.item);
        GradientDrawable shape=(GradientDrawable)item;
        shape.setColor(bg_color[status_data]);
        holder.tv_pack_subtitle.setTextColor(text_color[status_data]);
        holder.tv_pack_subtitle.setBackground(drawable);
        // A position bound before keeps its flag. Icon and panel follow it, since a recycled
        // holder may still show another row's expanded panel.
        while (collapsed.size() <= position) collapsed.add(true);
        holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con,collapsed.get(position) ? R.drawable.down : R.drawable.up));
        holder.detailPanel.setVisibility(collapsed.get(position) ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(data.get(position).getName());
        String reference="TXN ID :"+data.get(position).getTax_id();
        holder.tv_txn_id.setText(reference);
        // The cost is appended after the rupee symbol resource as-is, with no number formatting.
        String amount=con.getString(R.string.rupee_symbol)+data.get(position).getCost();
        holder.tv_price.setText(amount);
        holder.tv_time.setText(Utils.changeDateFormat(data.get(position).getTime()));
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_pack_subtitle.setText(status[status_data]);

        // The listener keeps the position it was bound with and reads and writes collapsed at that
        // index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collapsed.get(position))
                {
                    Animation anim = AnimationUtils.loadAnimation(con, R.anim.slide_up);
                    // The resource duration is shortened by 200 ms in both directions, so a 300 ms
                    // slide runs in 100 ms. The resource animation must be longer than 200 ms for
                    // this to stay positive.
                    anim.setDuration(anim.getDuration()-200);
                    holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con,R.drawable.up));
                    holder.detailPanel.setVisibility(View.VISIBLE);
                    // The flag turns false before the slide-up starts, so a second tap during the
                    // animation already takes the collapse branch.
                    collapsed.set(position,false);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.detailPanel.startAnimation(anim);
                }
                else
                {
                    // While collapsing, the panel stays visible and the flag stays true until
                    // onAnimationEnd, so the slide-down plays on a visible panel.
                    Animation anim = AnimationUtils.loadAnimation(con, R.anim.slide_down);
                    anim.setDuration(anim.getDuration()-200);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con,R.drawable.down));
                            holder.detailPanel.setVisibility(View.GONE);
                            collapsed.set(position,true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.detailPanel.startAnimation(anim);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows data alone; collapsed is only extended lazily as positions get bound.
        return data.size();
    }

    /**
     * Caches the row's views by ID once per holder, so each bind only sets values.
     */
    public class Holder extends RecyclerView.ViewHolder
    {
        CardView cardView;
        TextView tv_title,tv_txn_id,tv_name,tv_price,tv_time;
        RelativeLayout rl_head;
        /**
         * The R.id.sublist detail panel that expands and collapses.
         */
        RelativeLayout detailPanel;
        ImageView iv_expand;
        TextView tv_pack_subtitle;


        public Holder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.card);
            tv_txn_id=itemView.findViewById(R.id.tax_id);
            tv_pack_subtitle=itemView.findViewById(R.id.tv_pack_subtitle);
            detailPanel=itemView.findViewById(R.id.sublist);
            tv_title=itemView.findViewById(R.id.tv_pack_title);
            iv_expand=itemView.findViewById(R.id.iv_expand);
            rl_head=itemView.findViewById(R.id.rl_head);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_price=itemView.findViewById(R.id.tv_cost);
        }
    }
}
