/*
 * Shows the exams scheduled for the current month. onCreate binds the list container, the
 * not-found panel and its image, then calls getUpcomingTest once. That method shows a blocking
 * progress dialog, posts the month and year as JSON, and on a reply parses each schedule entry
 * into the shared list field before handing it to a new UpcomingTestAdapter on a vertical list.
 * Every path through the callback dismisses the dialog, and only a non-null body makes the list
 * container visible.
 */
package com.app.edugorillatestseries.Views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.UpcomingTestAdapter;
import com.app.edugorillatestseries.Modals.UpcomintestModel;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingExamActivity extends AppCompatActivity {
    /**
     * The callback in getUpcomingTest appends to this list, and the adapter is then given this
     * same list.
     */
    ArrayList<UpcomintestModel> list;
    LinearLayout upcoming_test_cv,upcoming_test_not_found;
    RecyclerView upcoming_test_list;
    UpcomingTestAdapter adapter;
    ImageView img_test_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_exam);
        upcoming_test_list=findViewById(R.id.upcoming_test_list);
        upcoming_test_cv=findViewById(R.id.upcoming_test_cv);
        upcoming_test_not_found=findViewById(R.id.upcoming_test_not_found);
        img_test_not_found=findViewById(R.id.img_test_not_found);
        // Must exist before getUpcomingTest runs, because the response callback appends to it.
        list=new ArrayList<>();
        getUpcomingTest();
    }

    private void getUpcomingTest() {
        final ProgressDialog progressDialog=new ProgressDialog(UpcomingExamActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        ApiInterface apiInterface= ApiClient.getInstance().getClient(false).create(ApiInterface.class);


        // The pattern gives a two-digit month, a colon and a four-digit year. SimpleDateFormat
        // uses the device's default locale and time zone, so the period is the local month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM:yyyy");

        String period= dateFormat.format(new Date()); // Current month and year
        // The request body is a one-key JSON object holding the period string. If put failed, the
        // catch only logs, and the request is still sent with whatever the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("period",period);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // enqueue runs the call asynchronously. On Android, Retrofit delivers both callbacks on
        // the main thread, which is why they can change views and dismiss the dialog directly.
        apiInterface.getUpcomingTest(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, such as from a non-2xx response, closes the dialog and says the
                // load failed; the list stays hidden.
                if(response.body()!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString returns the value as text whether "result" holds a nested
                        // object or a JSON-encoded string, and re-parsing accepts both forms. The
                        // same holds for "data" below. A missing key throws and jumps to the
                        // catch.
                        JSONObject resultobject = new JSONObject(jsonObject.getString("result"));
                        JSONArray jsonArray = new JSONArray(resultobject.getString("data"));
                        // An empty array shows the not-found panel and loads its image from the
                        // base_url resource plus a fixed path. The list container is still made
                        // visible below, with no rows.
                        if(jsonArray.length() == 0){
                            upcoming_test_not_found.setVisibility(View.VISIBLE);
                            Glide.with(UpcomingExamActivity.this).load(getResources().getString(R.string.base_url)+"/static/images/my_test_page/no-event.png").into(img_test_not_found);
                        }
                        // Each entry must have all four keys. The first entry that lacks one
                        // throws, and the entries parsed before it stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UpcomintestModel upcomintestModel=new UpcomintestModel();
                            JSONObject scheduleObject = jsonArray.getJSONObject(i);
                            upcomintestModel.setGroup_name(scheduleObject.getString("sch_name"));
                            upcomintestModel.setTest_details(scheduleObject.getString("test_details"));
                            upcomintestModel.setStart_time(scheduleObject.getString("sch_start"));
                            upcomintestModel.setEnd_time(scheduleObject.getString("sch_end"));
                            list.add(upcomintestModel);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached whether parsing succeeded or not, so a partial parse still closes
                    // the dialog and shows what was collected.
                    progressDialog.dismiss();
                    // A new layout manager and adapter are set on each response, and the adapter
                    // wraps the list field itself.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(UpcomingExamActivity.this);
                    upcoming_test_list.setLayoutManager(layoutManager);
                    adapter = new UpcomingTestAdapter(list, UpcomingExamActivity.this);
                    upcoming_test_list.setAdapter(adapter);
                    upcoming_test_cv.setVisibility(View.VISIBLE);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(UpcomingExamActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }

            }

            // On network failure the dialog is closed and the failure is shown.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UpcomingExamActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });


    }
}
