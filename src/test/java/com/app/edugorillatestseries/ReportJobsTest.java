/*
 * Runs the report, answer review and exam rating screens under Robolectric against the `server`
 * inherited from the base class, feeding them attempts made through the app's own Retrofit client.
 * Each test adds users to the server and signs in with `logIn`. It then creates attempts with
 * `submit`, which posts a `PostAnswer` and returns the report id, and opens `ResultActivity`
 * either with `openReport` or by following the dashboard. Views are read back through `text` and
 * `html`. `submit` sends whatever the "cookie" preference holds as the user, so the order of
 * `logIn` and `submit` calls decides whose attempt each one is.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.edugorillatestseries.Fragments.GivenTestFragment;
import com.app.edugorillatestseries.Helpers.Shuffle;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Parsers.AllTestDataParser;
import com.app.edugorillatestseries.Modals.PostAnswer.PostAnswer;
import com.app.edugorillatestseries.Modals.PostAnswer.SecData;
import com.app.edugorillatestseries.Modals.PostAnswer.UserInput;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.ResultActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Issue 8: the test report (summary, scorecard, leaderboard), the answer review and the exam rating,
 * on attempts of test 105 ("Quant and Reasoning Sectional": Quant q5401 key C, Reasoning q5402 key B,
 * 1 mark each, -0.25 for a wrong answer) by two users.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportJobsTest extends AppRun {

    /** Ravi answers C and A (score 0.75) in 240 s, then Asha answers C and B (score 2) in 300 s. */
    private int[] twoAttempts() throws Exception {
        // Users must exist on the server before either of them can sign in.
        server.addUser("Ravi Kumar", "ravi@example.com", "9000000002", "secret2");
        server.addUser("Asha Rao", "asha@example.com", "9000000001", "secret1");
        // Ravi's session is current here, so the next submit is recorded as his attempt.
        logIn("9000000002", "secret2");
        // Quant "2" is the key C, giving +1, and Reasoning "0" is a wrong A, giving -0.25, so Ravi
        // scores 0.75 with a 120 s timer on each answered question.
        int ravi = submit(105, 240, "2", "0");
        logIn("9000000001", "secret1");
        // C and B are both right, so Asha scores 1 + 1 = 2 in 300 s.
        int asha = submit(105, 300, "2", "1");
        // The ids are in submit order: index 0 is Ravi's report and index 1 is Asha's.
        return new int[]{ravi, asha};
    }

    @Test
    public void reportFromAttemptedListRanksTwoUsers() throws Exception {
        int[] rids = twoAttempts();
        // The screen that `logIn` queued after Asha's sign-in is followed to reach the dashboard.
        Activity dashboard = follow(logIn("9000000001", "secret1"));
        // The dashboard's bottom tab labels fit on one line each.
        TabLayout tabs = dashboard.findViewById(R.id.tl_bottom_nav);
        // Only TextView children of each tab view are checked, so icon views in a tab are skipped.
        for (int i = 0; i < tabs.getTabCount(); i++)
            for (int c = 0; c < tabs.getTabAt(i).view.getChildCount(); c++)
                if (tabs.getTabAt(i).view.getChildAt(c) instanceof TextView)
                    assertEquals(1, ((TextView) tabs.getTabAt(i).view.getChildAt(c)).getLineCount());
        // The attempted-tests list lives in a fragment of the dashboard, which `fragment` finds by
        // its class.
        GivenTestFragment given = fragment((FragmentActivity) dashboard, GivenTestFragment.class);
        RecyclerView list = given.getView().findViewById(R.id.recyclerview);
        // The list fills after a network load, so rows are read only once at least one is laid
        // out.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Quant and Reasoning Sectional", text(list.getChildAt(0), R.id.l1_title));
        // The regex accepts any mark total without spaces and any whole number of minutes, and the
        // failure message shows the actual text.
        assertTrue(text(list.getChildAt(0), R.id.test_details), text(list.getChildAt(0), R.id.test_details).matches("2 Questions \\| \\S+ Marks \\| \\d+ mins"));
        // Clicking the test opens the report of the signed-in user's attempt, Asha's (rids[1]),
        // not Ravi's.
        list.getChildAt(0).performClick();
        Activity report = follow(dashboard);
        assertEquals(rids[1], report.getIntent().getIntExtra("id", 0));
        waitFor(() -> report.findViewById(R.id.tv_air) != null);

        // Summary: rank 1 of 2, both answered and right.
        assertEquals("1/2", text(report, R.id.tv_air));
        // "2 out of 2" means both of Asha's answers were counted as correct.
        assertEquals("2 out of 2", text(report, R.id.tv_correct));
        // 300 s is shown as 5 minutes and 0 seconds, each padded to two digits.
        assertEquals("05 min 00 sec", text(report, R.id.tv_total_time));

        // Scorecard: "Overall" first, you (2/2) against the topper (yourself), then one tab a section.
        BottomNavigationView nav = report.findViewById(R.id.navigation);
        // Switching the bottom navigation swaps the page, so the scorecard's views appear only
        // after the wait.
        nav.setSelectedItemId(R.id.nav_scorecard);
        waitFor(() -> report.findViewById(R.id.tv_score_m) != null);
        // Asha's score of 2 out of a maximum of 2 marks, one mark per question.
        assertEquals("2/2", text(report, R.id.tv_score_m));
        TabLayout sections = report.findViewById(R.id.tb_section);
        // Three tabs: "Overall" at index 0, then Quant and Reasoning, so Reasoning is at index 2.
        assertEquals(3, sections.getTabCount());
        assertEquals("Reasoning", sections.getTabAt(2).getText().toString());
        // The table: a header row with the column headings, then a row a section.
        RecyclerView table = report.findViewById(R.id.recyclerview);
        // Three rows: the header row plus one row for each of the two sections.
        waitFor(() -> table.getChildCount() == 3);
        assertEquals("Section", text(table.getChildAt(0), R.id.tv_section_name));
        assertEquals("Accuracy", text(table.getChildAt(0), R.id.tv_accuracy));
        assertEquals("Quant", text(table.getChildAt(1), R.id.tv_section_name));
        // A section row's holder bound to the header, as on scrolling, shows the headings again.
        RecyclerView.ViewHolder quant = table.getChildViewHolder(table.getChildAt(1));
        ((RecyclerView.Adapter) table.getAdapter()).bindViewHolder(quant, 0);
        assertEquals("Section", text(quant.itemView, R.id.tv_section_name));
        assertEquals("Accuracy", text(quant.itemView, R.id.tv_accuracy));

        // Leaderboard: Asha above Ravi, with their scores.
        nav.setSelectedItemId(R.id.nav_leader);
        // The leaderboard reuses the id `recyclerview`, so the list is looked up again only after
        // a leaderboard view exists, not taken from the scorecard page.
        waitFor(() -> report.findViewById(R.id.tv_rank) != null);
        RecyclerView board = report.findViewById(R.id.recyclerview);
        waitFor(() -> board.getChildCount() == 2);
        assertEquals("Asha Rao", text(board.getChildAt(0), R.id.tv_name));
        // Rows are ordered by score, highest first: Asha's 2 comes before Ravi's 0.75.
        assertEquals("2", text(board.getChildAt(0), R.id.tv_value));
        assertEquals("Ravi Kumar", text(board.getChildAt(1), R.id.tv_name));
        assertEquals("0.75", text(board.getChildAt(1), R.id.tv_value));
        screenshot(report);
    }

    /** Two hours and five minutes on one answer: every page shows all of it. */
    @Test
    public void reportShowsTheHoursOfALongAttempt() throws Exception {
        server.addUser("Asha Rao", "asha@example.com", "9000000001", "secret1");
        logIn("9000000001", "secret1");
        // Only the Quant answer is sent; 7500 s is 2 h 5 min.
        Activity report = openReport(submit(105, 7500, "2"));
        // Minutes are not wrapped into hours: 7500 / 60 = 125 minutes and 0 seconds.
        assertEquals("125 min 00 sec", text(report, R.id.tv_total_time));
        // The summary shows the time in a second field as well, and it must be the full value
        // there too.
        assertEquals("125 min 00 sec", text(report, R.id.tv_time_taken));
        ((BottomNavigationView) report.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_scorecard);
        waitFor(() -> report.findViewById(R.id.tv_time_you) != null);
        // The scorecard uses the short "m"/"s" form, still without hours.
        assertEquals("125 m 00 s", text(report, R.id.tv_time_taken_m));
        assertEquals("125 m 00 s", text(report, R.id.tv_time_taken_t));
        // Asha is the only user who attempted the test, so the topper's time equals her own.
        assertEquals("125 m 00 s", text(report, R.id.tv_time_you));
        assertEquals("125 m 00 s", text(report, R.id.tv_time_topper));
    }

    /** Reasoning left unanswered, then nothing answered at all: no time per question, no accuracy. */
    @Test
    public void unansweredSectionShowsNoTime() throws Exception {
        server.addUser("Asha Rao", "asha@example.com", "9000000001", "secret1");
        logIn("9000000001", "secret1");
        // Only Quant is answered; `submit` sends no entry for the Reasoning section.
        Activity report = openReport(submit(105, 300, "2"));
        ((BottomNavigationView) report.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_scorecard);
        waitFor(() -> report.findViewById(R.id.tv_time_you) != null);
        ((TabLayout) report.findViewById(R.id.tb_section)).getTabAt(2).select();
        // The Reasoning page is taken from the pager's adapter at the same index as its tab.
        Fragment reasoning = ((FragmentPagerAdapter) ((ViewPager) report.findViewById(R.id.vp_content)).getAdapter()).getItem(2);
        // The page's view exists only after the pager has attached the fragment.
        waitFor(() -> reasoning.getView() != null);
        // A section with no answered question shows zero time.
        assertEquals("00 m 00 s", text(reasoning.getView(), R.id.tv_time_you));
        // With nothing attempted, accuracy is shown as "-" rather than as a number.
        assertEquals("-", text(reasoning.getView(), R.id.tv_accuracy_you));
        // A second attempt with no answers also shows zero time on the summary, even though 300 s
        // is sent as the test time.
        assertEquals("00 min 00 sec", text(openReport(submit(105, 300)), R.id.tv_time_taken));
    }

    @Test
    public void reviewAnswersFromSummary() throws Exception {
        int[] rids = twoAttempts();
        logIn("9000000002", "secret2");
        // Ravi opens his own report, rids[0].
        Activity report = openReport(rids[0]);
        // Visiting the scorecard tab first, as a user may, before going back to the summary.
        BottomNavigationView nav = report.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.nav_scorecard);
        // Returning to the summary rebuilds that page, so its button is looked up again only after
        // the wait.
        nav.setSelectedItemId(R.id.nav_summary);
        waitFor(() -> report.findViewById(R.id.btn_view_results) != null);
        report.findViewById(R.id.btn_view_results).performClick();
        Activity answers = follow(report);
        WebView web = answers.findViewById(R.id.webView);
        // The review page is loaded as data, and the shadow records the last load.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        String quant = html(web);
        // The Quant key is C and Ravi answered C.
        assertTrue(quant, quant.contains("Correct answer:</b> C") && quant.contains("Your answer:</b> C"));
        ((TabLayout) answers.findViewById(R.id.tabs)).getTabAt(1).select();
        // After the tab switch, the last load still holds the Quant page until the Reasoning page
        // replaces it, so the test waits for a change rather than for a non-null value.
        waitFor(() -> !html(web).equals(quant));
        String reasoning = html(web);
        // The Reasoning key is B and Ravi's wrong answer was A.
        assertTrue(reasoning, reasoning.contains("Correct answer:</b> B") && reasoning.contains("Your answer:</b> A"));
    }

    /**
     * The review numbers a section's questions as the test showed them: test 101's sections keep
     * their order, test 102's section is shuffled with the domain salt.
     */
    @Test
    public void reviewNumbersQuestionsAsTheTestShowedThem() throws Exception {
        server.addUser("Asha Rao", "asha@example.com", "9000000001", "secret1");
        logIn("9000000001", "secret1");
        // As Splash does on every start
        Prefs.putString("domain_salt", new Shuffle().getDomainSalt(RuntimeEnvironment.getApplication()));
        // Test 101 is expected to keep its order and test 102 to be shuffled.
        for (int test : new int[]{101, 102}) {
            ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            // The raw test data is fetched with the same client the app uses, then parsed and
            // shuffled as the app would do it.
            String data = ApiClient.getResponseModal(api.getAllTestData(test).execute().body()).getResult().getData();
            // The order InstructionActivity hands to the test engine
            ArrayList<Question> shown = new Shuffle().startTestDataShuffle(new AllTestDataParser().parseData(data))
                    .getArrayItemOne().getSectionDetails().getSectionsList().get(0).getSectionQuestions().getQuestions();
            // No answers are needed, since only the numbering of the review is checked.
            Activity report = openReport(submit(test, 60));
            report.findViewById(R.id.btn_view_results).performClick();
            WebView web = follow(report).findViewById(R.id.webView);
            waitFor(() -> shadowOf(web).getLastLoadData() != null);
            String review = html(web);
            // The question at position n of the shown order must appear in the review as Q(n + 1),
            // because numbering starts at 1.
            for (int n = 0; n < shown.size(); n++) {
                String q = shown.get(n).getQuestionDetail().getQuestion_detail().get("1").getQ_string();
                assertTrue(test + ": " + review, review.contains("<b>Q" + (n + 1) + ".</b> " + q));
            }
            // 101's order as given, 102's shuffled
            assertEquals(test == 101, shown.get(0).getQid().endsWith("01"));
        }
    }

    @Test
    public void rateExamAfterReport() throws Exception {
        int[] rids = twoAttempts();
        // Opening a report shows the rating dialog straight away, so the latest dialog is the
        // rating one.
        openReport(rids[1]);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.rb_rate)).setRating(4);
        // Choosing "hard" is stored on the server as difficulty 3 (checked below).
        rating.findViewById(R.id.li_hard).performClick();
        ((EditText) rating.findViewById(R.id.et_description)).setText("Fair questions");
        rating.findViewById(R.id.send_feedback).performClick();
        // The dialog closes only after the send completes, and then a success toast is shown.
        waitFor(() -> !rating.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_success), ShadowToast.getTextOfLatestToast());
        // The first rating record the server holds must carry the report id, stars, difficulty and
        // comment that were sent.
        JsonObject stored = server.records("ratings").get(0).getAsJsonObject();
        assertEquals(rids[1], stored.get("rid").getAsInt());
        assertEquals(4, stored.get("rating").getAsInt());
        assertEquals(3, stored.get("difficulty").getAsInt());
        assertEquals("Fair questions", stored.get("comment").getAsString());
    }

    @Test
    public void rotatedReportShowsOneSummary() throws Exception {
        server.addUser("Asha Rao", "asha@example.com", "9000000001", "secret1");
        logIn("9000000001", "secret1");
        // Both answers are right, in 60 s.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("id", submit(105, 60, "2", "1"));
        // The controller is kept so that the same activity can be recreated, as a rotation does.
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup().visible();
        waitFor(() -> controller.get().findViewById(R.id.tv_air) != null);
        // `recreate` destroys the activity and builds a new one that loads the report again.
        Activity rotated = controller.recreate().get();
        // Children are counted only after loading ends, so a summary added late would still be
        // counted.
        waitFor(() -> rotated.findViewById(R.id.progressBar4).getVisibility() == View.GONE);
        // Exactly one summary view must exist; a duplicate would mean both loads added one.
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.ll_container)).getChildCount());
    }

    /** Signs in through LoginActivity and waits until it opens the next screen. */
    private Activity logIn(String login, String password) {
        // A fresh LoginActivity is built on each call, so earlier sign-ins leave no field values
        // behind.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Screens started by an earlier sign-in are still queued; drop them.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        ((EditText) activity.findViewById(R.id.editText_email)).setText(login);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        // Sign-in runs asynchronously; the caller gets the activity once a next screen has been
        // queued.
        activity.findViewById(R.id.btn_login).performClick();
        // `peek` leaves the queued intent in place so the caller can still follow it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /** Opens the report the way MainTestEngine does after a submit, and waits for the summary. */
    private Activity openReport(int rid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("id", rid);
        // The title extra is passed as well as the report id, as when the report opens after a
        // submit.
        intent.putExtra("title", "Quant and Reasoning Sectional");
        Activity report = Robolectric.buildActivity(ResultActivity.class, intent).setup().visible().get();
        // The summary is ready once its rank field exists.
        waitFor(() -> report.findViewById(R.id.tv_air) != null);
        return report;
    }

    /**
     * Fetches the test and submits one answer a section as MainTestEngine.submitTest does (testget's
     * X-Device-Test-Auth token, PostAnswer body); returns the report id.
     */
    private int submit(int testId, int seconds, String... answers) throws Exception {
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The test is fetched first because its response carries the auth header that the submit
        // needs.
        Response<String> test = api.getAllTestData(testId).execute();
        // Row i holds the section id and question id for answers[i]; passing more than two answers
        // throws ArrayIndexOutOfBoundsException, and zero answers sends an empty input list.
        String[][] sections = {{"51", "5401"}, {"52", "5402"}};
        ArrayList<UserInput> input = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            SecData secData = new SecData();
            secData.setLangCode("en");
            secData.setQid(sections[i][1]);
            secData.setQtmpl(1);
            // Each answered question gets half of the total time, for example 240 s gives 120 s
            // each.
            secData.setQues_timer(seconds / 2);
            secData.setQState(0);
            // Each answer goes in as a one-element list of option indexes.
            secData.setAnsArr(new ArrayList<>(Arrays.asList(answers[i])));
            UserInput userInput = new UserInput();
            userInput.setSecId(sections[i][0]);
            userInput.setSecData(new ArrayList<>(Arrays.asList(secData)));
            input.add(userInput);
        }
        PostAnswer postAnswer = new PostAnswer();
        postAnswer.setDefaultLanguage("1");
        postAnswer.setTestId(testId);
        // The whole attempt time is sent separately from the per-question timers.
        postAnswer.setTestTime(seconds);
        // The signed-in user is identified by the stored cookie, with "" when none is stored.
        postAnswer.setEgUser(Prefs.getString("cookie", ""));
        postAnswer.setUserInput(input);
        // The token from the test fetch is sent back as the first argument, with the PostAnswer
        // serialized to JSON as the body.
        String body = api.PostAnswers(test.headers().get("X-Device-Test-Auth"),
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(postAnswer))).execute().body();
        // The report id is read from result.data.rid, and a missing key throws a JSONException
        // that fails the test.
        return new JSONObject(body).getJSONObject("result").getJSONObject("data").getInt("rid");
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first fragment of the requested class and fails the test with AssertionError
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, or NullPointerException if no
        // view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String html(WebView web) {
        // The recorded page data is Base64 text, so it is decoded back to HTML before the tests
        // search it.
        return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
    }
}
