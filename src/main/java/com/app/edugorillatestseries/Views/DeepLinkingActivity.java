/*
 * Routes an incoming link URI to the matching screen and then finishes itself.
 * sendToAppropriateActivity tests the URI text against a fixed sequence of substrings and path
 * segments. The first match picks the target activity and any id extra, which is taken from a path
 * segment. For tests links, getDataExam looks up a plan list over the network and opens ShowPlans
 * for its first entry.
 */
package com.app.edugorillatestseries.Views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.edugorillatestseries.Modals.L3;
import com.app.edugorillatestseries.Modals.L3Obj;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeepLinkingActivity extends AppCompatActivity {

    /**
     * Made visible only while getDataExam's request runs.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_linking);
        progressBar = findViewById(R.id.dl_progress_bar);

        sendToAppropriateActivity();
    }

    /**
     * With no URI on the intent nothing is started and the activity stays open. Branches are
     * checked in order against the whole URI string, so a link containing both my_report and
     * testapp goes to ResultActivity.
     */
    public void sendToAppropriateActivity() {

        Uri data = getIntent().getData();
        if (data != null) {
            Intent intent;
            int index = 1000;
            String id = "";
            List<String> params = data.getPathSegments();

            String dataLink = String.valueOf(data);
            if (dataLink.contains("#dashboard")) {
                startActivity(new Intent(DeepLinkingActivity.this, MainDashboard.class));
                finish();
            } else if (dataLink.contains("my_report")) {
                intent = new Intent(DeepLinkingActivity.this, ResultActivity.class);
                try {
                    index = 2;
                    // The id is path segment 2: for segments [a, b, 57] this gives "57", sent as
                    // the Integer 57. A short path or a non-numeric segment throws, the toast
                    // shows, and ResultActivity still starts without the extra.
                    id = params.get(index);
                    intent.putExtra("id", Integer.valueOf(id));
                } catch (Exception e) {
                    Toast.makeText(this, "Invalid Report Id", Toast.LENGTH_SHORT).show();
                }
                startActivity(intent);
                finish();
            } else if(dataLink.contains("testapp")){
                intent = new Intent(DeepLinkingActivity.this, InstructionActivity.class);
                try {
                    index = 1;
                    // Here the id is segment 1: for segments [a, 42] this gives 42.
                    id = params.get(index);
                    intent.putExtra("id", Integer.valueOf(id));
                } catch (Exception e) {
                    Toast.makeText(this, "Invalid Test Id", Toast.LENGTH_SHORT).show();
                }
                startActivity(intent);
                finish();
            } else if (dataLink.contains("cart/exam_package")) {
                intent = new Intent(DeepLinkingActivity.this, CartActivity.class);
                try {
                    index = 2;
                    id = params.get(index);
                    // Unlike the other branches, the pack id is passed as a String extra and is
                    // not parsed.
                    intent.putExtra("pack_id", id);
                } catch (Exception e) {
                    Toast.makeText(this, "Invalid Package Id", Toast.LENGTH_SHORT).show();
                }
                startActivity(intent);
                finish();
            } else if (params.size() > 0) {
                if (params.get(0).equals("tests")) {
                    try {
                        index = 1;
                        id = (params.get(index));
                        // finish() below runs right after the request is enqueued, so ShowPlans,
                        // if opened at all, is started later from the callback.
                        getDataExam(Integer.parseInt(id));
                    } catch (Exception e) {
                        Toast.makeText(this, "Invalid Plan Id", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                else if (params.get(0).equals("my_profile")) {
                    // The fragment markers choose a MainDashboard tab, passed as the strings "2"
                    // and "3". #attempted opens MainDashboard with no tab extra.
                    if (dataLink.contains("#attempted")) {
                        startActivity(new Intent(this, MainDashboard.class));
                    } else if (dataLink.contains("#Free_mock_test")) {
                        intent = new Intent(DeepLinkingActivity.this, MainDashboard.class);
                        intent.putExtra("tab", "2");
                        startActivity(intent);
                        finish();
                    } else if (dataLink.contains("#TS_Pack_bought")) {
                        intent = new Intent(DeepLinkingActivity.this, MainDashboard.class);
                        intent.putExtra("tab", "3");
                        startActivity(intent);
                        finish();
                    } else{
                        startActivity(new Intent(this, MyProfile.class));
                    }
                    finish();
                }
            }
            // A link that matched no branch above opens the app as its launcher does.
            if (!isFinishing()) {
                startActivity(new Intent(this, Splash.class));
                finish();
            }
        }
    }

    private void getDataExam(int id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getL3(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                if (response.body() != null) {
                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    Gson gson = new Gson();
                    // The response's data field is itself JSON text, which Gson decodes into
                    // L3Obj.
                    L3Obj l3obj = gson.fromJson(responseModal.getResult().getData(), L3Obj.class);

                    ArrayList<L3> list = l3obj.getL3();
                    // An empty list opens nothing. Otherwise only the first L3's id is passed to
                    // ShowPlans.
                    if (list.size() > 0) {
                        int l3Id = list.get(0).getId();
                        Intent intent = new Intent(DeepLinkingActivity.this, ShowPlans.class);
                        intent.putExtra("id", l3Id);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
