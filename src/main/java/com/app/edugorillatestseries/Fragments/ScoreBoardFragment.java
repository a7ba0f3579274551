/*
 * Compares the user's score with the topper's for a test, overall and per section. newInstance
 * stores a ScoreCardFull in the arguments, onCreate reads it back, and onCreateView binds the
 * views and passes it to setUpScoreCard. That method loads the user's picture, lists the user's
 * score card, and builds one ScoreCardinner_fragment page per section name for the tabs. It also
 * fills a spinner with the same names. Choosing a spinner entry fills both comparison rows through
 * populateTable, from the summaries for "Overall" and from the section maps otherwise.
 */
package com.app.edugorillatestseries.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.ScoreCardAdapter;
import com.app.edugorillatestseries.Modals.ScoreCardFull;
import com.app.edugorillatestseries.Modals.ScoreCardSection;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScoreBoardFragment extends Fragment {
    /**
     * This is the shared argument key that newInstance writes and onCreate reads.
     */
    private static final String ARG_SCORE_CARD = "param1";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tb_section)
    TabLayout tb_section;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Views ending in _m form the user's row of the comparison table, and views ending in _t form
     * the topper's row.
     */
    @BindView(R.id.tv_score_m)
    TextView tv_score_m;
    @BindView(R.id.tv_accuracy_m)
    TextView tv_accuracy_m;
    @BindView(R.id.tv_correct_m)
    TextView tv_correct_m;
    @BindView(R.id.tv_wrong_m)
    TextView tv_wrong_m;
    @BindView(R.id.tv_time_taken_m)
    TextView tv_time_taken_m;

    @BindView(R.id.tv_score_t)
    TextView tv_score_t;
    @BindView(R.id.tv_accuracy_t)
    TextView tv_accuracy_t;
    @BindView(R.id.tv_correct_t)
    TextView tv_correct_t;
    @BindView(R.id.tv_wrong_t)
    TextView tv_wrong_t;
    @BindView(R.id.tv_time_taken_t)
    TextView tv_time_taken_t;


    @BindView(R.id.image_you)
    CircleImageView iv_you;
    private ScoreCardFull scoreCardFull;
    /**
     * Holds the section pages and is created anew on each setUpScoreCard call.
     */
    private  ViewPagerAdapter viewPagerAdapter;

    public ScoreBoardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param scoreCardFull the user's and the topper's score cards and summaries.

     * @return A new instance of fragment ScoreBoardFragment.
     */
    public static ScoreBoardFragment newInstance(ScoreCardFull scoreCardFull) {
        ScoreBoardFragment fragment = new ScoreBoardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCORE_CARD, scoreCardFull);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scoreCardFull = (ScoreCardFull) getArguments().getSerializable(ARG_SCORE_CARD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_board, container, false);
        ButterKnife.bind(this, view);
        // scoreCardFull is set only from the arguments, so the fragment must be created through
        // newInstance.
        setUpScoreCard(scoreCardFull);
        return view;
    }

    private void setUpScoreCard(ScoreCardFull scoreCardFull) {
        // The picture URL is the base_url string, a slash and the image path held statically by
        // MainDashboard, so it shows whatever MainDashboard holds at that moment.
        Glide.with(getContext()).load(getResources().getString(R.string.base_url) + "/" + MainDashboard.image_url).into(iv_you);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The overall label is put first unless the first name already is it; an empty list makes
        // get(0) throw.
        ArrayList<String> section_names = scoreCardFull.getMyScoreCard().getSection_name();
        if (!section_names.get(0).equals(getString(R.string.over_all))) {
            section_names.add(0, getString(R.string.over_all));
        }
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        ScoreCardAdapter scoreCardAdapter = new ScoreCardAdapter(getContext(),scoreCardFull.getMyScoreCard());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scoreCardAdapter);
        // Each page gets the user's and the topper's section entries, both looked up by the i-th
        // name of getSection_name(), plus both overall summaries under fixed keys. A name missing
        // from a map puts null into the bundle.
        for (int i = 0; i < section_names.size(); i++) {
            ScoreCardinner_fragment scoreCardinner_fragment = new ScoreCardinner_fragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("datayou", scoreCardFull.getMyScoreCard().getScoreList().get(scoreCardFull.getMyScoreCard().getSection_name().get(i)));
            bundle.putSerializable("datayousum", scoreCardFull.getMyScoreSummary());
            bundle.putSerializable("datatopper", scoreCardFull.getTopperScoreCard().getScoreList().get(scoreCardFull.getMyScoreCard().getSection_name().get(i)));
            bundle.putSerializable("datatopsum", scoreCardFull.getTopperScoreSummary());
            scoreCardinner_fragment.setArguments(bundle);
            viewPagerAdapter.addFragment(scoreCardinner_fragment, section_names.get(i));
            vp_content.setAdapter(viewPagerAdapter);
            tb_section.setupWithViewPager(vp_content);
        }
        // The spinner lists the same names as the tabs, so a spinner position is also an index
        // into section_names.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, section_names);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String section = section_names.get(position);

                // This compares with the literal "Overall" rather than the over_all string
                // resource used above. The summary branch is taken only when that resource text is
                // exactly "Overall".
                if (section.equals("Overall")) {
                    populateTable(
                            scoreCardFull.getMyScoreSummary().getScore(),
                            scoreCardFull.getMyScoreSummary().getAccuracy(),
                            scoreCardFull.getMyScoreSummary().getCorrect(),
                            scoreCardFull.getMyScoreSummary().getIncorrect(),
                            scoreCardFull.getMyScoreSummary().getTime_taken(),
                            scoreCardFull.getTopperScoreSummary().getScore(),
                            scoreCardFull.getTopperScoreSummary().getAccuracy(),
                            scoreCardFull.getTopperScoreSummary().getCorrect(),
                            scoreCardFull.getTopperScoreSummary().getIncorrect(),
                            scoreCardFull.getTopperScoreSummary().getTime_taken(),
                            scoreCardFull.getMyScoreSummary().getTotal_score()
                    );
                } else {
                    // Any other section must exist in both score maps, or the lookups give null and
                    // populateTable throws.
                    ScoreCardSection myScoreCard = scoreCardFull.getMyScoreCard().getScoreList().get(section);
                    ScoreCardSection topperScoreCard = scoreCardFull.getTopperScoreCard().getScoreList().get(section);
                    populateTable(
                            myScoreCard.getScore(),
                            myScoreCard.getAccuracy(),
                            myScoreCard.getCorrect(),
                            myScoreCard.getWrong(),
                            myScoreCard.getTime(),
                            topperScoreCard.getScore(),
                            topperScoreCard.getAccuracy(),
                            topperScoreCard.getCorrect(),
                            topperScoreCard.getWrong(),
                            topperScoreCard.getTime(),
                            myScoreCard.getTotal_marks()
                    );
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Writes one row for the user and one for the topper. Scores show at most two fraction digits
     * over the user's total cast to int, for both rows; for example, a score of 45.678 with a
     * total of 100.0 shows "45.68/100". Correct and wrong counts are truncated to int, and times
     * are shown as minutes and seconds.
     */
    private void populateTable(
            float score, float accuracy, float correct, float wrong, float time_taken,
            float topperScore, float topperAccuracy, float topperCorrect, float topperWrong, float topperTimeTaken,
            float total_score
    ) {
        // The default DecimalFormat uses the locale's grouping, so in an English locale 1234.5
        // shows as "1,234.5".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        //My Score

        long time = (long) time_taken;

        // Seconds become milliseconds and are split back into minutes and seconds. 125 s gives "02
        // m 05 s"; minutes are not wrapped at 60, so 3725 s shows "62 m 05 s".
        time = time * 1000;

        // The cast to long has already dropped fractions, so 125.9 s still shows as 05 s.
        long second = (time / 1000) % 60;
        long minute = time / (1000 * 60);

        String timeText = String.format("%02d m %02d s", minute, second);


        tv_score_m.setText(String.valueOf(df.format(score)) + "/" + String.valueOf((int) total_score));

        // When no answer was correct, accuracy shows a dash whatever its value is.
        if (correct != 0) {
            tv_accuracy_m.setText(String.valueOf(df.format(accuracy)) + "%");
        } else {
            tv_accuracy_m.setText("-");
        }
        tv_correct_m.setText(String.valueOf((int) correct));
        tv_wrong_m.setText(String.valueOf((int) wrong));
        tv_time_taken_m.setText(String.valueOf(timeText));


        //Topper Score

        long time_t = (long) topperTimeTaken;


        // The topper's time goes through the same seconds-to-minutes conversion as the user's.
        time_t = time_t * 1000;

        long second_t = (time_t / 1000) % 60;
        long minute_t = time_t / (1000 * 60);
        String topperTimeText = String.format("%02d m %02d s", minute_t, second_t);


        // The topper's score is also shown out of the user's total.
        tv_score_t.setText(String.valueOf(df.format(topperScore)) + "/" + String.valueOf((int) total_score));
        if (topperCorrect != 0) {
            tv_accuracy_t.setText(String.valueOf(df.format(topperAccuracy)) + "%");
        } else {
            tv_accuracy_t.setText("-");
        }
        tv_correct_t.setText(String.valueOf((int)topperCorrect));
        tv_wrong_t.setText(String.valueOf((int)topperWrong));
        tv_time_taken_t.setText(String.valueOf(topperTimeText));

    }

    /**
     * Keeps the pages and their tab titles in two parallel lists that only addFragment fills, so
     * index i in one list matches index i in the other. getItem and getCount read the pages, and
     * getPageTitle reads the titles.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" turns a null title into the text "null" rather than returning
            // null.
            return "" + mFragmentTitleList.get(position);
        }

    }
}
