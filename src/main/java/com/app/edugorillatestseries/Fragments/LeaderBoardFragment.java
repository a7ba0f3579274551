/*
 * Leaderboard tab of the result screen. newInstance packs the rows and the score summary into the
 * argument bundle as Serializable values, and onCreate reads them back. onCreateView then fills
 * the rank and score header and shows either the ranked list or the empty text. Because the data
 * lives in the arguments, it comes back when the framework recreates the fragment through the
 * empty constructor.
 */
package com.app.edugorillatestseries.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.LeaderBoardAdapter;
import com.app.edugorillatestseries.Modals.LeaderBoardModal;
import com.app.edugorillatestseries.Modals.ScoreSummary;
import com.app.edugorillatestseries.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The result screen's leaderboard tab: the user's own rank and score on top, then the ranked list
 * of names and values from the report.
 */
public class LeaderBoardFragment extends Fragment {
    private static final String ARG_LEADERBOARD = "leaderboard";
    private static final String ARG_SCORE_SUMMARY = "score_summary";

    private ArrayList<LeaderBoardModal> leaderBoardModalArrayList;
    private ScoreSummary scoreSummary;

    /**
     * The framework calls this constructor when it recreates the fragment, so data must arrive
     * through the arguments set in newInstance.
     */
    public LeaderBoardFragment() {
        // Required empty public constructor
    }

    public static LeaderBoardFragment newInstance(ArrayList<LeaderBoardModal> leaderBoardModalArrayList, ScoreSummary scoreSummary) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        // putSerializable needs Serializable values, so the list is passed as an ArrayList and its
        // LeaderBoardModal items must stay Serializable.
        args.putSerializable(ARG_LEADERBOARD, leaderBoardModalArrayList);
        args.putSerializable(ARG_SCORE_SUMMARY, scoreSummary);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle keeps no element type, so this cast is unchecked; the annotation on the
            // method silences that warning.
            leaderBoardModalArrayList = (ArrayList<LeaderBoardModal>) getArguments().getSerializable(ARG_LEADERBOARD);
            scoreSummary = (ScoreSummary) getArguments().getSerializable(ARG_SCORE_SUMMARY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leader_board, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        TextView tv_rank = view.findViewById(R.id.tv_rank);
        TextView tv_score = view.findViewById(R.id.tv_score);
        TextView tv_empty = view.findViewById(R.id.tv_empty);

        // Without a summary, the header views keep whatever text the layout gives them.
        if (scoreSummary != null) {
            DecimalFormat decimalFormat = new DecimalFormat();
            // Shows at most two decimals and drops trailing zeros, so 80.0 shows "80" and 72.456
            // shows "72.46".
            decimalFormat.setMaximumFractionDigits(2);
            // Rank and candidate count are shown whole, as on the summary tab.
            tv_rank.setText((int) scoreSummary.getAir1() + "/" + (int) scoreSummary.getAir2());
            tv_score.setText(decimalFormat.format(scoreSummary.getScore()) + "/" + decimalFormat.format(scoreSummary.getTotal_score()));
        }

        // A missing argument, which leaves the list null, and an empty list both lead to the empty
        // text.
        if (leaderBoardModalArrayList == null || leaderBoardModalArrayList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new LeaderBoardAdapter(getContext(), leaderBoardModalArrayList));
        }
        return view;
    }
}
