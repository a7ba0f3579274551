/*
 * Runs one sitting of a test. It loads the test data handed over through ResultIPC and shows each
 * section as a page with a question grid in a side drawer. It counts down either the whole test's
 * time or each section's own time, and posts the answers when the user submits or the time runs
 * out. startTest builds the pages and starts the first clock once the server accepts the start;
 * page changes then rebuild the grid. Pausing takes the elapsed seconds off the stored remaining
 * time and saves a copy through ExamPauseHelper. current_fragment, start_time, allTestData and
 * answers are shared by all these paths.
 */
package com.app.edugorillatestseries.Views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Adapter.QuestionsGridAdapter;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.CustomDialogs.GeneralInstructionDialog;
import com.app.edugorillatestseries.Fragments.TestEngineFragment;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Helpers.ResultIPC;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.Answers.Answers;
import com.app.edugorillatestseries.Modals.Answers.Section;
import com.app.edugorillatestseries.Modals.Answers.SingleQuestion;
import com.app.edugorillatestseries.Modals.ExamDataModal;
import com.app.edugorillatestseries.Modals.PostAnswer.PostAnswer;
import com.app.edugorillatestseries.Modals.PostAnswer.SecData;
import com.app.edugorillatestseries.Modals.PostAnswer.UserInput;
import com.app.edugorillatestseries.Modals.QuestionGridModal;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.Sections;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.pixplicity.easyprefs.library.Prefs;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.RoundedRectangle;
import com.takusemba.spotlight.target.CustomTarget;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import needle.Needle;
import needle.UiRelatedTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Owns one test session from load to submit. The views bound below are the header clock, the
 * section spinner, the drawer's per-section counters and the action buttons.
 */
