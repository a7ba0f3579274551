/*
 * Shows one card per test group: the underlined group name, its time and date range, a status
 * label on a coloured background, a live day/hour/minute/second countdown, and a nested list of
 * the group's tests. onBindViewHolder parses the group's start and end times and classifies the
 * group as upcoming, ongoing or expired. It writes the result into the adapter fields test_active,
 * type and timer_millisec, then passes test_active and type to setTestlist, which gives them to
 * every test in the nested UpcomingTeslisttAdapter. Each holder owns one CountDownTimer, which is
 * replaced on each successful bind.
 */
package com.app.edugorillatestseries.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.UpcomintestModel;
import com.app.edugorillatestseries.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingTestAdapter extends RecyclerView.Adapter<UpcomingTestAdapter.Holder> {
    private ArrayList<UpcomintestModel> data;
    Context context;
    /**
     * Rebuilt by every setTestlist call, so after a bind it holds the tests of the group bound
     * last.
     */
    private ArrayList<UpcomintestModel> list;
    /**
     * test_active, type and timer_millisec are shared by all rows and overwritten on each bind. If
     * parsing fails, they keep the values from the previous bind; type starts out null.
     */
    Boolean test_active =false;
    long timer_millisec;
    String type;

    public UpcomingTestAdapter(ArrayList<UpcomintestModel> data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_upcoming_test_layout, parent, false);
        return new UpcomingTestAdapter.Holder(viewItem);
    }
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final UpcomintestModel model = data.get(position);
        // The name goes into the HTML unescaped, so any markup in it is rendered rather than shown
        // as text.
        holder.test_group_name.setText(Html.fromHtml("<u>"+model.getGroup_name()+"</u>"));
        try {
            // The pattern expects a literal "+00" suffix, so times are parsed as UTC and shown in
            // the device's time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss+00");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // These two formatters have no zone set, so they print in the device's default zone;
            // format_time gives text such as 02:30:PM.
            SimpleDateFormat format_date = new SimpleDateFormat("dd MMM yy");
            SimpleDateFormat format_time = new SimpleDateFormat("hh:mm:a");

            // A time string that does not match the pattern throws ParseException here, which
            // skips all the code below up to the catch, including the timer reset.
            String starttime=format_time.format(formatter.parse(model.getStart_time()));
            String endtime=format_time.format(formatter.parse(model.getEnd_time()));
            holder.tv_starttime.setText(starttime+" - "+endtime);

            String start_date=format_date.format(formatter.parse(model.getStart_time()));
            String end_date=format_date.format(formatter.parse(model.getEnd_time()));
            holder.tv_start_end_date.setText(start_date+" - "+end_date);

            // Formatting and reparsing the current time drops its milliseconds, because the
            // pattern holds whole seconds only, so start and end are multiples of 1000.
            Date today=formatter.parse(formatter.format(new Date()));
            // start and end below are the millis left until the test starts and ends.
            Date start_time=formatter.parse(model.getStart_time());
            Date end_time=formatter.parse(model.getEnd_time());
            long start=start_time.getTime()-today.getTime();
            long end=end_time.getTime()-today.getTime();

            // Example: start -60000 and end 3600000 means the test began a minute ago and is
            // ongoing, with a one-hour countdown. If both are at or below zero, the test is
            // expired.
            if (start>0){
                holder.test_status.setText(context.getResources().getString(R.string.starts));
                holder.test_container.setBackground(context.getResources().getDrawable(R.drawable.light_yellow_design));
                test_active=false;
                timer_millisec=start;
                type="upcoming";
            }else if (end>0){
                 holder.test_status.setText(context.getResources().getString(R.string.endsin));
                holder.test_container.setBackground(context.getResources().getDrawable(R.drawable.light_green_design));
                test_active=true;
                timer_millisec=end;
                type="ongoing";
            }else {
                 holder.test_status.setText(context.getResources().getString(R.string.expire));
                 holder.test_container.setBackground(context.getResources().getDrawable(R.drawable.light_red_design));
                 test_active=false;
                 timer_millisec=0;
                 type="expired";
            }
            // A new timer starts on every bind; the holder's earlier timer is cancelled first, so
            // a recycled holder gets no ticks from the timers of earlier rows.
            if (holder.countDownTimer != null) holder.countDownTimer.cancel();
            // For expired, timer_millisec is 0, and CountDownTimer.start then calls onFinish at
            // once, so the clock shows zeros without ticking.
            holder.countDownTimer = new CountDownTimer(timer_millisec, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Stops once the screen is gone, so the timer no longer holds it.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        cancel();
                        return;
                    }
                    // Example: 90061000 ms left gives 90061 s, which is 1 day; the 3661 s left
                    // over give 1 hour, 1 minute and 1 second.
                    long seconds = millisUntilFinished / 1000;
                    long day=seconds / (24 * 3600);
                    long daySeconds=seconds % (24 * 3600);
                    long hour = daySeconds / 3600;
                    long minutes = daySeconds % 3600 / 60;
                    long sec = daySeconds % 3600 % 60;
                    holder.tv_days.setText(day+"");
                    holder.tv_hour.setText(hour+"");
                    holder.tv_min.setText(minutes+"");
                    holder.tv_sec.setText(sec+"");

                }

                // Only the digits are reset. The status text, background and active flag stay as
                // set at bind time until the row is bound again.
                public void onFinish() {
                    holder.tv_days.setText("0");
                    holder.tv_hour.setText("0");
                    holder.tv_min.setText("0");
                    holder.tv_sec.setText("0");
                }
            }.start();
        } catch (ParseException e) {
            // After a parse error the holder keeps the dates, status and timer of the row it
            // showed before, and its old timer, if any, keeps ticking.
            e.printStackTrace();
        }
        //Set test list
        setTestlist(model.getTest_details(),holder,test_active,type);

    }

    /**
     * test_details must be a JSON array of objects, each with test_name and test_id, and every
     * child model gets the group's active flag and type. A new layout manager and adapter are set
     * on the nested list on every bind.
     */
    private void setTestlist(String test_details, Holder holder,Boolean test_active,String type) {
        try {
            JSONArray jsonArray=new JSONArray(test_details);
            list=new ArrayList<>();
            for (int j=0; j<jsonArray.length(); j++){
                UpcomintestModel model=new UpcomintestModel();
                JSONObject jsonObject=jsonArray.getJSONObject(j);
                    model.setTest_name(jsonObject.getString("test_name"));
                    model.setTest_active(test_active);
                    model.setTest_id(jsonObject.getString("test_id"));
                    model.setTest_type(type);
                    list.add(model);
            }
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            holder.test_list.setLayoutManager(layoutManager);
            UpcomingTeslisttAdapter adapter=new UpcomingTeslisttAdapter(list,context);
            holder.test_list.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
      @BindView(R.id.test_group_name) TextView test_group_name;
      @BindView(R.id.test_list) RecyclerView test_list;
      @BindView(R.id.tv_start_end_date) TextView tv_start_end_date;
      @BindView(R.id.test_status) TextView test_status;
      @BindView(R.id.tv_hour) TextView tv_hour;
      @BindView(R.id.tv_min) TextView tv_min;
      @BindView(R.id.tv_sec) TextView tv_sec;
      @BindView(R.id.tv_days) TextView tv_days;
      @BindView(R.id.stop_watch_layout) LinearLayout stop_watch_layout;
      @BindView(R.id.tv_starttime) TextView tv_starttime;
      @BindView(R.id.test_container) LinearLayout test_container;
      CountDownTimer countDownTimer;
        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
