package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.ExamPauseListAdapter;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Lists the tests the user paused, read from the device's saved exams, so each can be resumed or
 * deleted. The list is read again every time the fragment resumes.
 */
public class PausedTestFragment extends Fragment {

    /**
     * These fields are null until onCreateView binds them; reload checks recyclerView for that
     * reason.
     */
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView empty;

    /**
     * Taken in onCreate, when the fragment is already attached, and used for the layout manager
     * and each adapter.
     */
    private Context context;

    public static PausedTestFragment newInstance() {
        return new PausedTestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paused_test, container, false);
        // Must run before recyclerView is used below.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A test paused or resumed elsewhere changes the saved list, so it is read again here.
        reload();
    }

    /**
     * Reads the saved exam ids and shows them, or the empty text when there are none. The adapter
     * reads each exam from the same store on the main thread, so the id list is read there too.
     */
    public void reload() {
        // Called before the view exists, there is nothing to fill yet; onResume fills it later.
        if (recyclerView == null) {
            return;
        }
        ArrayList<String> list = new ExamPauseHelper().getSavedExamList();
        Timber.d("Paused exams: %s", list);
        // A new adapter on every reload, so a resume always shows the current store.
        recyclerView.setAdapter(new ExamPauseListAdapter(list, context, empty));
        // The read is done, so the loading view gives way to the list or the empty text.
        progressBar.setVisibility(View.GONE);
        // Both branches set both views, so a list that goes from empty to filled, or back, shows
        // correctly.
        if (list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }
}
