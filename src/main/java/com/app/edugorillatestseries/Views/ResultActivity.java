/*
 * Fetches a test report by the id from the launching intent and turns its JSON into score cards
 * and summaries for the user and for the topper, plus a leaderboard list. It shows them in three
 * tabs picked from a bottom navigation bar. onCreate sends analytics hits, binds the views and
 * starts getData, whose Retrofit callback fills the shared report fields; setupViews then adds the
 * summary tab and attaches the tab listener. The listener reads those fields when a tab is picked,
 * so it is attached only after they are filled. A successful load also opens an exam-rating dialog
 * and sends a tracking event.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.ProgressDialog;
import com.app.edugorillatestseries.Fragments.LeaderBoardFragment;
import com.app.edugorillatestseries.Fragments.ScoreBoardFragment;
import com.app.edugorillatestseries.Fragments.ScoreBoardSummary;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Modals.LeaderBoardModal;
import com.app.edugorillatestseries.Modals.ScoreCard;
import com.app.edugorillatestseries.Modals.ScoreCardFull;
import com.app.edugorillatestseries.Modals.ScoreCardSection;
import com.app.edugorillatestseries.Modals.ScoreSummary;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ResultActivity extends EduGorillaBaseAppCompatActivity {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar;
    @BindView(R.id.title_page)
    TextView title;
    @BindView(R.id.iv_close)
    ImageView close;

    /**
     * These are filled only from getData's response, and the tab listener passes them to the
     * fragments it creates.
     */
    private ScoreCard scoreCardYou, scoreCardTopper;
    private ScoreCardFull scoreCardFull;
    private ArrayList<LeaderBoardModal> leaderBoardModalArrayList;
    private ScoreSummary scoreSummaryYou, scoreSummaryTopper;

    /**
     * rid and tid come from the report's test_details and stay 0 until a response is parsed.
     */
    private int rid = 0, tid = 0;
    /**
     * The report id from the intent, which the summary tab receives along with tid.
     */
    int id;
    Tracker mTracker;

    /**
     * Each tab builds a new fragment from the current report fields and replaces the container's
     * content. Returning false for any other item leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.nav_summary:
                changeFragment(ScoreBoardSummary.newInstance(scoreSummaryYou, scoreCardYou, tid, id));
                return true;
            case R.id.nav_scorecard:
                changeFragment(ScoreBoardFragment.newInstance(scoreCardFull));
                return true;
            case R.id.nav_leader:
                changeFragment(LeaderBoardFragment.newInstance(leaderBoardModalArrayList, scoreSummaryYou));
                return true;
        }
        return false;
    };

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A screen view and a ViewTestReport event go to the application's analytics tracker on
        // every creation, recreations included.
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Test Result");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("ViewTestReport")
                .setLabel(getPackageName())
                .build());
        // The TalvoNix event is only sent when the package name contains "edugorilla".
        if (getPackageName().contains("edugorilla")) {
            TalvoNix.onSimpleEvent("ViewTestReport");
        }
        // Views are bound here, after setContentView and before title and close are used.
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        }
        close.setOnClickListener(view -> finish());
        // An id of 0 or a missing extra means no report is requested, so nothing is loaded and the
        // tabs get no listener.
        if (getIntent().getIntExtra("id", 0) != 0) {
            id = getIntent().getIntExtra("id", 0);
            getData(getIntent().getIntExtra("id", 0));
        }
    }

    /**
     * The request runs asynchronously: progressBar is shown now and hidden on either outcome.
     */
    private void getData(int id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> getReport = apiInterface.getReport(id);
        getReport.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The raw string body is parsed into a response model. When it carries no result,
                // nothing happens beyond hiding the progress bar.
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                progressBar.setVisibility(View.GONE);
                try {
                    if (responseModal.getResult() != null) {
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        // The user's summary takes its time and air values from
                        // overall_performance. The topper's summary gets no such object, so its
                        // air values and percentile stay 0 and topper_timing becomes its total
                        // time.
                        scoreSummaryYou = getScoreSummary(jsonObject.getJSONArray("scorecard"), jsonObject.getJSONObject("overall_performance"), 0);
                        scoreSummaryTopper = getScoreSummary(jsonObject.getJSONObject("comparison").getJSONArray("topper"), null, jsonObject.getJSONObject("comparison").getInt("topper_timing"));
                        // Score cards use the overall time, which getScoreCard divides by each
                        // section's attempted count.
                        scoreCardYou = getScoreCard(jsonObject.getJSONArray("scorecard"), jsonObject.getJSONObject("overall_performance").getInt("total_time"));
                        scoreCardTopper = getScoreCard(jsonObject.getJSONObject("comparison").getJSONArray("topper"), jsonObject.getJSONObject("comparison").getInt("topper_timing"));
                        rid = jsonObject.getJSONObject("test_details").getInt("rid");
                        tid = jsonObject.getJSONObject("test_details").getInt("tid");
                        // Both cards carry the same report id from test_details.
                        scoreCardYou.setRid(rid);
                        scoreCardTopper.setRid(rid);
                        scoreCardFull = new ScoreCardFull();
                        scoreCardFull.setMyScoreCard(scoreCardYou);
                        scoreCardFull.setTopperScoreCard(scoreCardTopper);
                        scoreCardFull.setMyScoreSummary(scoreSummaryYou);
                        scoreCardFull.setTopperScoreSummary(scoreSummaryTopper);
                        leaderBoardModalArrayList = getLeaderBoardList(jsonObject.getJSONArray("leaderboard"));
                        // Views are set up before the L5 and tracking steps, so a JSONException
                        // there still leaves the tabs usable.
                        setupViews();
                        // Once the report is shown, the user is offered to rate this exam attempt.
                        new ProgressDialog(ResultActivity.this, rid).initExamRating();
                        title.setText(jsonObject.getJSONObject("test_details").getString("L5"));
                        Properties properties = new Properties();
                        properties.addAttribute("test_name", jsonObject.getJSONObject("test_details").getString("L5"));
                        properties.addAttribute("test_id", tid);
                        properties.addAttribute("report_id", rid);
                        properties.addAttribute("percentage", scoreSummaryYou.getPercentage());
                        properties.addAttribute("air", scoreSummaryYou.getAir1());
                        properties.addAttribute("app_name", getString(R.string.app_name));
                        properties.addAttribute("app_package", getPackageName());
                        MoEHelper.getInstance(getApplicationContext()).trackEvent("view_test_result", properties);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network or conversion failure the error is only logged, and the screen gets
                // no tabs and no listener.
                progressBar.setVisibility(View.GONE);
                Timber.e("ERROR: %S", t.getLocalizedMessage());
            }
        });
    }

    private void setupViews() {
        // After a recreation, e.g. a rotation, the restored tab is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_container) == null)
            loadFragment(ScoreBoardSummary.newInstance(scoreSummaryYou, scoreCardYou, tid, id));
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Uses add rather than replace because setupViews calls this only when the container is empty.
     * This can run in an asynchronous callback after the activity state is saved, when commit
     * throws IllegalStateException. The catch keeps that from crashing the screen, and in that
     * case the tab is not added.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_container, fragment);
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each leaderboard row is a JSON array whose first two entries are read as strings and stored
     * as name and value, in the server's order. An empty array gives an empty list.
     */
    private ArrayList<LeaderBoardModal> getLeaderBoardList(JSONArray jsonArray) throws JSONException {
        ArrayList<LeaderBoardModal> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray row = jsonArray.getJSONArray(i);
            LeaderBoardModal leaderBoardModal = new LeaderBoardModal();
            Timber.d("Leaderboard : %s %s", row.getString(0), row.getString(1));
            leaderBoardModal.setName(row.getString(0));
            leaderBoardModal.setValue(row.getString(1));
            list.add(leaderBoardModal);
        }
        return list;
    }

    /**
     * Unlike loadFragment, this replaces the current tab and adds nothing to the back stack, so
     * back leaves the activity instead of stepping through the tabs.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_container, fragment);
        transaction.commit();
    }

    /**
     * Builds one ScoreCardSection per scorecard row, keyed by section name, and keeps the names in
     * row order. By index, each row holds the name, score, total marks, question count, attempted,
     * correct, not visited and sid. For example, 25 questions with 20 attempted, 15 correct and 3
     * not visited, and total_time 1200, give wrong 5, accuracy 75, time 60 and not attempted 2.
     */
    private ScoreCard getScoreCard(JSONArray jsonArray, float total_time) throws JSONException {
        Timber.d("Test list");
        ScoreCard myScoreCardTemp = new ScoreCard();
        HashMap<String, ScoreCardSection> hashMapTemp = new HashMap<>();
        ArrayList<String> section_name = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray row = jsonArray.getJSONArray(i);
            ScoreCardSection scoreCardSectionTemp = new ScoreCardSection();
            String name = row.getString(0);
            section_name.add(name);
            float score = Float.parseFloat(row.getString(1));
            float total_marks = row.getInt(2);
            float total_question = row.getInt(3);
            float attempted = row.getInt(4);
            float correct = row.getInt(5);
            float not_visited = row.getInt(6);
            scoreCardSectionTemp.setSid(row.getString(7));
            scoreCardSectionTemp.setSection_name(name);
            scoreCardSectionTemp.setScore(score);
            scoreCardSectionTemp.setTotal_marks(total_marks);
            scoreCardSectionTemp.setTotal_question(total_question);
            scoreCardSectionTemp.setAttempted(attempted);
            scoreCardSectionTemp.setCorrect(correct);
            scoreCardSectionTemp.setWrong(attempted - correct);
            // A section with nothing attempted gets 0 accuracy and 0 time per question.
            scoreCardSectionTemp.setAccuracy(attempted == 0 ? 0 : (correct / attempted) * 100);
            scoreCardSectionTemp.setTime(attempted == 0 ? 0 : total_time / attempted);
            scoreCardSectionTemp.setNot_attempted(total_question - attempted - not_visited);
            // With total_marks 0, this float division gives NaN or infinity instead of throwing.
            scoreCardSectionTemp.setPercentage((score / total_marks) * 100);
            // A row with a repeated name overwrites the earlier section in the map, while the name
            // list keeps both entries.
            hashMapTemp.put(name, scoreCardSectionTemp);
        }
        // An empty section is stored under over_all after the loop, replacing any row of that
        // name.
        hashMapTemp.put("over_all", new ScoreCardSection());
        myScoreCardTemp.setScoreList(hashMapTemp);
        myScoreCardTemp.setSection_name(section_name);
        return myScoreCardTemp;
    }

    /**
     * Sums the numeric columns of every section row into one summary. When jsonObject is given,
     * its total_time replaces the argument and its air array supplies air1 and air2. For example,
     * air 5 and 200 give a percentile of (200 - 5) * 100 / 200 = 97.5.
     */
    private ScoreSummary getScoreSummary(JSONArray jsonArray, JSONObject jsonObject, float total_time) throws JSONException {
        ScoreSummary scoreSummaryTemp = new ScoreSummary();
        float air1 = 0;
        float air2 = 0;
        if (jsonObject != null) {
            total_time = jsonObject.getInt("total_time");
            air1 = jsonObject.getJSONArray("air").getInt(0);
            air2 = jsonObject.getJSONArray("air").getInt(1);
        }
        float total_ques = 0, attempted = 0, correct = 0, not_visited = 0, score = 0, total_score = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray row = jsonArray.getJSONArray(i);
            score += Float.parseFloat(row.getString(1));
            total_score += row.getInt(2);
            total_ques += row.getInt(3);
            attempted += row.getInt(4);
            correct += row.getInt(5);
            not_visited += row.getInt(6);
        }

        float wrong = attempted - correct;
        float not_attempted = total_ques - attempted - not_visited;
        // A total_score of 0 makes percentage NaN or infinite rather than raising an error.
        float percentage = (score / total_score) * 100;
        // With nothing attempted, time per question and accuracy are 0.
        float time_taken = attempted == 0 ? 0 : total_time / attempted;
        float accuracy = attempted == 0 ? 0 : (correct / attempted) * 100;
        float percentile = 0;
        if (jsonObject != null) {
            percentile = (((air2 - air1) * 100) / air2);
        }
        scoreSummaryTemp.setAccuracy(accuracy);
        scoreSummaryTemp.setAir1(air1);
        scoreSummaryTemp.setAir2(air2);
        scoreSummaryTemp.setAttempted(attempted);
        scoreSummaryTemp.setCorrect(correct);
        scoreSummaryTemp.setIncorrect(wrong);
        scoreSummaryTemp.setNot_visited(not_visited);
        scoreSummaryTemp.setNot_attempted(not_attempted);
        scoreSummaryTemp.setPercentage(percentage);
        scoreSummaryTemp.setPercentile(percentile);
        scoreSummaryTemp.setScore(score);
        scoreSummaryTemp.setTotal_score(total_score);
        scoreSummaryTemp.setTotal_ques(total_ques);
        scoreSummaryTemp.setTime_taken(time_taken);
        scoreSummaryTemp.setTotal_time(total_time);


        return scoreSummaryTemp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is created on every resume, with no data and a listener that only shows a
        // Clicked toast.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object progress_id) {
                Toast.makeText(ResultActivity.this, "Clicked", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Nothing beyond the default state is saved, so after a recreation onCreate requests the
     * report again using the intent id.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
