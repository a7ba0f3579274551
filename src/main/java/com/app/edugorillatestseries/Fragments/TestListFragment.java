/*
 * Shows a three-column grid of top-level categories built from a Data object. onCreateView takes
 * that Data from the "data" argument when it is present and fills the grid at once. Otherwise
 * getExamData fetches the Data over the network and hides the progress layout when the call
 * returns. A successful reply is unwrapped by ApiClient.getResponseModal, and Gson parses its
 * result data string into Data. initiateViews then passes the L0 list to setUpL0List, which also
 * resets step and hides the L1–L4 titles and spacers.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.L0Adapter;
import com.app.edugorillatestseries.Adapter.L1Adapter;
import com.app.edugorillatestseries.Adapter.L2Adapter;
import com.app.edugorillatestseries.Adapter.L3Adapter;
import com.app.edugorillatestseries.Adapter.L4Adapter;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.L0;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TestListFragment extends Fragment {

    private Context context;
    private boolean finish;
    private L0Adapter l0Adapter;
    private L1Adapter l1Adapter;
    private L2Adapter l2Adapter;
    private L3Adapter l3Adapter;
    private L4Adapter l4Adapter;
    private String titlel1;
    private String titlel2;
    private String titlel3;
    private String titlel4;
    private String url_l4;
    /**
     * ButterKnife assigns this and the other annotated fields through the generated binder when
     * onCreateView calls ButterKnife.bind, so they are package-visible rather than private and are
     * null before that call.
     */
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tv_coming_soon)
    TextView coming_soon;
    @BindView(R.id.common_recyclerview)
    RecyclerView common_recyclerview;
    @BindView(R.id.iv_exit)
    ImageView exit;
    @BindView(R.id.horizontal_scroll)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_layout;
    @BindView(R.id.tv_L0_title)
    TextView tv_L0_title;
    @BindView(R.id.tv_L1_title)
    TextView tv_L1_title;
    @BindView(R.id.tv_L2_title)
    TextView tv_L2_title;
    @BindView(R.id.tv_L3_title)
    TextView tv_L3_title;
    @BindView(R.id.tv_L4_title)
    TextView tv_L4_title;
    @BindView(R.id.v_L1_spacer)
    TextView v_L1_spacer;
    @BindView(R.id.v_L2_spacer)
    TextView v_L2_spacer;
    @BindView(R.id.v_L3_spacer)
    TextView v_L3_spacer;
    @BindView(R.id.v_L4_spacer)
    TextView v_L4_spacer;
    /**
     * Set back to 0 each time setUpL0List shows the category grid.
     */
    private int step = 0;

    private int id_l1 = -1;
    private int id_l2 = -1;
    private int id_l3 = -1;
    private int id_l4 = -1;

    /**
     * Lifecycle methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.test_list_fragment, container, false);
        ButterKnife.bind(this, view);
        // Kept so the network callbacks can build the dialog and the toast.
        context = getContext();

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle, even one without "data".
        Data data = (Data) getArguments().getSerializable("data");
        // Logs the covered exams, or null when no Data was passed.
        Timber.d("**sci %s", data != null ? data.getExamsCovered() : null);
        if (data != null) {
            l0Adapter = new L0Adapter(data.getL0(), getContext());
            // Nothing is loading on this path, so the progress layout is hidden straight away.
            progress_layout.setVisibility(View.GONE);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(RecyclerView.VERTICAL);
            // Three columns, the same count setUpL0List uses.
            common_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            common_recyclerview.setVisibility(View.VISIBLE);
            common_recyclerview.setAdapter(l0Adapter);
            progress_bar.setVisibility(View.GONE);
        }else {
            // Without Data in the arguments, the categories come from the server.
            getExamData();
        }
        return view;
    }

    private void initiateViews(Data data) {
        setUpL0List(data.getL0());
    }

    private void setUpL0List(ArrayList<L0> l0List) {
        step = 0;

        tv_L1_title.setVisibility(View.GONE);
        v_L1_spacer.setVisibility(View.GONE);

        tv_L2_title.setVisibility(View.GONE);
        v_L2_spacer.setVisibility(View.GONE);

        tv_L3_title.setVisibility(View.GONE);
        v_L3_spacer.setVisibility(View.GONE);

        tv_L4_title.setVisibility(View.GONE);
        v_L4_spacer.setVisibility(View.GONE);

        // Shows the fetched categories as the "data" branch of onCreateView does.
        l0Adapter = new L0Adapter(l0List, getContext());
        common_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        common_recyclerview.setVisibility(View.VISIBLE);
        common_recyclerview.setAdapter(l0Adapter);
        progress_bar.setVisibility(View.GONE);

    }

    private void getExamData() {
        progress_layout.setVisibility(View.VISIBLE);
        // Retrofit delivers these callbacks on the main thread, so they can change views directly;
        // the progress layout stays visible until one of them runs.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getL0().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden before the status check, so it disappears on both the success branch and
                // the error branch.
                progress_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {
                    // The result data is itself a JSON string, which a fresh Gson instance parses
                    // here into Data.
                    Data data = gson.fromJson(responseModal.getResult().getData(), Data.class);
                    initiateViews(data);
                } else if (isAdded()) {
                    // A false status shows the server message in a dialog whose only button closes
                    // it, unless the user has already left the screen.
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3(getString(R.string.dismiss), v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_layout.setVisibility(View.GONE);
                // Network or conversion failures reach here; the user sees a long toast, unless
                // they have already left the screen, and the error is logged.
                if (isAdded()) {
                    Toast.makeText(context, getString(R.string.could_not_reach_to_server), Toast.LENGTH_LONG).show();
                }
                // Logged on every failure, whether or not the toast was shown.
                Timber.e(t.getLocalizedMessage());
            }
        });
    }
}