public class MainTestEngine extends EduGorillaBaseAppCompatActivity {
    /**
     * True when each section has its own time limit. The clock then restarts for each page, the
     * spinner refuses manual section changes, and the submit dialog counts the sections still
     * ahead. Set from the loaded test data.
     */
    public boolean isSecTime = false;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.tv_timer)
    TextView countdown_timer;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.spinner)
    MaterialSpinner spinner_tst;
    /**
     * Area around the clock; used here only as the third showcase target.
     */
    @BindView(R.id.linearLayout15)
    LinearLayout time_limit;
    /**
     * Row holding the section spinner; used here only as the first showcase target.
     */
    @BindView(R.id.ll_spinner)
    LinearLayout ll_spinner;
    @BindView(R.id.section_name_nav_bar)
    TextView nav_section_name;
    /**
     * The counters from here to count_solve_later_answered show the current section's totals,
     * refreshed by setUpGrid after Section.setAllcount.
     */
    @BindView(R.id.count_not_attmt)
    TextView count_not_attempted;
    @BindView(R.id.count_not_ans)
    TextView count_not_answered;
    @BindView(R.id.count_attempted)
    TextView count_attempted;
    @BindView(R.id.count_solve_later)
    TextView count_solve_later;
    @BindView(R.id.count_solve_later_answered)
    TextView count_solve_later_answered;

    @BindView(R.id.tv_exam_title)
    TextView exam_title;
    @BindView(R.id.drawer_icon)
    ImageView drawer_icon;
    @BindView(R.id.tv_text_time_left)
    TextView tv_text_time_left;
    @BindView(R.id.button_submit)
    Button submit;
    @BindView(R.id.button_instruction)
    Button button_instruction;
    @BindView(R.id.button_pause)
    Button button_pause;
    @BindView(R.id.imgBtnCal)
    ImageButton btnCalculator;
    /**
     * Analytics tracker taken from the application object. It receives the screen view, the start
     * and submit events, and the load timings.
     */
    Tracker mTracker;

    /**
     * Null until the background load finishes in onCreate. Many handlers dereference it, so
     * intiatePause checks for null first.
     */
    private AllTestData allTestData;
    /**
     * The countdown now running, if any. Each new clock replaces this reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * Index of the section page on screen. It indexes both the test's section list and answers'
     * section list, so the two lists must keep the same order.
     */
    private int current_fragment;
    private Context context;
    /**
     * Number of sections in the test. The submit dialog uses it to count the sections after the
     * current one.
     */
    private int total_section;
    private int test_id = 0;
    /**
     * Whether the showcase still has to run. It is read from the ShowCase preferences and defaults
     * to true; testShowCase writes false there when the tour ends.
     */
    private Boolean traverseFlag = false;
    /**
     * Stays null until the first pause. onPause and startTest check whether it is showing, so that
     * a second pause or a clock hidden behind it does not start.
     */
    Dialog pauseDialog = null;
    /**
     * Wall-clock ms at which the current countdown started, or 0 while no clock runs. intiatePause
     * subtracts it from the current time to get the seconds used.
     */
    private long start_time;
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private ArrayList<TestEngineFragment> testEngineFragmentList;
    public Answers answers;
    /**
     * Dialog with the per-status totals, shown after a successful submit.
     */
    private Dialog testResultSummaryDialog;
    private String current_section_name = "";
    /**
     * Set when the pages are built in startTest. submitTest reports the seconds from here to
     * submission as the test time.
     */
    private long startTime = 0;
    /**
     * Set once the user proceeds to the result screen. The onPause that follows then neither saves
     * a paused copy nor shows the pause dialog.
     */
    private boolean to_be_deleted = false;
    /**
     * Snapshot handed to ExamPauseHelper by the last pause. The pause dialog's exit button reads
     * it for the reminder.
     */
    private ExamDataModal examDataModal;
    private ExamPauseHelper examPauseHelper;
    /**
     * Seconds taken off the remaining time by the last intiatePause call.
     */
    private long time_diff;
    /**
     * Reference time for the load timings. It is set in onCreate and reset in submitTest, so each
     * timing covers only its own phase.
     */
    long init_mili_time;
    /**
     * Distinguishes the first onResume, which comes while the data is still loading, from later
     * returns to the screen.
     */
    boolean firstLoad = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that this activity's inflated views pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and the layout are set up first, before any bound view is touched.
        super.onCreate(savedInstanceState);
        init_mili_time = System.currentTimeMillis();
        // The title feature has to be requested before setContentView; the platform rejects the
        // request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_test_engine);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        context = this;
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Test Engine");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The start event is labelled with the package name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("StartTest")
                .setLabel(getPackageName())
                .build());


        // The TalvoNix event is sent only when the package name contains "edugorilla".
        if (getPackageName().contains("edugorilla")) {
            TalvoNix.onSimpleEvent("StartTest");
        }
        sharedPreferences = getSharedPreferences("ShowCase", MODE_PRIVATE);
        // Defaults to true, so the showcase counts as not yet seen until testShowCase records
        // otherwise.
        traverseFlag = sharedPreferences.getBoolean("Test-traverse", true);
        changeStatusBarColor();
        // The drawer opens from the END edge, so the same edge is checked and toggled.
        drawer_icon.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
        });
        // Asks before submitting. Without section timing, or on the last section, the plain
        // confirmation is shown; otherwise the message states how many sections come after the
        // current one.
        submit.setOnClickListener(view -> {
            closeDrawer();
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            if (!isSecTime) {
                customAlertDialog.setBody(getString(R.string.submit_test_confir));
            } else {
                // Sections after the current one. For example, with 4 sections on index 1 this
                // gives 4 - 1 - 1 = 2, and on index 3 it gives 0.
                int leftSection = total_section - current_fragment - 1;
                if (leftSection == 0) {
                    customAlertDialog.setBody(getString(R.string.submit_test_confir));
                } else {
                    customAlertDialog.setBody(getString(R.string.text_num_of_unattempted) + leftSection + getString(R.string.warning_submit_test_section_left));
                }
            }
            customAlertDialog.setButton1(getString(R.string.text_no), v -> customAlertDialog.dismiss());
            // Submits the shared answers, then closes the dialog. The submit path cancels the
            // clock and shows its own progress dialog.
            customAlertDialog.setButton3(getString(R.string.submit), v -> {
                submitTest(answers);
                customAlertDialog.dismiss();
            });
            customAlertDialog.show();
        });

        testEngineFragmentList = new ArrayList<>();


        button_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawer();

                // The instruction dialog is shown only while the activity is alive, so no window
                // is attached to a finishing activity.
                if (context instanceof Activity && !((Activity) context).isFinishing() && isActivityRunning()) {

                    GeneralInstructionDialog dialog = new GeneralInstructionDialog(context, allTestData, true, ResultIPC.INSTANCE.getInstructionModal());
                    dialog.show();
                }
            }
        });


        // The pause button takes the same path as leaving the screen, but here the pause dialog is
        // always requested.
        button_pause.setOnClickListener(view -> intiatePause(true));


        // The test data is fetched off the main thread. Views are touched only in
        // thenDoUiRelatedWork, which runs on the UI thread.
        Needle.onBackgroundThread().execute(new UiRelatedTask<AllTestData>() {
            @Override
            protected AllTestData doWork() {
                // The extra holds the key under which the launching screen stored the data in
                // ResultIPC. It is unboxed straight to int, so the extra must be present.
                int syncCode = ((int) getIntent().getSerializableExtra("bigdata:synccode"));
                AllTestData data = ResultIPC.INSTANCE.getLargeData(syncCode);
                // A null result is only logged here; thenDoUiRelatedWork then closes the screen.
                if (data != null) {
                    // The test name and id are attached to the start event and stored as the last
                    // attempted test on the user's profile in MoEHelper.
                    Properties properties = new Properties();
                    properties.addAttribute("test_name", data.getArrayItemOne().getTest_name());
                    properties.addAttribute("test_id", data.getArrayItemOne().getTest_id());
                    properties.addAttribute("app_name", getString(R.string.app_name));
                    properties.addAttribute("app_package", getPackageName());
                    Context context = MainTestEngine.this.getApplicationContext();
                    MoEHelper.getInstance(context).trackEvent("start_test", properties);

                    MoEHelper.getInstance(context).setUserAttribute("last_attempted_test_id", data.getArrayItemOne().getTest_id());
                    MoEHelper.getInstance(context).setUserAttribute("last_attempted_test_name", data.getArrayItemOne().getTest_name());

                } else {
                    ((AppController) getApplication()).getDefaultTracker()
                            .send(new HitBuilders.ExceptionBuilder()
                                    .setDescription(
                                            "MainTestEngine.java : allTestData is null")
                                    .setFatal(false)
                                    .build()
                            );
                }
                return data;
            }

            @Override
            protected void thenDoUiRelatedWork(AllTestData data) {
                // Without the test's data (the process was recreated, or another screen replaced
                // it) there is nothing to show: the user is told and the screen closes.
                if (data == null) {
                    Toast.makeText(context, getString(R.string.test_data_missing), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                allTestData = data;
                // A test resumed from the paused list may lack the exam language that another
                // test's instructions saved since; its first language is then used, as the
                // instructions do for a single-language test.
                if (!allTestData.getArrayItemThree().getArrayItemThreeList().contains(String.valueOf(Prefs.getInt("exam_lang_default", 0)))) {
                    Prefs.putInt("exam_lang_default", Integer.parseInt(allTestData.getArrayItemThree().getArrayItemThreeList().get(0)));
                }

                if (context instanceof Activity && !((Activity) context).isFinishing() && isActivityRunning()) {


                    // The calculator button stays invisible rather than gone when the test has no
                    // calculator flag, so the header keeps its layout.
                    if (allTestData.getArrayItemFour() != null && allTestData.getArrayItemFour().isShow_calculator()) {
                        btnCalculator.setVisibility(View.VISIBLE);
                    } else {
                        btnCalculator.setVisibility(View.INVISIBLE);
                    }

                }
                // Keeps only the answer sections whose id also occurs in the test's section list,
                // in the answers' own order. For example, answers A, B, C against test sections A,
                // C leaves A, C. A section id listed twice in the test adds that answer section
                // twice.
                answers = allTestData.getAnswers();
                ArrayList<Section> secList = answers.getSectionList();
                ArrayList<Section> tempSecList = new ArrayList<>();
                ArrayList<Sections> actualList = allTestData.getArrayItemOne().getSectionDetails().getSectionsList();
                for (int i = 0; i < secList.size(); i++) {
                    Section answerSection = secList.get(i);
                    for (int j = 0; j < actualList.size(); j++) {
                        Sections testSection = actualList.get(j);
                        if (answerSection.getSection_id().equals(testSection.getSection_id())) {
                            tempSecList.add(answerSection);
                        }
                    }
                }
                answers.setSectionList(tempSecList);
                // These values must be set before any page change or clock reads them; startTest,
                // called below, relies on them.
                isSecTime = allTestData.getArrayItemOne().isSec_timing();
                total_section = data.getArrayItemOne().getSectionDetails().getSectionsList().size();
                test_id = Integer.parseInt(allTestData.getArrayItemOne().getTest_id());

                // A touch listener that consumes every touch stops swiping. Pages change only
                // through setCurrentItem, called from the spinner and changeTab.
                viewPager.setOnTouchListener((v, mv) -> true);


                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Every page change updates the shared index first, because setUpGrid and
                        // the clock below read it.
                        current_fragment = position;
                        setUpGrid();

                        if (isSecTime) {
                            tv_text_time_left.setText(context.getString(R.string.sec_time_lefet));
                            // With section timing, each newly selected section gets a fresh clock
                            // from its stored remaining seconds, which pauses and onFinish keep up
                            // to date.
                            setUpCountDownTimer(String.valueOf(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The start request is sent only after the fields above are set, because its
                // response builds the pages from allTestData.
                startTest();
            }
        });

        btnCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogForCalculator();
            }
        });


    }

    /**
     * Opens a cancelable dialog with the calculator page bundled in the app's assets, shown in a
     * WebView.
     */
    private void showDialogForCalculator() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.calculator_popup);
        dialog.setCancelable(true);
        ImageView fab = dialog.findViewById(R.id.fab);
        WebView webView = dialog.findViewById(R.id.webView);
        // Links followed inside the calculator page load in the same WebView instead of leaving
        // the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/calculator/calculator.html");
        // Enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // The floating button cancels the dialog, just as a back press or an outside tap does.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Stops the clock and sets start_time to 0, so a later intiatePause finds no running time to
     * deduct, then shows the pause dialog.
     */
    private void initPauseView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        start_time = 0;
        showPauseDialog();

    }

    public void intiatePause(boolean showPauseView) {

        // Without loaded data there is nothing to save or deduct from, so the user is told and
        // nothing changes.
        if (allTestData == null) {
            Toast.makeText(this, "Error while pausing the test.", Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh snapshot on each pause carries the test data, the current answers, the test name
        // and id, and the save time in ms.
        examDataModal = new ExamDataModal();
        examDataModal.setAllTestData(allTestData);
        // Whole seconds since setUpCountDownTimer last started the clock. For example, started at
        // 1,000,000 ms and paused at 1,125,400 ms gives 125. A start_time of 0 means no clock is
        // running (not started yet, or paused), so no time has passed.
        time_diff = start_time == 0 ? 0 : (System.currentTimeMillis() - start_time) / 1000;
        // The deducted seconds move the reference on, so a later pause deducts only what came after.
        start_time += time_diff * 1000;
        examDataModal.setId((allTestData.getArrayItemOne().getTest_id()));
        examDataModal.setTime(System.currentTimeMillis());
        examDataModal.setExamName(allTestData.getArrayItemOne().getTest_name());
        examDataModal.setAnswers(answers);

        // After proceeding to the results, no paused copy is written, so a finished test does not
        // show up again in the paused list.
        if (!to_be_deleted) {
            examPauseHelper = new ExamPauseHelper();
            examPauseHelper.saveExam(examDataModal, true);
            examPauseHelper.setInstructionModal(ResultIPC.INSTANCE.getInstructionModal());
        }

        if (isSecTime) {
            // Section timing deducts only from the section on screen. For example, a section with
            // 900 s left, paused after 125 s, keeps 775 s.
            int res = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time() - ((int) time_diff);
            Timber.d("TIME DIFFERENCE: %s -- %s", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time(), res);
            allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).setSec_time(res);
        } else {
            // Whole-test timing keeps the time as a decimal string. For example, "3600" less 125 s
            // becomes "3475".
            String res = String.valueOf(Integer.valueOf(allTestData.getArrayItemOne().getTest_time()) - ((int) time_diff));
            allTestData.getArrayItemOne().setTest_time(res);
        }

        // With showPauseView false the time and saved copy are still updated, but no dialog is
        // shown and the timer keeps running. A finishing screen shows no dialog either.
        if (showPauseView && !to_be_deleted && !isFinishing())
            initPauseView();

    }

    /**
     * Moves to the next section if there is one, otherwise offers to submit. For example, with 3
     * sections, index 1 moves to 2, while index 2 opens the dialog.
     */
    public void changeTab() {
        if (current_fragment < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
            // The spinner is set first so its label matches the page that setCurrentItem then
            // selects; onPageSelected updates the grid and the clock.
            spinner_tst.setSelectedIndex(current_fragment + 1);
            viewPager.setCurrentItem(current_fragment + 1);
        } else {
            // On the last section the user either submits or dismisses and stays.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(context.getString(R.string.no_more_sections));
            customAlertDialog.setButton1(context.getString(R.string.text_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.setButton3(context.getString(R.string.submit), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAlertDialog.dismiss();
                    submitTest(answers);
                }
            });
            customAlertDialog.show();
        }
    }


    /**
     * Tells the user that sections cannot be picked by hand while each has its own time; the
     * spinner's click handler shows this.
     */
    public void showAlertDialogForSectionTiming() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert)
                .setMessage(R.string.alert_msg)
                .setPositiveButton(R.string.text_okk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Rebuilds the drawer for the current section: the section name, a six-column grid of question
     * numbers and the five status counters.
     */
    public void setUpGrid() {
        RecyclerView question_grid;

        // The section name is looked up under the chosen exam language, as the section spinner does.
        current_section_name = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0)));
        question_grid = findViewById(R.id.recyclerview_grid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        question_grid.setLayoutManager(gridLayoutManager);
        question_grid.setVisibility(View.VISIBLE);

        // The grid items are built off the main thread. The adapter and the counters are set on
        // the UI thread once the list is ready.
        Needle.onBackgroundThread().execute(new UiRelatedTask<ArrayList<QuestionGridModal>>() {
            @Override
            protected ArrayList<QuestionGridModal> doWork() {
                return getData();
            }

            @Override
            protected void thenDoUiRelatedWork(ArrayList<QuestionGridModal> data) {
                // A new adapter is made on every call with the current section's items and index,
                // so the grid always shows the section on screen.
                QuestionsGridAdapter adapterGrid = new QuestionsGridAdapter(data, MainTestEngine.this, testEngineFragmentList, current_fragment);
                question_grid.setAdapter(adapterGrid);
                adapterGrid.notifyDataSetChanged();

                // The same answers section is read again for the counters; setAllcount recomputes
                // its totals from the question statuses first.
                Section s = answers.getSectionList().get(current_fragment);
                s.setAllcount();
                count_attempted.setText(String.valueOf(s.getCount_attempted()));
                count_not_answered.setText(String.valueOf(s.getCount_unanswered()));
                count_not_attempted.setText(String.valueOf(s.getCount_not_attempted()));
                count_solve_later.setText(String.valueOf(s.getCount_solve_later_not_answered()));
                count_solve_later_answered.setText(String.valueOf(s.getCount_solve_later_answered()));
                nav_section_name.setText(current_section_name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the app's default language when the screen goes away.
        LocaleHelper.setDefaultLang(context);
    }


    public void closeDrawer() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * Builds one grid item per question in the current section, numbered from 1. For example, 3
     * questions give the items "1", "2" and "3", each carrying its status and whether it is the
     * current question.
     */
    private ArrayList<QuestionGridModal> getData() {
        ArrayList<QuestionGridModal> list = new ArrayList<>();
        Section section = answers.getSectionList().get(current_fragment);
        // Recounts the section's totals before its list is read.
        section.setAllcount();
        for (int i = 0; i < section.getAnswers_list().size(); i++) {
            QuestionGridModal model = new QuestionGridModal();
            model.setType(section.getAnswers_list().get(i).getStatus());
            model.setCurrentQuestion(section.getAnswers_list().get(i).isCuurent());
            model.setText(String.valueOf(i + 1));
            list.add(model);
        }

        return list;
    }


    /**
     * A back press first closes an open drawer; only a second press asks about leaving.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            showExitConfirmDialog(1);
        }
    }

    /**
     * typeOfExit 1 asks whether to exit, and 0 warns about leaving without submitting; any other
     * value leaves the message empty. "Yes" finishes without submitting. The onPause that follows
     * still saves a paused copy, because intiatePause skips only the dialog for a finishing
     * screen.
     */
    private void showExitConfirmDialog(int typeOfExit) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainTestEngine.this).create();
        if (typeOfExit == 1) {
            alertDialog.setMessage(getString(R.string.text_do_you_really_want_to_exit));
        } else if (typeOfExit == 0) {
            alertDialog.setMessage(context.getString(R.string.without_submit_exit));
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            finish();
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no), (dialogInterface, which) -> dialogInterface.dismiss());
        // The drawer is closed first so that it does not stay open behind the dialog.
        closeDrawer();
        Dialogs.showDialogWithExceptionHandling(alertDialog);
        alertDialog.show();

    }

    private void showPauseDialog() {
        // The clock text is hidden while paused. The next onTick shows it again.
        countdown_timer.setVisibility(View.INVISIBLE);
        pauseDialog = new Dialog(context);
        pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pauseDialog.setContentView(R.layout.pause_exam_dialog);


        // The dialog fills the screen on a transparent background, so the test stays hidden behind
        // the pause layout.
        Window window = pauseDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            pauseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
        }

        // Neither a back press nor an outside tap closes it, so only Resume or Exit leaves the
        // pause.
        pauseDialog.setCanceledOnTouchOutside(false);
        pauseDialog.setCancelable(false);

        Button btn_resume = pauseDialog.findViewById(R.id.btn_resume);
        Button btn_exit = pauseDialog.findViewById(R.id.btn_exit);

        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes from the remaining seconds that intiatePause stored: the current
                // section's time with section timing, otherwise the whole test's time. For
                // example, "3475" restarts a clock of 3475 s.
                long test_time = isSecTime ? allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time() : Long.parseLong(allTestData.getArrayItemOne().getTest_time());
                setUpCountDownTimer(String.valueOf(test_time), countdown_timer);
                // The saved copy is removed while the test runs again; the next pause saves a new
                // one.
                new ExamPauseHelper().deleteExam(allTestData.getArrayItemOne().getTest_id());
                pauseDialog.dismiss();
            }
        });


        // Exit keeps the saved copy and, if a pause snapshot exists, schedules a reminder through
        // ExamPauseHelper before returning to the dashboard.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseDialog.dismiss();
                if (examDataModal != null) {
                    // The reminder's exam data order is name, id, save time in ms, detail.
                    String[] examData = {examDataModal.getExamName(),
                            (examDataModal.getId()),
                            Long.toString(examDataModal.getTime()),
                            examDataModal.getExamDetail()};
                    examPauseHelper.scheduleReminder("1", examData);
                }

                Intent intent = new Intent(context, MainDashboard.class);
                // NEW_TASK with CLEAR_TASK clears the back stack, so back from the dashboard
                // cannot return to this test. The extra asks the dashboard to open its exams part.
                startActivity(intent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("switch_to_exams", true));
                finish();
            }
        });
        pauseDialog.show();

    }


    /**
     * Creates one TestEngineFragment per section, in section order, adds each to the pager
     * adapter, and fills the spinner with the section names in the chosen language.
     */
    private void setupViewPager(ViewPager viewPager, AllTestData allTestData) {
        TestEngineFragment frag;
        ArrayList<Sections> entities = allTestData.getArrayItemOne().getSectionDetails().getSectionsList();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ArrayList<String> spinnerSectionNames = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {

            Bundle args = new Bundle();
            // Each fragment gets its section's questions, id and name, the full test data, the
            // test name, its index and the language current at build time.
            args.putSerializable("section_questions", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSectionQuestions());
            args.putSerializable("sec_id", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_id());
            args.putSerializable("section_name", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name());
            args.putSerializable("all_data", allTestData);
            args.putSerializable("test_name", allTestData.getArrayItemOne().getTest_name());
            args.putInt("index", i);
            args.putInt("language", Prefs.getInt("exam_lang_default", 0));
            frag = TestEngineFragment.newInstance(i, args);
            testEngineFragmentList.add(frag);
            // Page titles and spinner entries use the same language key, so a section missing that
            // key gets a null title.
            adapter.addFrag(frag, entities.get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
            spinnerSectionNames.add(entities.get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
        }
        viewPager.setAdapter(adapter);
        spinner_tst.setItems(spinnerSectionNames);
        // With section timing, a tap closes the spinner at once and explains why sections cannot
        // be chosen.
        spinner_tst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSecTime) {
                    spinner_tst.collapse();
                    showAlertDialogForSectionTiming();

                }
            }
        });

        // Selecting a spinner entry moves the pager, which in turn fires onPageSelected.
        spinner_tst.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
            viewPager.setCurrentItem(position);
        });

    }


    /**
     * Colours the status bar on Lollipop and later; on older versions the window is left as it is.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.design_default_color_primary_dark));
        }
    }

    /**
     * Starts a clock for time seconds, given as a decimal string, and records its start in
     * start_time for intiatePause. For example, "90" runs 90,000 ms and ticks about once a second.
     */
    private void setUpCountDownTimer(String time, TextView timer) {
        long initial_time = Integer.valueOf(time) * 1000;
        start_time = System.currentTimeMillis();
        // Ticks every 1000 ms. onFinish decides between moving on and submitting.
        countDownTimer = new CountDownTimer(initial_time, 1000) {

            public void onTick(long millisUntilFinished) {
                // Splits the remaining ms into hh:mm:ss. For example, 3,725,000 ms is 1 h, 2 min
                // and 5 s, shown as "01:02:05"; hours wrap at 24.
                long sec = (millisUntilFinished / 1000) % 60;
                long minute = (millisUntilFinished / (1000 * 60)) % 60;
                long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                String timeLeft = String.format("%02d:%02d:%02d", hour, minute, sec);
                timer.setText(timeLeft);
                // Shows the clock text again, which showPauseDialog hid.
                timer.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                // changeTab() may move current_fragment on, so remember the section whose time ran out
                int finishedSection = current_fragment;
                // With whole-test timing, running out submits everything at once.
                if (!isSecTime) {
                    Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                    submitTest(answers);
                    timer.setText(getString(R.string.time_up));
                } else {
                    // is section timing
                    if (current_fragment < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size()) {
                        if (current_fragment != allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
                            Toast.makeText(context, "Section Time Up", Toast.LENGTH_SHORT).show();
                            changeTab();
                        } else {
                            Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                            submitTest(answers);
                            timer.setText(getString(R.string.time_up));
                        }
                    } else {
                        Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                        submitTest(answers);
                        timer.setText(getString(R.string.time_up));
                    }
                }

                // The expired section, or the whole test, is stored as having no time left, so a
                // later pause or resume cannot bring the time back.
                if (isSecTime) {
                    Timber.d("CURRENT SECTION: " +current_fragment);
                    allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(finishedSection).setSec_time(0);
                } else {
                    allTestData.getArrayItemOne().setTest_time("0");
                }
            }
        }.start();
    }

    /**
     * Builds the submission from the shared answers: language, test id, total seconds since
     * startTime and the user cookie, with one entry per section. Questions without a chosen answer
     * are left out.
     */
    private void submitTest(Answers answers) {
        // Restarts the reference so the submit timing covers only this submission.
        init_mili_time = System.currentTimeMillis();
        PostAnswer postAnswer = new PostAnswer();
        postAnswer.setDefaultLanguage(String.valueOf(Prefs.getInt("exam_lang_default", 0)));
        postAnswer.setTestId(test_id);
        postAnswer.setTestTime(Utils.getDurationInSeconds(startTime, System.currentTimeMillis()));
        postAnswer.setEgUser(Prefs.getString("cookie", ""));
        ArrayList<UserInput> user_input = new ArrayList<>();
        for (int i = 0; i < answers.getSectionList().size(); i++) {
            UserInput userInput = new UserInput();
            Section section = answers.getSectionList().get(i);
            userInput.setSecId(section.getSection_id());
            ArrayList<SecData> secDataArrayList = new ArrayList<>();
            for (int j = 0; j < section.getAnswers_list().size(); j++) {
                SingleQuestion singleQuestion = section.getAnswers_list().get(j);
                // Only questions with at least one chosen answer are sent. For example, a section
                // with questions answered, skipped and answered sends two entries.
                if (!singleQuestion.getAnswer_list().isEmpty()) {
                    SecData secData = new SecData();
                    secData.setLangCode(singleQuestion.getLang_code());
                    secData.setQid(singleQuestion.getQid());
                    secData.setQtmpl(singleQuestion.getQtmpl());
                    // Time spent on the question, in seconds, from its recorded start and end.
                    secData.setQues_timer(Utils.getDurationInSeconds(singleQuestion.getStartTime(), singleQuestion.getEndTime()));

                    // Marked for review (status 1, or 6 when answered) is sent as qState 1; every
                    // other status as 0.
                    if (singleQuestion.getStatus() == 1 || singleQuestion.getStatus() == 6) {
                        secData.setQState(1);
                    } else {
                        secData.setQState(0);
                    }



                    // The chosen answers are copied element by element into a new list for the
                    // request.
                    ArrayList<String> ansList = new ArrayList<>();
                    ArrayList<String> qList = singleQuestion.getAnswer_list();


                    for (int k = 0; k < qList.size(); k++) {
                        ansList.add(qList.get(k));
                    }

                    secData.setAnsArr(ansList);
                    secDataArrayList.add(secData);
                }
            }
            userInput.setSecData(secDataArrayList);
            user_input.add(userInput);
        }
        postAnswer.setUserInput(user_input);
        // A section with no answered question is still sent, with an empty answer list.
        submitTestToServer(postAnswer);
    }

    /**
     * Sends the submission as JSON with the test cookie. A successful status opens the summary; a
     * failed call leaves the test on screen.
     */
    private void submitTestToServer(PostAnswer postAnswer) {
        // The clock is stopped first so that it cannot fire a second submission while this one is
        // in flight.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Showing the progress dialog can throw once the window is gone, so the error is caught
        // and the submission still goes out.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.submittting_test));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(postAnswer));
        Call<String> call = apiInterface.PostAnswers(Prefs.getString("test_cookie", ""),body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The raw body is parsed into the app's Response modal; its status decides whether
                // the test counts as submitted.
                com.app.edugorillatestseries.Modals.Response response_modal = ApiClient.getResponseModal(response.body());
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (response_modal.getStatus()) {
                    String res = response.body().toString();
                    int rid = 0;
                    try {
                        // The result id is read from result.data.rid. If the path is missing or
                        // the body is not JSON, rid stays 0 and the summary still opens.
                        rid = new JSONObject(res).getJSONObject("result").getJSONObject("data").getInt("rid");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showTestResultSummaryDialog(rid);


                    Properties properties = new Properties();
                    properties.addAttribute("test_name", allTestData.getArrayItemOne().getTest_name());
                    properties.addAttribute("test_id", allTestData.getArrayItemOne().getTest_id());
                    properties.addAttribute("app_name", MainTestEngine.this.getString(R.string.app_name));
                    properties.addAttribute("app_package", MainTestEngine.this.getPackageName());
                    Context context = MainTestEngine.this.getApplicationContext();
                    MoEHelper.getInstance(context).trackEvent("submit_test", properties);

                    // Time from submitTest to a successful response.
                    mTracker.send(new HitBuilders.TimingBuilder()
                            .setCategory("App Load")
                            .setValue(System.currentTimeMillis() - init_mili_time)
                            .setVariable("Test Submit")
                            .build());
                }

                Timber.d("Response success:   %s", response.body());
            }

            // On a network failure the screen stays open with the answers unchanged, so the user
            // can submit again.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(MainTestEngine.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Adds up the status counts over all sections. For example, sections with 10 and 5 questions,
     * 6 and 2 answered, give 15 questions and 8 answered. Review marks count both the answered and
     * the unanswered ones.
     */
    private void showTestResultSummaryDialog(int rid) {

        int totalQuestions = 0;
        int answered = 0;
        int notAnswered = 0;
        int unVisited = 0;
        int markForReview = 0;
        ArrayList<Section> sectionList = answers.getSectionList();
        for (int i = 0; i < sectionList.size(); i++) {
            Section section = sectionList.get(i);
            section.setAllcount();
            totalQuestions += section.getCount_total();
            answered += section.getCount_attempted();
            notAnswered += section.getCount_unanswered();
            markForReview += section.getCount_solve_later_not_answered() + section.getCount_solve_later_answered();
            unVisited += section.getCount_not_attempted();
        }

        testResultSummaryDialog = new Dialog(context);
        testResultSummaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testResultSummaryDialog.setContentView(R.layout.test_result_summary_dialog);
        testResultSummaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(testResultSummaryDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        testResultSummaryDialog.getWindow().setAttributes(layoutParams);
        // The dialog cannot be dismissed by back or an outside tap, so Proceed is the only way on.
        testResultSummaryDialog.setCancelable(false);
        testResultSummaryDialog.setCanceledOnTouchOutside(false);

        TextView tv_num_of_ques = testResultSummaryDialog.findViewById(R.id.tv_num_of_ques);
        TextView tv_answered = testResultSummaryDialog.findViewById(R.id.tv_answered);
        TextView tv_not_answered = testResultSummaryDialog.findViewById(R.id.tv_not_answered);
        TextView tv_mark_for_review = testResultSummaryDialog.findViewById(R.id.tv_mark_for_review);
        TextView tv_not_visited = testResultSummaryDialog.findViewById(R.id.tv_not_visited);
        Button btn_proceed = testResultSummaryDialog.findViewById(R.id.btn_proceed);

        tv_num_of_ques.setText(String.valueOf(totalQuestions));
        tv_answered.setText(String.valueOf(answered));
        tv_not_answered.setText(String.valueOf(notAnswered));
        tv_mark_for_review.setText(String.valueOf(markForReview));
        tv_not_visited.setText(String.valueOf(unVisited));

        btn_proceed.setOnClickListener(view -> {
            // Set before leaving so that the onPause caused by starting ResultActivity neither
            // saves a copy nor shows the pause dialog.
            to_be_deleted = true;
            // A copy saved by "answer later" or a pause must not stay in the paused list.
            new ExamPauseHelper().deleteExam(allTestData.getArrayItemOne().getTest_id());
            Dialogs.dismissDialog(testResultSummaryDialog);

            Intent intent = new Intent(context, ResultActivity.class);
            // The test name is also kept in preferences, alongside the id and title passed in the
            // intent.
            Prefs.putString("test_name",allTestData.getArrayItemOne().getTest_name());
            intent.putExtra("id", Integer.valueOf(rid));
            intent.putExtra("title", allTestData.getArrayItemOne().getTest_name());
            startActivity(intent);
            finish();
        });

        Dialogs.showDialogWithExceptionHandling(testResultSummaryDialog);
    }

    /**
     * Tells the server the test is starting, with an empty JSON body. On an accepted status it
     * sets the title, builds the pages and the grid, records startTime and starts the first clock.
     */
    private void startTest() {
        ProgressDialog loader = new ProgressDialog(context);
        loader.setMessage(getString(R.string.starting_test));
        loader.show();

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject body = new JSONObject();
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Call<String> call = apiInterface.StartTest(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                com.app.edugorillatestseries.Modals.Response response_modal = ApiClient.getResponseModal(response.body());
                // A finished screen sets nothing up. A stopped one still does, so the test is ready
                // when the user returns.
                if (isFinishing() || isDestroyed())
                    return;

                // The loader is dismissed only while the activity is alive and the loader is still
                // showing.
                if (context instanceof Activity && !((Activity) context).isFinishing() && loader != null && loader.isShowing()) {
                    loader.dismiss();
                }

                // Time from onCreate to the start response.
                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("App Load")
                        .setValue(System.currentTimeMillis() - init_mili_time)
                        .setVariable("Test Start Load")
                        .build());

                if (response_modal.getStatus()) {

                    if (allTestData != null) {
                        exam_title.setText(allTestData.getArrayItemOne().getTest_name());
                        setupViewPager(viewPager, allTestData);
                        setUpGrid();
                        startTime = System.currentTimeMillis();
                        // The first clock is started only for section index 0. Later sections get
                        // their clock from onPageSelected. While the pause dialog shows, its
                        // Resume button starts the clock.
                        if (current_fragment == 0 && (pauseDialog == null || !pauseDialog.isShowing())) {
                            if (!isSecTime) {
                                tv_text_time_left.setText(context.getString(R.string.time_left) + " ");
                                setUpCountDownTimer(allTestData.getArrayItemOne().getTest_time(), countdown_timer);
                            } else {
                                tv_text_time_left.setText(context.getString(R.string.sec_time_lefet) + " ");
                                setUpCountDownTimer(String.valueOf(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
                            }
                        }
                    }
                } else {
                    // A refused start leaves a persistent message with the server's text, and no
                    // pages or clock are set up.
                    Utils.showSnackBarPersistance(nav_section_name, response_modal.getMsg());
                }

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        traverseFlag.booleanValue();
                    }
                }, 1000);

            }

            // On a network failure only the loader closes. No pages are built and no clock starts.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loader.dismiss();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {
                Toast.makeText(MainTestEngine.this,"Clicked",Toast.LENGTH_LONG).show();
            }
        });
        // Reloads the data on a later resume when it is gone. The first resume is skipped, because
        // the background load in onCreate is still filling it.
        if (!firstLoad && allTestData == null) {
            reloadData();
        }
        if (firstLoad) {
            firstLoad = false;
        }

    }

    /*****
     * Showcase
     *****/
    public void testShowCase() {
        // Runs a three-step spotlight tour: the section spinner, the drawer icon, then the clock.
        // Once the tour ends it records that the tour was seen.
        SharedPreferences.Editor edit = sharedPreferences.edit();

        View target1 = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);
        View target2 = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);
        View target3 = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);

        ((TextView) target1.findViewById(R.id.tv_title)).setText(context.getString(R.string.test_engine_ovely_titl1));
        ((TextView) target1.findViewById(R.id.tv_description)).setText(context.getString(R.string.test_engine_ovely_text1));
        ((ImageView) target1.findViewById(R.id.iv_overlay)).setImageDrawable(getResources().getDrawable(R.drawable.ic_section));
        ((ImageView) target1.findViewById(R.id.iv_overlay)).setVisibility(View.VISIBLE);

        // The highlight is sized from the views' current height and width, so the layout must be
        // measured before this runs.
        CustomTarget step1 = new CustomTarget.Builder(this)
                .setShape(new RoundedRectangle(ll_spinner.getHeight(), ll_spinner.getWidth(), 20f))
                .setDuration(150L)
                .setOverlay(target1)
                .setPoint(ll_spinner)
                .build();

        ((TextView) target2.findViewById(R.id.tv_title)).setText(context.getString(R.string.test_engine_ovely_titl2));
        ((TextView) target2.findViewById(R.id.tv_description)).setText(context.getString(R.string.test_engine_ovely_text2));
        ((ImageView) target2.findViewById(R.id.iv_overlay)).setImageDrawable(getResources().getDrawable(R.drawable.ic_test_summary));
        ((ImageView) target2.findViewById(R.id.iv_overlay)).setVisibility(View.VISIBLE);

        CustomTarget step2 = new CustomTarget.Builder(this)
                .setDuration(150L)
                .setOverlay(target2)
                .setPoint(drawer_icon)
                .build();

        ((TextView) target3.findViewById(R.id.tv_title)).setText(context.getString(R.string.test_engine_ovely_titl3));
        ((TextView) target3.findViewById(R.id.tv_description)).setText(context.getString(R.string.test_engine_ovely_text3));
        ((ImageView) target3.findViewById(R.id.iv_overlay)).setImageDrawable(getResources().getDrawable(R.drawable.ic_timer));
        ((ImageView) target3.findViewById(R.id.iv_overlay)).setVisibility(View.VISIBLE);

        CustomTarget step3 = new CustomTarget.Builder(this)
                .setShape(new RoundedRectangle(time_limit.getHeight(), time_limit.getWidth(), 20f))
                .setDuration(150L)
                .setOverlay(target3)
                .setPoint(time_limit)
                .build();

        // Touching outside a target closes the spotlight.
        Spotlight.with(this)
                .setOverlayColor(R.color.background)
                .setDuration(100L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(step1, step2, step3)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onEnded() {
                        // commit writes the flag synchronously.
                        edit.putBoolean("Test-traverse", false);
                        edit.commit();
                    }
                })
                .start();
    }

    /**
     * Pager adapter over the section fragments made in setupViewPager, with one title per page
     * kept at the same index.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments and titles are parallel lists; addFrag appends to both, so positions stay
         * aligned.
         */
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Takes the base class's saved bundle and removes its per-fragment states.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
            return bundle;
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the base class fills it means a recreated activity gets no
        // saved fragment or view state and starts from a fresh load.
        outState.clear();
    }

    @Override
    protected void onPause() {
        // Leaving the screen counts as a pause: the time is deducted, a copy is saved and the
        // pause dialog waits on return. A dialog already showing means the pause was already
        // taken, so it is not repeated.
        if (pauseDialog == null || !pauseDialog.isShowing()) {
            intiatePause(true);
        }
        super.onPause();
        // The full test data, with the remaining times just updated, is kept as JSON in this
        // activity's own preferences for reloadData.
        SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(allTestData);
        editor.putString("saved_l5_raw_data", json);
        editor.apply();
    }


    /**
     * Restores allTestData from the JSON that onPause stored. Only the field is set; the pages and
     * the clock are not rebuilt here.
     */
    public void reloadData() {
        SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString("saved_l5_raw_data", "");
        Type type = new TypeToken<AllTestData>() {
        }.getType();
        allTestData = gson.fromJson(json, type);
    }

}
