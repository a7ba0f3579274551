/*
 * Shows the user's attempted tests as a paged list fetched from the attempted-tests endpoint.
 * onCreateView binds the views, builds the adapter over list through initViews and requests page
 * 1. getData sends each request, and its callback parses the rows, appends them to list and
 * switches between the list and the empty state. Scrolling to the last row calls loadMore, which
 * adds a null placeholder and asks for the next page, with isLoading keeping the scroll listener
 * from starting another page while one is pending. Swipe-to-refresh restarts from page 1, and
 * reload retries the current page.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.AttemptedAdapter;
import com.app.edugorillatestseries.Modals.AttemptedModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.MainDashboard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GivenTestFragment extends Fragment {

    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.tv_empty)
    TextView empty;
    @BindView(R.id.btn_go_to_test)
    Button btn_go_to_test;

    private Context context;
    /**
     * Rows backing the adapter. A page-1 request replaces it with a fresh list, which the adapter
     * only receives once a response arrives. While a later page is pending, its last entry is a
     * null placeholder.
     */
    private ArrayList<AttemptedModal> list;
    private AttemptedAdapter attemptedAdapter;
    /**
     * Last page requested. loadMore increments it before fetching, and a failed later page steps
     * it back.
     */
    int page = 1;
    /**
     * True from the moment a scroll to the bottom starts a later page until that page's response
     * or failure clears it.
     */
    boolean isLoading = false;
    /**
     * True once a response left at least one row in the list, false after any failure; reload only
     * refetches while it is false.
     */
    private Boolean flagLoaded = false;

    public static GivenTestFragment newInstance() {
        return new GivenTestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_given_test, container, false);
        ButterKnife.bind(this, v);
        // Created before initViews so the adapter is built over this same list.
        list = new ArrayList<>();
        initViews();
        // A pull always restarts from page 1, so the rows already loaded are replaced once the
        // response arrives.
        swipeToRefresh.setOnRefreshListener(() -> getData(1));
        getData(page);
        btn_go_to_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainDashboard) getActivity()).selectFragment(0);
            }
        });
        return v;
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        attemptedAdapter = new AttemptedAdapter(list, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(attemptedAdapter);
        initScrollListener();
    }

    private void getData(final int page) {
        // The swipe spinner is hidden at once; page 1 shows the progress layout instead, and later
        // pages rely on the placeholder row.
        swipeToRefresh.setRefreshing(false);
        // Page 1 starts over with a new empty list and resets the counter, so paging after a
        // pull-to-refresh resumes from page 2.
        if (page == 1) {
            list = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            this.page = 1;
        }
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        String url = "/api/v1/mytests/attempted?page=" + page;
        Call<String> call = apiInterface.makeGetRequest(url);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> httpResponse) {

                progressBar.setVisibility(View.GONE);

                com.app.edugorillatestseries.Modals.Response response = ApiClient.getResponseModal(httpResponse.body());
                try {
                    Timber.d("Response Attempted:  %s", httpResponse.body());
                    JSONArray array;
                    // The first page comes wrapped as an object whose "attempted" array holds the
                    // rows at index 1, while later pages arrive as a bare array of rows.
                    if (page == 1) {
                        array = new JSONObject(response.getResult().getData()).getJSONArray("attempted").getJSONArray(1);
                    } else {
                        array = new JSONArray(response.getResult().getData());
                    }
                    if (array.length() == 0) {
                        Toast.makeText(getContext(), getContext().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                    }
                    // The placeholder added by loadMore is last in the list, so it must come off
                    // before the new rows are appended behind it.
                    if (page != 1) {
                        isLoading = false;
                        finishLoadMore();
                    }
                    // Each row is a positional array: title, question count, marks, minutes, url,
                    // id, date. A short or mistyped row throws and sends the whole response to
                    // onFailure.
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray data = array.getJSONArray(i);
                        AttemptedModal listdata = new AttemptedModal();
                        listdata.setTitle(data.getString(0));
                        listdata.setQuestion(data.getInt(1));
                        listdata.setMarks(data.getInt(2));
                        listdata.setMinutes(data.getInt(3));
                        listdata.setUrl(data.getString(4));
                        listdata.setId(data.getInt(5));
                        listdata.setDate(data.getString(6));
                        list.add(listdata);
                    }

                    // Points the adapter at the current list, since a page-1 request replaced it.
                    // For example, page 1 with 10 rows shows them, and a page 2 with 0 rows keeps
                    // those 10 and only adds the toast.
                    if (list.size() > 0) {
                        attemptedAdapter.list = list;
                        attemptedAdapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        flagLoaded = true;
                        empty.setVisibility(View.GONE);
                        btn_go_to_test.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        btn_go_to_test.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing body (an HTTP error, or no network with nothing cached) or an
                    // unexpected shape is handled as a failed request.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                flagLoaded = false;
                Timber.e("Error Attempted: %s", t.getLocalizedMessage());
                if (page != 1) {
                    // A later page takes its loading row off and steps the page back, so the next
                    // scroll to the bottom asks for the same page again; the rows shown stay.
                    if (isLoading) {
                        isLoading = false;
                        finishLoadMore();
                        GivenTestFragment.this.page = page - 1;
                    }
                } else {
                    // A failed first page shows the empty state and the button, leaving the list's
                    // visibility as it was.
                    empty.setVisibility(View.VISIBLE);
                    btn_go_to_test.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Fires when the last row is fully visible. isLoading is set right after
                    // loadMore, which only enqueues the request, so the callback always finds it
                    // set.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        //bottom of list!
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void finishLoadMore() {
        // Drops the trailing null placeholder, so it must only run while that placeholder is
        // present.
        list.remove(list.size() - 1);
        attemptedAdapter.notifyItemRemoved(list.size() - 1);
    }

    private void loadMore() {
        // The null entry marks the pending page at the bottom until the response, or the failure
        // path, removes it.
        list.add(null);
        attemptedAdapter.notifyItemInserted(list.size() - 1);
        recyclerView.scrollToPosition(list.size() - 1);
        page += 1;
        getData(page);
    }

    public void reload() {
        try {
            // Retries only when nothing has loaded successfully, rebuilding the adapter and
            // requesting the page held in page.
            if (!flagLoaded) {
                initViews();
                getData(page);
            }
        } catch (Exception e) {
            Timber.d("%s", e);
        }
    }
}
