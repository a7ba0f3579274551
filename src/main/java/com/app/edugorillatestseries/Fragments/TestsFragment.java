/*
 * Carries a Data object in its arguments and hands it to TestListActivity. newInstance stores the
 * Data under KEY_PARAM. onCreateView reads it back through a Needle task whose doWork runs on a
 * background thread and whose thenDoUiRelatedWork runs on the UI thread. Once the Data is
 * non-null, the progress layout is hidden and the button is wired to start TestListActivity with
 * the Data as the "data" extra.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.L0;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.TestListActivity;

import java.util.ArrayList;

import needle.Needle;
import needle.UiRelatedTask;

public class TestsFragment extends Fragment {
    /**
     * The same "data" key that TestListFragment reads from its own arguments.
     */
    private static String KEY_PARAM = "data";
    /**
     * Stored in the arguments Bundle; getBoolean returns false while the key is absent, so a new
     * fragment counts as not yet opened.
     */
    private static String KEY_OPENED = "list_opened";
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.lable_all_tests)
    TextView lable_all_test;
    @BindView(R.id.btn_full_test_series)
    Button btn_full_test_series;

    private Context context;

    public static TestsFragment newInstance(Data data) {
        TestsFragment fragment = new TestsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PARAM, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so getContext() is non-null here; the stored context
        // serves both the click listener and the automatic start.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tests, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            Needle.onBackgroundThread().execute(new UiRelatedTask<Data>() {
                @Override
                protected Data doWork() {
                    return (Data) getArguments().getSerializable(KEY_PARAM);
                }

                @Override
                protected void thenDoUiRelatedWork(Data data) {
                    if (data != null) {
                        // INVISIBLE rather than GONE, so the layout keeps its space; with null
                        // Data the progress layout stays visible and the button gets no listener.
                        progressBar.setVisibility(View.INVISIBLE);
                        btn_full_test_series.setOnClickListener(v ->
                                context.startActivity(new Intent(context, TestListActivity.class)
                                        .putExtra("data", data))
                        );
                        // TestListActivity opens straight away once the data is ready, once per
                        // fragment: the arguments keep that it opened, so a recreation (a turn of
                        // the phone, a restored app) stacks no second copy, while newInstance starts
                        // fresh; the button opens it again with the same Data.
                        if (!getArguments().getBoolean(KEY_OPENED)) {
                            getArguments().putBoolean(KEY_OPENED, true);
                            context.startActivity(new Intent(context, TestListActivity.class)
                                    .putExtra("data", data));
                        }
                    }
                }
            });
        }

        return view;
    }

    private void popluateView(ArrayList<L0> l0s) {
    }
}
