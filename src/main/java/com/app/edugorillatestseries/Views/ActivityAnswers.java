/*
 * Builds the per-question answer review of one report as HTML in a single WebView, one tab per
 * scored section. onCreate turns the ScoreCard's section names into tabs and loads the first one.
 * Each tab selection calls loadSection, which fetches that section's answers by report id and
 * section id, parses them, and may reorder them through Shuffle. answerHtml and answerText then
 * render the questions, and Utils.setInWebView shows the result. The sections list maps tab
 * position i to sections.get(i), so it must stay in the order the tabs were added.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.edugorillatestseries.Helpers.Shuffle;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.AnswersModal;
import com.app.edugorillatestseries.Modals.ScoreCard;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Reviews a submitted test section by section: each question with its options, the correct answer
 * and the user's answer. Opened from the report summary with the score card "data"
 * (section names and ids) and "main_id" (the report id). Answers come back in the order the test
 * showed the questions: salted as the test was for a section that shuffles, as given otherwise.
 */
public class ActivityAnswers extends EduGorillaBaseAppCompatActivity {
    private ScoreCard scoreCard;
    private final ArrayList<String> sections = new ArrayList<>();
    /**
     * Falls back to 0 when the "main_id" extra is missing, and that 0 is then sent as the report
     * id.
     */
    private int rid;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        // The caller must pass a ScoreCard under "data"; it is dereferenced below without a null
        // check.
        scoreCard = (ScoreCard) getIntent().getSerializableExtra("data");
        rid = getIntent().getIntExtra("main_id", 0);
        TabLayout tabs = findViewById(R.id.tabs);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Each name is added to sections and to the tabs in the same step, which keeps tab
        // positions and list indexes aligned.
        for (String name : scoreCard.getSection_name()) {
            // The scorecard tab puts "Overall" in front of the same list; it has no answers of its own.
            if (scoreCard.getScoreList().get(name) == null) continue;
            sections.add(name);
            tabs.addTab(tabs.newTab().setText(name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadSection(sections.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener was attached after the tabs, so it missed the first tab's automatic
        // selection; this call loads that section. It needs at least one scored section, or get(0)
        // throws.
        loadSection(sections.get(0));
    }

    private void loadSection(String sectionName) {
        // The spinner stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The lookup cannot return null here, because only names with a scoreList entry were put
        // into sections.
        String sid = scoreCard.getScoreList().get(sectionName).getSid();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they may touch views directly.
        apiInterface.getAnswers(rid, sid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                Timber.d("Answers: %s", response.body());
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                try {
                    // A false status shows the server message and returns early, leaving whatever
                    // the WebView showed before.
                    if (!res.getStatus()) {
                        Toast.makeText(ActivityAnswers.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each answer is parsed once for its order sign (the shuffle) and kept as JSON
                    // for display.
                    JSONArray jsonArray = new JSONArray(res.getResult().getData());
                    Gson gson = new Gson();
                    ArrayList<AnswersModal> answers = new ArrayList<>();
                    // Keyed by object identity, so two answers that would compare equal still keep
                    // their own JSON. Shuffle must return these same AnswersModal objects rather
                    // than copies, or the lookup below yields null.
                    IdentityHashMap<AnswersModal, JSONObject> contents = new IdentityHashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject(i) returns the same object both times, so the JSON stored
                        // for display is exactly the one parsed here.
                        AnswersModal answersModal = gson.fromJson(jsonArray.getJSONObject(i).toString(), AnswersModal.class);
                        answers.add(answersModal);
                        contents.put(answersModal, jsonArray.getJSONObject(i));
                    }
                    StringBuilder html = new StringBuilder();
                    // Numbers follow the order shown: after a shuffle, whichever answer comes
                    // first is labelled Q1.
                    int number = 1;
                    // Shuffling is decided from the first answer only; an empty list skips it and
                    // produces empty HTML.
                    boolean shuffled = !answers.isEmpty() && answers.get(0).isShuffling();
                    for (AnswersModal answersModal : shuffled ? new Shuffle().startAnswerDataShuffle(answers) : answers) {
                        html.append(answerHtml(number++, contents.get(answersModal)));
                    }
                    // Runs only after every question rendered, so a failure midway discards the
                    // partly built HTML.
                    Utils.setInWebView(html.toString(), webView);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityAnswers.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures also hide the spinner, so it never stays on after a request
                // ends.
                progressBar.setVisibility(View.GONE);
                Timber.e("Answers error: %s", t.getLocalizedMessage());
                Toast.makeText(ActivityAnswers.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One question as HTML. Answers are option indexes (0 = A) for choice questions, or the typed
     * text when the question has no options.
     */
    private String answerHtml(int number, JSONObject answer) throws Exception {
        // optJSONArray gives null when q_option is missing or not an array, which makes the
        // question a typed-answer one below.
        JSONArray options = answer.optJSONArray("q_option");
        // q_string is inserted as HTML without escaping, and getString throws when the key is
        // missing, aborting the whole section into the catch in loadSection.
        StringBuilder html = new StringBuilder("<div><p><b>Q" + number + ".</b> " + answer.getString("q_string") + "</p>");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                // Option letters come from the position: i = 2 gives 'A' + 2, which is 'C'.
                html.append("<p>(").append((char) ('A' + i)).append(") ").append(options.getString(i)).append("</p>");
            }
        }
        // Correct and given answers go through the same formatting, so both use letters for choice
        // questions and raw text otherwise.
        html.append("<p><b>Correct answer:</b> ").append(answerText(answer.optJSONArray("correct_answer"), options)).append("</p>");
        html.append("<p><b>Your answer:</b> ").append(answerText(answer.optJSONArray("user_answer"), options)).append("</p>");
        return html.append("<hr/></div>").toString();
    }

    private String answerText(JSONArray values, JSONArray options) throws Exception {
        // A missing or empty array, such as an unanswered question, shows as "-".
        if (values == null || values.length() == 0) {
            return "-";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length(); i++) {
            if (i > 0) text.append(", ");
            // With options present, each value is parsed as a 0-based index, so ["0", "2"] becomes
            // "A, C". Without options, the text is joined as is. A non-numeric value on a choice
            // question throws NumberFormatException, which loadSection catches.
            text.append(options != null && options.length() > 0 ? String.valueOf((char) ('A' + Integer.parseInt(values.getString(i)))) : values.getString(i));
        }
        return text.toString();
    }
}
