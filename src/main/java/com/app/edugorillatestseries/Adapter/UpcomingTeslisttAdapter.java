/*
 * Lists the tests of one group as rows, each with a name and an attempt button whose style and
 * click depend on the model's active flag. Clicking an active row starts InstructionActivity with
 * the test id as an int extra named "id". Clicking an inactive row shows a popup with the upcoming
 * or expired message, chosen by the model's type. The list is held by reference, so the row count
 * is its size at each call.
 */
package com.app.edugorillatestseries.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Helpers.PopupMenuCustomLayout;
import com.app.edugorillatestseries.Modals.UpcomintestModel;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.InstructionActivity;

import java.util.ArrayList;

public class UpcomingTeslisttAdapter extends RecyclerView.Adapter<UpcomingTeslisttAdapter.Holder> {
    private ArrayList<UpcomintestModel> data;
    private Context context;
    PopupMenu popup;

    public UpcomingTeslisttAdapter(ArrayList<UpcomintestModel> data, Context context) {
        // The list is not copied, so later changes to it appear only after the adapter is
        // notified.
        this.data = data;
        this.context = context;
    }




    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_upcoming_test_item, viewGroup, false);
        return new UpcomingTeslisttAdapter.Holder(viewItem);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final UpcomintestModel model = data.get(position);
        holder.test_name.setText(model.getTest_name());
        // Both branches set the background, text colour and click listener, so a recycled holder
        // never keeps the look or action of the row it showed before.
        if (model.getTest_active()){
        holder.button_attempt_test.setBackground(context.getResources().getDrawable(R.drawable.hollow_button_design_green));
        holder.button_attempt_test.setTextColor(context.getResources().getColor(R.color.btn_green));
        holder.button_attempt_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, InstructionActivity.class);
                // The test id is stored as a string but must parse as a decimal int; otherwise
                // parseInt throws NumberFormatException inside the click.
                intent.putExtra("id",Integer.parseInt(model.getTest_id()));
                context.startActivity(intent);

            }
        });

        }else {
            holder.button_attempt_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on each click and centred on the button with no offset.
                    PopupMenuCustomLayout popup = new PopupMenuCustomLayout(context, R.layout.custom_layout_popup);
                    // The type must be non-null. Any value other than upcoming or expired shows no
                    // popup, so the click does nothing.
                    if (model.getTest_type().equals("upcoming")){
                        popup.show(holder.button_attempt_test, Gravity.CENTER,0,0,context.getResources().getString(R.string.upcoming_test_msg));
                    }else if (model.getTest_type().equals("expired")){
                     popup.show(holder.button_attempt_test, Gravity.CENTER,0,0,context.getResources().getString(R.string.expired_test_msg));
                    }

                }
            });
            holder.button_attempt_test.setBackground(context.getResources().getDrawable(R.drawable.light_gray_button_design));
            holder.button_attempt_test.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind fills these views through the binding class, which needs both ids to exist
     * in the row layout.
     */
    class Holder extends RecyclerView.ViewHolder {
       @BindView(R.id.test_name) TextView test_name;
       @BindView(R.id.button_attempt_test)TextView button_attempt_test;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
