/*
 * Runs the whole test-taking flow through the real screens under Robolectric, as a logged-in user:
 * instructions, answering in MainTestEngine, pausing and resuming, reminders, and submitting. The
 * assertions read both the screens and what the server recorded. Every test goes through logIn,
 * directly or through startTest. Later steps look up the live section page among the engine's
 * fragments and tap its views, and click() idles the main looper after each tap so posted work
 * settles before the next read. Two @Before steps reset state that outlives a test. They make
 * spinners report their selection on layout, and they rebuild WorkManager, because pausing
 * schedules reminders that are read back from WorkManager's store.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.app.edugorillatestseries.Fragments.TestEngineFragment;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.Labour;
import com.app.edugorillatestseries.Services.TestEngineService;
import com.app.edugorillatestseries.Views.InstructionActivity;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MainTestEngine;
import com.app.edugorillatestseries.Views.ResultActivity;
import com.app.edugorillatestseries.Views.ShowPlans;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.List;

/**
 * Issue 7: instructions, taking a test, pause and resume, submit, each run as a logged-in user
 * against the stand-in server (test 101: two sections, two languages, every question template).
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, the screens read System.currentTimeMillis from the clock the looper advances, as
// their countdowns do.
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.app.edugorillatestseries.Views")
public class TestTakingJobsTest extends AppRun {

    /** Spinners tell their listener on layout, as on a device, not inside setSelection. */
    @Before
    public void realSpinners() {
        // Set before any screen is built, so every spinner in the test sees it. plainSpinners
        // clears it after the test so the setting does not carry over to other classes in the same
        // JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Starts WorkManager's initializer, as a device does when the app's process starts (Robolectric
     * keeps the last test's instance in its statics and starts no manifest providers).
     */
    @Before
    public void startWorkManager() throws Exception {
        // Both static fields are cleared, so the initializer below creates an instance for this
        // test's application and does not find the one left by the last test.
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // This runs the provider's onCreate, which initializes WorkManager with the current
        // application context.
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Adds a user on the server and logs in through LoginActivity, as the app does. */
    private void logIn() throws Exception {
        // The email and password added here must match the text typed into the login form below.
        server.addUser("Asha Rao", "asha@example.com", "9876543210", "secret12");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.editText_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // The screen that login opens is not used; following it only makes the next steps run
        // after login.
        follow(login);
    }

    /** Opens a test's instructions as the test list does; returns the screen. */
    private static InstructionActivity instructions(int id) {
        // InstructionActivity takes the test from the "id" int extra. The tests below use 101,
        // 102, 103, 105, 107, 108 and 201 for different server cases.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(InstructionActivity.class, i).setup().visible().get();
    }

    /** Waits for a new dialog that holds the view id. */
    private static Dialog dialogWith(int id) {
        // Three conditions must all hold: a dialog exists, it is showing, and it contains the
        // view. An older dialog that is still recorded as latest, or one without the id, keeps the
        // wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The input of the reminder that is still waiting for test 101, read from WorkManager's store. */
    private Data scheduledReminder() {
        try {
            // get() blocks on WorkManager's future, and any failure is rethrown as AssertionError
            // so the test fails. Only an ENQUEUED reminder counts, so a run or cancelled one for
            // test 101 is skipped, and null means none was waiting.
            for (WorkInfo w : WorkManager.getInstance().getWorkInfosByTag("101").get())
                if (w.getState() == WorkInfo.State.ENQUEUED)
                    return WorkManagerImpl.getInstance().getWorkDatabase().workSpecDao().getWorkSpec(w.getId().toString()).input;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** Logs in, reads the test's instructions and starts it; returns the running test. */
    private MainTestEngine startTest(int id) throws Exception {
        logIn();
        InstructionActivity ins = instructions(id);
        // The start button is inside the instructions dialog, not the activity, so the dialog is
        // awaited first.
        dialogWith(R.id.btn_start_test).findViewById(R.id.btn_start_test).performClick();
        MainTestEngine engine = (MainTestEngine) follow(ins);
        // Both conditions are needed: the page can exist before the timer shows. Callers read
        // tv_timer and tap the page as soon as this returns.
        waitFor(() -> section(engine, 0) != null && engine.findViewById(R.id.tv_timer).getVisibility() == View.VISIBLE);
        return engine;
    }

    /** The page of section i. */
    private static View section(MainTestEngine engine, int i) {
        // A fragment counts only if it is a TestEngineFragment with "index" equal to i and its
        // view already exists. The pager can hold other sections or pages whose view is not yet
        // made, and null tells waitFor to keep trying.
        for (Fragment f : engine.getSupportFragmentManager().getFragments())
            if (f instanceof TestEngineFragment && f.getArguments().getInt("index") == i && f.getView() != null) return f.getView();
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps option n (0-based) of the question on the page. */
    private static void option(View page, int n) {
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.options)).getChildAt(n)).getChildAt(1).performClick();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the next read sees the
        // moved-to question and the updated counters.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Nothing is idled here; in these tests a click follows each typed answer, and the click
     * idles.
     */
    private static void type(View page, String s) {
        ((EditText) page.findViewById(R.id.et_answers)).setText(s);
    }

    /** Picks section i in the section spinner, as a tap on its list does. */
    private static void pickSection(MainTestEngine engine, int i) {
        MaterialSpinner spinner = engine.findViewById(R.id.spinner);
        // expand() opens the popup, so its ListView exists to be clicked.
        spinner.expand();
        ListView list = (ListView) spinner.getPopupWindow().getContentView();
        // The open list leaves out the selected item.
        int pos = i > spinner.getSelectedIndex() ? i - 1 : i;
        // Example: with section 0 selected, the open list shows only section 1, so picking 1 taps
        // row 0; with 1 selected, picking 0 also taps row 0.
        list.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readInstructionsPickLanguageAndStart() throws Exception {
        logIn();
        InstructionActivity ins = instructions(101);
        Dialog d = dialogWith(R.id.btn_start_test);
        assertEquals("Bank PO Prelims Mock Test 1", text(d.findViewById(android.R.id.content), R.id.tv_test_name));
        // tv_num_of_ques starts with 6, which matches test 101's two sections of three questions
        // each.
        assertTrue(text(d.findViewById(android.R.id.content), R.id.tv_num_of_ques).startsWith("6 "));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv_marks_distribution)).getAdapter().getItemCount());
        Spinner languages = d.findViewById(R.id.spinner_language);
        assertEquals(2, languages.getCount());
        // Selecting the second language is expected to store 2 as exam_lang_default. The looper is
        // idled because the spinner only tells its listener on layout.
        languages.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Prefs.getInt("exam_lang_default", 0));
        d.findViewById(R.id.btn_start_test).performClick();
        MainTestEngine engine = (MainTestEngine) follow(ins);
        // Starting the test finishes the instructions screen along with opening the engine.
        assertTrue(ins.isFinishing());
        waitFor(() -> section(engine, 0) != null);
        assertEquals("संख्यात्मक अभियोग्यता", ((MaterialSpinner) engine.findViewById(R.id.spinner)).getText().toString());
        // The question palette heads its grid with the same name.
        waitFor(() -> "संख्यात्मक अभियोग्यता".equals(text(engine.getWindow().getDecorView(), R.id.section_name_nav_bar)));
        // Question 3 has no Hindi text: it shows in English.
        View page = section(engine, 0);
        click(page, R.id.button_save_next);
        // Two saves move from question 1 to question 3. Its WebView's last loaded HTML holds the
        // English "7 x 6", because that question has no Hindi text.
        click(page, R.id.button_save_next);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.questions_view)).getLastLoadDataWithBaseURL().data.contains("7 x 6"));
    }

    @Test
    public void refusedTestsShowTheirScreens() throws Exception {
        logIn();
        InstructionActivity locked = instructions(103);
        Dialog d = dialogWith(R.id.btn_right);
        assertEquals("Buy Package", ((TextView) d.findViewById(R.id.btn_right)).getText().toString());
        // Buy Package opens ShowPlans with a positive "id"; the exact value is not checked.
        d.findViewById(R.id.btn_right).performClick();
        Intent plans = shadowOf(locked).getNextStartedActivity();
        assertEquals(ShowPlans.class.getName(), plans.getComponent().getClassName());
        assertTrue(plans.getIntExtra("id", 0) > 0);

        InstructionActivity upcoming = instructions(107);
        // An upcoming test shows test_not_scheduled inside the activity rather than in a dialog,
        // and the image is awaited until a bitmap is set.
        waitFor(() -> upcoming.findViewById(R.id.test_not_scheduled).getVisibility() == View.VISIBLE);
        assertTrue(text(upcoming.findViewById(android.R.id.content), R.id.test_not_found_msg).startsWith("This test is not open yet"));
        waitFor(() -> ((ImageView) upcoming.findViewById(R.id.img_test_not_found)).getDrawable() instanceof BitmapDrawable);

        InstructionActivity closed = instructions(108);
        Dialog c = dialogWith(R.id.tv_body);
        // The dialog can appear before its body text is set, so the text itself is awaited.
        waitFor(() -> ((TextView) c.findViewById(R.id.tv_body)).getText().toString().startsWith("This test closed"));
        c.findViewById(R.id.btn_right).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void takeATestWithGridSectionsCalculatorReportAndTimeUp() throws Exception {
        MainTestEngine engine = startTest(101);
        View page = section(engine, 0);
        // Section 0 of test 101 has three questions; the first is worth +2 and its HTML holds "2 +
        // 2".
        assertEquals("Q. 1/3", text(page, R.id.question_number));
        assertEquals("+2", text(page, R.id.tv_positive_marks));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.questions_view)).getLastLoadDataWithBaseURL().data.contains("2 + 2"));
        // Option 0 is picked and then cleared, so only option 1 is saved as question 1's answer.
        option(page, 0);
        click(page, R.id.clear_response);
        option(page, 1);
        click(page, R.id.button_save_next);
        assertEquals("Q. 2/3", text(page, R.id.question_number));
        // answer_later moves on the way a save does, but leaves question 2 counted under "later"
        // rather than attempted.
        click(page, R.id.answer_later);
        assertEquals("Q. 3/3", text(page, R.id.question_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.et_answers).getVisibility());
        // The counters are updated after the moves, so they are awaited: one attempted (question
        // 1) and one for later (question 2).
        waitFor(() -> "1".equals(text(engine.getWindow().getDecorView(), R.id.count_attempted)));
        assertEquals("1", text(engine.getWindow().getDecorView(), R.id.count_solve_later));

        // The grid jumps back to question 1.
        RecyclerView grid = engine.findViewById(R.id.recyclerview_grid);
        // The grid has one cell per question of the current section, so the wait is for its three
        // cells to be laid out.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.list_item_textview).performClick();
        assertEquals("Q. 1/3", text(page, R.id.question_number));

        // Section 1 has its own page, and its numbering starts again at 1.
        pickSection(engine, 1);
        waitFor(() -> "Reasoning and English".equals(text(engine.getWindow().getDecorView(), R.id.section_name_nav_bar)));
        View page2 = section(engine, 1);
        assertEquals("Q. 1/3", text(page2, R.id.question_number));

        engine.findViewById(R.id.imgBtnCal).performClick();
        WebView calc = dialogWith(R.id.webView).findViewById(R.id.webView);
        assertEquals("file:///android_asset/calculator/calculator.html", shadowOf(calc).getLastLoadedUrl());
        // The calculator dialog is dismissed by hand so that later dialogWith calls find the next
        // dialog as latest.
        ShadowDialog.getLatestDialog().dismiss();

        page2.findViewById(R.id.ll_report_question).performClick();
        Dialog report = dialogWith(R.id.et_description);
        // An empty description gives the enter_description toast and keeps the dialog open. With
        // text, the dialog closes once the report is sent, and the server records qid 5004, the
        // first question of section 1.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals(engine.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_description)).setText("Option C is cut off");
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !report.isShowing());
        JsonObject sent = server.records("question_reports").get(0).getAsJsonObject();
        assertEquals("5004", sent.get("qid").getAsString());
        assertEquals("Option C is cut off", sent.get("desc").getAsString());

        engine.findViewById(R.id.button_instruction).performClick();
        Dialog help = dialogWith(R.id.btn_start_test);
        // Opened from a running test, the instructions dialog hides its start button.
        assertEquals(View.GONE, help.findViewById(R.id.btn_start_test).getVisibility());
        help.dismiss();

        // Time up submits what was answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1201));
        waitFor(() -> server.records("attempts").size() == 1);
        dialogWith(R.id.btn_proceed);
        assertEquals(2.0, server.records("attempts").get(0).getAsJsonObject().get("score").getAsDouble(), 1e-9);
    }

    @Test
    public void sectionTimedTestRefusesSectionChange() throws Exception {
        logIn();
        InstructionActivity ins = instructions(105);
        dialogWith(R.id.btn_start_test).findViewById(R.id.btn_start_test).performClick();
        MainTestEngine engine = (MainTestEngine) follow(ins);
        waitFor(() -> section(engine, 0) != null);
        // In section-timed test 105, tapping the section spinner shows the alert_msg dialog, and
        // the pager stays on item 0.
        engine.findViewById(R.id.spinner).performClick();
        assertEquals(engine.getString(R.string.alert_msg),
                ((TextView) dialogWith(android.R.id.message).findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) engine.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void pauseExitResumeFromListAndReminderThenDelete() throws Exception {
        MainTestEngine engine = startTest(101);
        View page = section(engine, 0);
        option(page, 1);
        click(page, R.id.button_save_next);
        // 30 s in, question 2 is left for later; paused 20 s on: Resume goes on from the time shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(page, R.id.answer_later);
        click(page, R.id.button_previous);
        // The screens are instrumented to read this looper clock (see @Config), so these 50 s
        // count against the test's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The countdown's seconds; its tick may fall a second either side of the clock's.
        int left = LocalTime.parse(text(engine.getWindow().getDecorView(), R.id.tv_timer)).toSecondOfDay();

        engine.findViewById(R.id.button_pause).performClick();
        Dialog pause = dialogWith(R.id.btn_resume);
        pause.findViewById(R.id.btn_resume).performClick();
        assertFalse(pause.isShowing());
        // Resume puts back the countdown to within a second of the value read before pausing, and
        // leaves no saved exam.
        assertEquals(left, LocalTime.parse(text(engine.getWindow().getDecorView(), R.id.tv_timer)).toSecondOfDay(), 1);
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());

        engine.findViewById(R.id.button_pause).performClick();
        dialogWith(R.id.btn_exit).findViewById(R.id.btn_exit).performClick();
        // Exit saves the exam under "101", with test_time set to the seconds left, and schedules
        // exactly one reminder tagged with the same id.
        assertEquals("[101]", new ExamPauseHelper().getSavedExamList().toString());
        assertEquals(left, Integer.parseInt(new ExamPauseHelper().getExam("101").getAllTestData().getArrayItemOne().getTest_time()), 1);
        List<WorkInfo> reminders = WorkManager.getInstance().getWorkInfosByTag("101").get();
        assertEquals(1, reminders.size());
        MainDashboard dash = (MainDashboard) follow(engine);

        // The paused tab lists the test; resuming reopens it with its answer.
        RecyclerView list = dash.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bank PO Prelims Mock Test 1", text(list.getChildAt(0), R.id.l1_title));
        list.getChildAt(0).findViewById(R.id.button_start_test).performClick();
        MainTestEngine resumed = (MainTestEngine) follow(dash);
        waitFor(() -> section(resumed, 0) != null);
        // The resumed test opens on question 2 with one attempted, as saved, and resuming removes
        // the saved copy.
        assertEquals("Q. 2/3", text(section(resumed, 0), R.id.question_number));
        waitFor(() -> "1".equals(text(resumed.getWindow().getDecorView(), R.id.count_attempted)));
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());
        resumed.findViewById(R.id.button_instruction).performClick();
        Dialog help = dialogWith(R.id.tv_heading);
        // After a resume, the instructions dialog shows tv_heading.
        assertEquals(View.VISIBLE, help.findViewById(R.id.tv_heading).getVisibility());
        help.dismiss();

        // Paused again: an hour later the reminder shows, and its first action reopens the test.
        resumed.findViewById(R.id.button_pause).performClick();
        dialogWith(R.id.btn_exit).findViewById(R.id.btn_exit).performClick();
        // scheduledReminder blocks on WorkManager's future, so it runs on a pool thread, and get()
        // joins its result here.
        Data examData = CompletableFuture.supplyAsync(this::scheduledReminder).get();
        // The reminder worker is run directly with the saved input, so the test does not wait out
        // the hour.
        new Labour(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(), examData, Collections.emptyList(),
                null, 0, null, null, null, null, null)).doWork();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(nm).getAllNotifications().get(0);
        // The notification must be posted on a channel that exists, as Android requires from API
        // 26.
        assertNotNull(nm.getNotificationChannel(reminder.getChannelId()));
        Intent ok = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        // The first action's PendingIntent holds an intent for TestEngineService; handling it on
        // the service does what a tap on the action would.
        Robolectric.buildIntentService(TestEngineService.class, ok).create().handleIntent();
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Activities started earlier can still be queued on the application, so the queue is
        // drained until the MainTestEngine intent appears.
        while (reopened != null && !MainTestEngine.class.getName().equals(reopened.getComponent().getClassName()))
            reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(reopened);

        // Deleting removes it from the list.
        MainDashboard dash2 = (MainDashboard) follow(resumed);
        RecyclerView list2 = dash2.findViewById(R.id.recyclerview);
        waitFor(() -> list2.getChildCount() == 1);
        list2.getChildAt(0).findViewById(R.id.button_remove_test).performClick();
        // Removing asks for confirmation and btn_left confirms it; after that tv_empty shows and
        // no exam stays saved.
        dialogWith(R.id.btn_left).findViewById(R.id.btn_left).performClick();
        waitFor(() -> dash2.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());
    }

    @Test
    public void pausedHindiTestResumesInHindiAfterAnEnglishTestsInstructions() throws Exception {
        // Test 201 is the Hindi test, and pausing and exiting saves it.
        MainTestEngine engine = startTest(201);
        engine.findViewById(R.id.button_pause).performClick();
        dialogWith(R.id.btn_exit).findViewById(R.id.btn_exit).performClick();
        MainDashboard dash = (MainDashboard) follow(engine);
        // An English-only test's instructions are read and left; then the paused test is resumed.
        InstructionActivity english = instructions(102);
        // English-only test 102's instructions are opened and left. The resumed 201 must still
        // show its Hindi section name, not fall back to English.
        dialogWith(R.id.btn_start_test).dismiss();
        english.finish();
        RecyclerView list = dash.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.button_start_test).performClick();
        MainTestEngine resumed = (MainTestEngine) follow(dash);
        waitFor(() -> section(resumed, 0) != null);
        assertEquals("बाल विकास", ((MaterialSpinner) resumed.findViewById(R.id.spinner)).getText().toString());
    }

    @Test
    public void leftWhileStartingThenResumedWithTheFullTime() throws Exception {
        logIn();
        // Reopened after its process was recreated, the test's data is gone: the screen says so and closes.
        MainTestEngine lost = Robolectric.buildActivity(MainTestEngine.class, new Intent(RuntimeEnvironment.getApplication(),
                MainTestEngine.class).putExtra("bigdata:synccode", -1)).setup().get();
        // The intent carries only a bigdata:synccode extra with no data behind it. The screen
        // toasts test_data_missing and finishes on its own.
        waitFor(lost::isFinishing);
        assertEquals(lost.getString(R.string.test_data_missing), ShadowToast.getTextOfLatestToast());

        // A minute on the instructions, then the user leaves the app while the test is starting.
        InstructionActivity ins = instructions(101);
        // This minute on instructions must not count against the test; the last assertion expects
        // the full 1200 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        dialogWith(R.id.btn_start_test).findViewById(R.id.btn_start_test).performClick();
        // A one-slot array lets the lambda keep the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(ins).getNextStartedActivity()) != null);
        ActivityController<MainTestEngine> run;
        // The order matters: the engine is paused and stopped only once its ProgressDialog shows,
        // and all of it happens while this thread holds the server's monitor.
        synchronized (server) {
            run = Robolectric.buildActivity(MainTestEngine.class, next[0]).setup().visible();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            run.pause().stop();
        }
        // Two seconds of real time pass after the monitor is released, while the screen stays
        // stopped.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
        // Back in the app, Resume starts the test with all its time.
        run.restart().resume();
        MainTestEngine engine = run.get();
        dialogWith(R.id.btn_resume).findViewById(R.id.btn_resume).performClick();
        waitFor(() -> section(engine, 0) != null && engine.findViewById(R.id.tv_timer).getVisibility() == View.VISIBLE);
        // 1200 s is test 101's full time: neither the minute on instructions nor the stopped time
        // is taken off, within a second.
        assertEquals(1200, LocalTime.parse(text(engine.getWindow().getDecorView(), R.id.tv_timer)).toSecondOfDay(), 1);
    }

    @Test
    public void answerEveryTemplateSubmitAndServerScores() throws Exception {
        MainTestEngine engine = startTest(101);
        View page = section(engine, 0);
        option(page, 1);                          // 5001 single choice: right (+2)
        click(page, R.id.button_save_next);
        option(page, 0);                          // 5002 multiple choice: 0 and 2, right (+2)
        option(page, 1);
        option(page, 2);
        // Tapping option 1 twice toggles it off, so 5002 ends with options 0 and 2.
        option(page, 1);
        click(page, R.id.answer_later);
        type(page, "42");                         // 5003 numeric: right (+3)
        click(page, R.id.button_save_next);      // last of the section: offers the next section
        waitFor(() -> section(engine, 1) != null && "Reasoning and English".equals(text(engine.getWindow().getDecorView(), R.id.section_name_nav_bar)));
        View page2 = section(engine, 1);
        option(page2, 3);                         // 5004 single choice: wrong (-0.5)
        click(page2, R.id.button_save_next);
        type(page2, "sad");                       // 5005 text, changed to "glad": right (+2)
        click(page2, R.id.button_save_next);
        // 5006 has an option more than 5004: the added one runs its page's script as the others do.
        ViewGroup added = (ViewGroup) ((ViewGroup) ((ViewGroup) page2.findViewById(R.id.options)).getChildAt(4)).getChildAt(0);
        assertTrue(((WebView) added.getChildAt(1)).getSettings().getJavaScriptEnabled());
        click(page2, R.id.button_previous);
        type(page2, "glad");
        click(page2, R.id.button_save_next);

        engine.findViewById(R.id.button_submit).performClick();
        // Submit asks for confirmation through btn_right, then shows the summary dialog with
        // btn_proceed.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        View summary = dialogWith(R.id.btn_proceed).findViewById(R.id.tv_num_of_ques).getRootView();
        // Of 6 questions, 4 are answered (5001, 5003, 5004, 5005). 5002 is answered but marked, so
        // it counts under review, not answered. 5006 is unanswered, and none is left unvisited.
        assertEquals("6", text(summary, R.id.tv_num_of_ques));
        assertEquals("4", text(summary, R.id.tv_answered));
        assertEquals("1", text(summary, R.id.tv_not_answered));
        assertEquals("1", text(summary, R.id.tv_mark_for_review));
        assertEquals("0", text(summary, R.id.tv_not_visited));

        JsonObject attempt = server.records("attempts").get(0).getAsJsonObject();
        // 8.5 = 2 + 2 + 3 - 0.5 + 2; 5006 was not answered and adds nothing.
        assertEquals(8.5, attempt.get("score").getAsDouble(), 1e-9);
        // Chosen options are sent as 0-based index strings and typed answers as their text. 5005
        // holds "glad", the changed answer, and 5006 is absent.
        assertEquals("{\"5001\":[\"1\"],\"5002\":[\"0\",\"2\"],\"5003\":[\"42\"],\"5004\":[\"3\"],\"5005\":[\"glad\"]}",
                attempt.get("answers").toString());
        assertEquals("[\"5002\"]", attempt.get("marked").toString());

        summary.findViewById(R.id.btn_proceed).performClick();
        Intent result = shadowOf(engine).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // ResultActivity is opened with the server's rid for this attempt, and submitting leaves
        // no saved paused exam.
        assertEquals(attempt.get("rid").getAsInt(), result.getIntExtra("id", 0));
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());
    }
}
