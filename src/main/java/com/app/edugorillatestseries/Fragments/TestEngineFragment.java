/*
 * Shows one section's questions one at a time inside a MainTestEngine host and records the
 * student's responses in the host's shared answers object. onCreateView reads the test data, the
 * section questions and the section position from the arguments. It then wires the language
 * spinner and the navigation buttons and calls setQuestionOnView for the section's saved current
 * question. setQuestionOnView is the central step: it marks the previous question non-current and
 * loads the matching SingleQuestion. It renders the question, an optional iframe and passage in
 * WebViews, and either builds tappable option rows through generateItems and
 * optionFillingInWebview or shows a text field. Option taps flow through onItemSelected into the
 * SingleQuestion's answer list, and the save, answer-later and clear buttons write status and end
 * time back to the host before moving on and refreshing the host's grid.
 */
package com.app.edugorillatestseries.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.SelectableViewHolder;
import com.app.edugorillatestseries.CustomDialogs.ReportQuestionDialog;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Modals.Answers.Answers;
import com.app.edugorillatestseries.Modals.Answers.Section;
import com.app.edugorillatestseries.Modals.Answers.SingleQuestion;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemThree;
import com.app.edugorillatestseries.Modals.TestModals.LanguageModalFull;
import com.app.edugorillatestseries.Modals.TestModals.OptionsItems;
import com.app.edugorillatestseries.Modals.TestModals.Que;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Modals.TestModals.SectionQuestions;
import com.app.edugorillatestseries.Modals.TestModals.Sections;
import com.app.edugorillatestseries.Modals.TestModals.SelectableOptionsItems;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainTestEngine;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestEngineFragment extends Fragment implements SelectableViewHolder.OnItemSelectedListener {

    private boolean multiselect_type_question = false;

    /**
     * Question HTML view; setQuestionOnView clears it to an empty string on every redraw, while
     * the text itself is loaded into question_view.
     */
    private HtmlTextView questions_string;

    /**
     * Container for the option cards built by createWebView. The reuse logic in
     * optionFillingInWebview compares its child count with the number of options, so it should
     * hold only those cards.
     */
    private LinearLayout  linearLayout;

    /**
     * Selectable wrappers for the options on screen, rebuilt on every optionFillingInWebview call.
     * The click listeners look up positions in this list, so it must stay in step with the view
     * lists below.
     */
    private ArrayList<SelectableOptionsItems> mValues;

    /**
     * Whole-test data passed in the arguments. The section at position index stores the section's
     * current question, section id and name, and the passage JSON.
     */
    private AllTestData allTestData;

    private SectionQuestions sectionQuestions;

    private Context context;

    /**
     * Answer record for the question on screen. It is taken from the host's answers in
     * setQuestionOnView, so every button handler reads and changes the same object that the host
     * holds.
     */
    private SingleQuestion singleQuestion;

    private WebView iFrame;

    private MathView formula_webview;

    private TextView question_num;

    private TextView postive_marks;

    private TextView negative_marks;

    private WebView question_view;

    private EditText et_answers;

    private String test_name;

    /**
     * Maps each language's full name, as shown in the spinner, to its numeric language id. This
     * lets a spinner position be turned back into the id stored under "exam_lang_default".
     */
    private TreeMap<String,Integer> hashMapLang;

    private NestedScrollView nestedScrollView;

    /**
     * One-based number of the question on screen within this section; list lookups use
     * current_question - 1.
     */
    private int current_question = 1;

    private int num_of_question;

    /**
     * Kept at 1 and not read or changed anywhere else in this class.
     */
    private int current_section = 1;

    /**
     * Zero-based position of this fragment's section in both allTestData's section list and the
     * host's answers section list.
     */
    private int index = 0;

    private WebView passage_view;

    /**
     * Appended to every question and option HTML string. After the page's onload and a 50 ms delay
     * it adds a script element that loads MathJax from a CDN, so math in the content can be
     * typeset inside each WebView.
     */
    private String script_string = "<script>window.onload = function(){setTimeout(function(){document.body.appendChild(document.createElement('script')).src = 'https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'}, 50);}</script>";

    private Spinner spinner_exam_language;

    private ArrayList<String> languages_array_list;

    private MainTestEngine actvity_handel;

    /**
     * Theme attributes from the Dark_Mode styleable, obtained in optionFillingInWebview and read
     * in createWebView for the option background colour.
     */
    private TypedArray color;

    private View rootview;

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Puts the section position into the caller's bundle under ARG_SECTION_NUMBER and attaches
     * that same bundle as the arguments. onCreateView also expects the bundle to carry "all_data",
     * "index", "test_name" and "section_questions".
     */
    public static TestEngineFragment newInstance(int index , Bundle bundle) {
        TestEngineFragment fragment = new TestEngineFragment();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The next five lists form a pool of option rows. Position i in each list belongs to the same
     * option card, so they must always grow together, as createWebView does.
     */
    private List<WebView> webViews = new ArrayList<>();

    private ArrayList<CheckedTextView> checkedTextViews = new ArrayList<>();

    private ArrayList<View> viewArray = new ArrayList<>();

    private ArrayList<LinearLayout> linearLayoutArrayList = new ArrayList<>();

    private ArrayList<CardView> cardViewArrayList = new ArrayList<>();

    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a MainTestEngine, otherwise this cast throws. Every answer write in
        // this class goes through actvity_handel.answers.
        actvity_handel = (MainTestEngine) getContext();
        context = getContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_engine_fragment,container,false);

        Button save_next = view.findViewById(R.id.button_save_next);
        Button previous = view.findViewById(R.id.button_previous);
        Button answer_later = view.findViewById(R.id.answer_later);
        et_answers = view.findViewById(R.id.et_answers);
        Button clear_response = view.findViewById(R.id.clear_response);
        formula_webview = view.findViewById(R.id.formula_webview);
        question_num = view.findViewById(R.id.question_number);
        postive_marks = view.findViewById(R.id.tv_positive_marks);
        negative_marks = view.findViewById(R.id.tv_negative_marks);
        question_view = view.findViewById(R.id.questions_view);

        rootview = view;

        // JavaScript is needed so the MathJax loader in script_string can run in the question
        // view.
        WebSettings webSettings_before = question_view.getSettings();
        webSettings_before.setAppCacheEnabled(true);
        webSettings_before.setJavaScriptEnabled(true);

        Bundle bundle = getArguments();

        LinearLayout ll_report_question = view.findViewById(R.id.ll_report_question);

        // Sends the current question id, the test id, the section id, the section name and the
        // language code of the saved exam language to the report dialog. Any failure, such as no
        // question loaded yet or a missing language entry, is caught and only printed.
        ll_report_question.setOnClickListener(view1 -> {
            try {
                ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog(context,"Main Test",test_name);
                reportQuestionDialog.show(singleQuestion.getQid(),Integer.parseInt(allTestData.getArrayItemOne().getTest_id()),allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id(),allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default",0))),current_question,allTestData.getLanguageModalFullHashMap().get(Prefs.getInt("exam_lang_default",0)).getLang_code());
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        allTestData = (AllTestData) bundle.getSerializable("all_data");

        index = bundle.getInt("index");

        test_name = bundle.getString("test_name");

        sectionQuestions = (SectionQuestions) bundle.getSerializable("section_questions");

        // Resumes at the question this section last showed, as stored by setQuestionOnView on the
        // section entry in allTestData.
        current_question = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getCurrent_question();

        num_of_question = sectionQuestions.getQuestions().size();

        nestedScrollView = view.findViewById(R.id.nestedscrollview);


        spinner_exam_language = view.findViewById(R.id.spinner_exam_language);

        TreeMap<Integer,LanguageModalFull> languageModalFullHashMap = allTestData.getLanguageModalFullHashMap();

        ArrayItemThree arrayItemThree = allTestData.getArrayItemThree();

        languages_array_list = new ArrayList<>();

        hashMapLang = new TreeMap<>();

        // Each entry in arrayItemThree's list is a language id as a string. It is parsed to find
        // the full name for the spinner and the numeric id for hashMapLang. For example, an entry
        // "2" whose language is named Hindi adds "Hindi" to the list and maps Hindi to 2.
        for (int i = 0 ; i <  arrayItemThree.getArrayItemThreeList().size() ; i++){
            languages_array_list.add(languageModalFullHashMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name());
            hashMapLang.put(languageModalFullHashMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name(),Integer.parseInt(arrayItemThree.getArrayItemThreeList().get(i)));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, languages_array_list);

        spinner_exam_language.setAdapter(dataAdapter);

        spinner_exam_language.setOnItemSelectedListener(getExamLanguageSpinnerListner());

        // Preselects the spinner row whose language id equals the saved "exam_lang_default",
        // comparing both as strings. If no row matches, the spinner keeps its first row.
        for (int i = 0 ; i < languages_array_list.size() ; i++){
            if (String.valueOf(hashMapLang.get(languages_array_list.get(i))).equals(String.valueOf(Prefs.getInt("exam_lang_default",0)))){
                spinner_exam_language.setSelection(i);
            }
        }

        // Flashes a pressed background for 500 ms, saves the response and moves forward. At the
        // last question it hands control to the host instead: changeTab when the section is not
        // timed, otherwise the section-timing dialog.
        save_next.setOnClickListener(view1 -> {
            save_next.setBackgroundResource(R.drawable.button_change_design);

            Handler handler = new Handler();
            handler.postDelayed(() -> save_next.setBackgroundResource(R.drawable.simple_button_design), 500);

            // Templates 4 and 5 take free text. Non-empty input replaces the answer list as its only
            // entry, which is the one setQuestionOnView reads back into the field.
            if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5){
                ArrayList<String> answerList = singleQuestion.getAnswer_list();
                answerList.clear();
                if (!et_answers.getText().toString().isEmpty()){
                    answerList.add(0,et_answers.getText().toString());
                }
                singleQuestion.setAnswer_list(answerList);
                singleQuestion.setStatus(2);
            }

                // An answered question keeps the status set earlier, 2 for text or for an option
                // tap through onItemSelected. An empty answer list falls to the else branch, which
                // sets status 4.
                if (singleQuestion.getAnswer_list().size() != 0) {

                // Marks the question non-current, stamps its end time and stores it back at
                // position current_question - 1 of this section in the host's answers.
                Answers  answers = actvity_handel.answers;
                Section temp_section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                al_question.set(current_question - 1, singleQuestion);
                temp_section.setAnswers_list(al_question);
                ArrayList<Section> al_section = answers.getSectionList();
                al_section.set(index,temp_section);
                answers.setSectionList(al_section);
                actvity_handel.answers = answers;
                // Advances only while questions remain. current_question never exceeds
                // num_of_question, so the equality branch is the last-question case.
                if (current_question < num_of_question){
                    current_question = current_question + 1;
                    setQuestionOnView(current_question);
                }else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime){
                        actvity_handel.changeTab();
                    }
                    else{
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }else {
                // No answer recorded, so status 4 is stored. The same write-back and advance steps
                // then follow as in the answered branch.
                singleQuestion.setStatus(4);
                Answers  answers = actvity_handel.answers;
                Section temp_section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                al_question.set(current_question - 1, singleQuestion);
                temp_section.setAnswers_list(al_question);
                ArrayList<Section> al_section = answers.getSectionList();
                al_section.set(index,temp_section);
                answers.setSectionList(al_section);
                actvity_handel.answers = answers;
                if (current_question < num_of_question){
                    current_question = current_question + 1;
                    setQuestionOnView(current_question);
                }else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime){
                        actvity_handel.changeTab();
                    }else{
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
            // Refreshes the host's question grid after every save so it shows the new status.
            actvity_handel.setUpGrid();
        });

        previous.setOnClickListener(view1 -> {

            previous.setBackgroundResource(R.drawable.button_change_design);

            Handler handler = new Handler();
            handler.postDelayed(() -> previous.setBackgroundResource(R.drawable.simple_button_design), 500);

            // Stops at question 1. Moving back does not save a text-field entry, because the field
            // is only read by the save and answer-later buttons.
            if (current_question > 1){
                current_question = current_question - 1;
                setQuestionOnView(current_question);
            }
            actvity_handel.setUpGrid();

        });

        // Empties the answer list and sets status 4, then redraws the same question. The redraw
        // unchecks every option and clears the text field.
        clear_response.setOnClickListener(view1 -> {
            singleQuestion.setStatus(4);
            ArrayList<String> answerList = new ArrayList<>();
            singleQuestion.setAnswer_list(answerList);
            setQuestionOnView(current_question);
        });

        // Like save_next but marks the question for later review. It stores status 6 when there is
        // an answer and status 1 when there is none, and tells the host, through
        // intiatePause(false), after refreshing the grid.
        answer_later.setOnClickListener(view1 -> {
            if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5){
                ArrayList<String> answerList = singleQuestion.getAnswer_list();
                answerList.clear();
                if (!et_answers.getText().toString().isEmpty()){
                    answerList.add(0,et_answers.getText().toString());
                }
                singleQuestion.setAnswer_list(answerList);
                singleQuestion.setStatus(6);
            }
            if (singleQuestion.getAnswer_list().size() != 0) {

                Answers  answers = actvity_handel.answers;
                Section temp_section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
                singleQuestion.setCuurent(false);
                // Status 6 overrides the 2 that an option tap may have set, so a question answered
                // and then sent to later is kept as status 6.
                singleQuestion.setStatus(6);
                singleQuestion.setEndTime(System.currentTimeMillis());
                al_question.set(current_question - 1, singleQuestion);
                temp_section.setAnswers_list(al_question);
                ArrayList<Section> al_section = answers.getSectionList();
                al_section.set(index,temp_section);
                answers.setSectionList(al_section);
                actvity_handel.answers = answers;
                if (current_question < num_of_question){
                    current_question = current_question + 1;
                    setQuestionOnView(current_question);
                }else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime){
                        actvity_handel.changeTab();
                    }
                    else{
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }else {
                singleQuestion.setStatus(1);
                Answers  answers = actvity_handel.answers;
                Section temp_section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                al_question.set(current_question - 1, singleQuestion);
                temp_section.setAnswers_list(al_question);
                ArrayList<Section> al_section = answers.getSectionList();
                al_section.set(index,temp_section);
                answers.setSectionList(al_section);
                actvity_handel.answers = answers;
                if (current_question < num_of_question){
                    current_question = current_question + 1;
                    setQuestionOnView(current_question);
                }else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime){
                        actvity_handel.changeTab();
                    }
                    else{
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
            actvity_handel.setUpGrid();
            actvity_handel.intiatePause(false);
        });

        questions_string = view.findViewById(R.id.tv_question_test);
        iFrame = view.findViewById(R.id.iframe_view);
        passage_view = view.findViewById(R.id.passage_view);

        linearLayout = view.findViewById(R.id.options);

        // Shows the resumed question; all views the render step needs are bound above this line.
        setQuestionOnView(current_question);

        return view;
    }

    /**
     * Takes a one-based question number. It clears that question's current flag and stamps its end
     * time in the host's answers for this section. Any failure, for example a number outside the
     * list, is caught and printed, so navigation carries on.
     */
    private void setQuestionNonCurrent(int current_question) {
        try {
            Answers answers = actvity_handel.answers;
            Section temp_section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
            SingleQuestion question = al_question.get(current_question - 1);
            question.setCuurent(false);
            question.setEndTime(System.currentTimeMillis());
            al_question.set(current_question - 1, question);
            temp_section.setAnswers_list(al_question);
            ArrayList<Section> al_section = answers.getSectionList();
            al_section.set(index, temp_section);
            answers.setSectionList(al_section);
            actvity_handel.answers = answers;
       }catch (Exception e){
           e.printStackTrace();
       }
    }


    /**
     * Turns option strings into OptionsItems, marking as checked those whose position is stored in
     * the answer list. For templates 1 and 3 only the first stored entry counts: with answer list
     * ["2"] and four options, only the option at position 2 is checked. For template 2 every
     * stored position is checked. Other templates return an empty list. Stored entries are parsed
     * as integers, so a non-numeric entry throws here.
     */
    private ArrayList<OptionsItems> generateItems(List<String> options, SingleQuestion singleQuestion) {
        ArrayList<OptionsItems> optionsItems = new ArrayList<>();
            if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3){
                for (int i = 0; i < options.size(); i++) {
                    if (!singleQuestion.getAnswer_list().isEmpty() && Integer.parseInt(singleQuestion.getAnswer_list().get(0)) == i) {
                        optionsItems.add(new OptionsItems(options.get(i), i, true, false));
                    } else {
                        optionsItems.add(new OptionsItems(options.get(i), i, false, false));
                    }
                }
            }
            else if (singleQuestion.getQtmpl() == 2){
                for (int i = 0; i < options.size(); i++) {
                    // contains already proves a match. The inner loop only repeats the check with
                    // parsed integers before adding the checked item once.
                    if (!singleQuestion.getAnswer_list().isEmpty() && singleQuestion.getAnswer_list().contains(String.valueOf(i))) {
                        for (int j = 0; j < singleQuestion.getAnswer_list().size(); j++){
                            if (Integer.parseInt(singleQuestion.getAnswer_list().get(j)) == i){
                                optionsItems.add(new OptionsItems(options.get(i), i, true, false));
                                break;
                            }
                        }
                    } else {
                        optionsItems.add(new OptionsItems(options.get(i), i, false, false));
                    }
                }
            }
        return optionsItems;
    }

    @Override
    public void onItemSelected(SelectableOptionsItems item) {
        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3){
            ArrayList<String> stu_answer = singleQuestion.getAnswer_list();
            if (stu_answer.isEmpty()){
                stu_answer.add(String.valueOf(item.getIndex()));
            }else {
                stu_answer.set(0,String.valueOf(item.getIndex()));
            }
            singleQuestion.setAnswer_list(stu_answer);
            singleQuestion.setStatus(2);
        }else if (singleQuestion.getQtmpl() == 2){
            ArrayList<String> stu_answer = singleQuestion.getAnswer_list();
            if (item.isSelected()) {
                stu_answer.add(String.valueOf(item.getIndex()));
            }else{
                stu_answer.remove(String.valueOf(item.getIndex()));
            }
            singleQuestion.setAnswer_list(stu_answer);
            singleQuestion.setStatus(2);
        }
    }

    /**
     * Renders question number current_question (one-based) of this section and makes it the one on
     * screen. The order matters: the old question is closed and the new number stored before
     * singleQuestion is replaced, and the SingleQuestion's qtmpl is refreshed from the question
     * before generateItems and the template switch read it.
     */
    public void setQuestionOnView(int current_question){
        String url = context.getString(R.string.base_url);

        // Read before the null check below. If answers is null, the call to setQuestionNonCurrent
        // fails inside its own try and the null check then finishes the activity.
        Answers  answers = actvity_handel.answers;
        // Hides every pooled option card; optionFillingInWebview shows again only as many as the
        // new question needs.
        for (int i = 0;i < cardViewArrayList.size();i++){
            cardViewArrayList.get(i).setVisibility(View.GONE);
        }

        // The question shown before this call
        int previous_question = this.current_question;

        // Question 1 is never passed to setQuestionNonCurrent here, and the check below likewise
        // skips setCuurent(true) when the previous question was 1.
        if (previous_question != 1) {
            setQuestionNonCurrent(previous_question);
        }

        this.current_question = current_question;

        // Stores the position in the shared test data so that recreating this fragment resumes
        // here.
        allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).setCurrent_question(this.current_question);

        // Without an answer list for this section nothing can be shown, so the user gets the
        // network-failure message and the host activity is closed.
        if (answers == null || answers.getSectionList() == null || answers.getSectionList().get(index) == null) {
            Toast.makeText(context, context.getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
            return;
        } else {
            Section temp_section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> al_question = temp_section.getAnswers_list();
            singleQuestion = al_question.get(current_question - 1);
        }
        // Cleared first so a text answer from the previous question does not carry over; it is
        // refilled further down for templates 4 and 5.
        et_answers.setText("");

        if (previous_question != 1){
            singleQuestion.setCuurent(true);
        }

        // A question with no stored answer is given status 4 each time it is shown, including the
        // first time.
        if (singleQuestion.getAnswer_list().size() == 0){
            singleQuestion.setStatus(4);
        }

        // Resets every content view so nothing from the previous question remains if the new one
        // lacks that part.
        questions_string.setHtml("");
        question_view.setVisibility(View.GONE);
        iFrame.setVisibility(View.GONE);
        formula_webview.setVisibility(View.GONE);
        Question question = null;

            question = sectionQuestions.getQuestions().get(current_question - 1);

            // Start time is reset on each render, including redraws of the same question after a
            // language change or a cleared response.
            singleQuestion.setStartTime(System.currentTimeMillis());

        // Question text is chosen by the saved exam language id, used as a string key. If no entry
        // exists for that id, the question's first language is shown instead.
        Que que = question.getQuestionDetail().getQuestion_detail().get(String.valueOf(Prefs.getInt("exam_lang_default",1)));
        if (que == null) {
            que = question.getQuestionDetail().getQuestion_detail().values().iterator().next();
        }

            singleQuestion.setQid(question.getQid());
            singleQuestion.setQtmpl(question.getQtmpl());
            singleQuestion.setLang_code(String.valueOf(Prefs.getInt("exam_lang_default",0)));

        // The iframe is shown only when both a file name and a folder id exist. The URL adds
        // "static/media/qdump/<fid>/<fname>" to the base URL and inserts a slash only when the
        // base does not already end with one, so the path never gets a double or missing slash.
        if (que == null || que.getFname() == null || question.getFid() == null){
            iFrame.setVisibility(View.GONE);
        }else{
            String url_new;
                if (url.endsWith("/")){
                    url_new = url + "static/media/qdump/" + question.getFid() + "/" + que.getFname();
                }else{
                    url_new = url + "/static/media" + "/qdump/" + question.getFid() + "/" + que.getFname();
                }
            iFrame.loadUrl(url_new);
            iFrame.setVisibility(View.VISIBLE);
        }
            question_num.setText("Q. " + current_question + "/" + num_of_question);
            postive_marks.setText("+" + question.getMax_marks());
            negative_marks.setText("-" + question.getNeg_marks());
            // que cannot be null here, since a missing language entry fell back to the first one.
            // This relies on question_detail having at least one entry, otherwise
            // iterator().next() above throws.
            String uri_new = que.getQ_string() + script_string;
            question_view.loadDataWithBaseURL(url, uri_new, "text/html", "utf-8", null);
            question_view.setVisibility(View.VISIBLE);
            // Refills the text field from the first stored answer for free-text templates; other
            // templates leave it cleared.
            if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
                if (singleQuestion.getAnswer_list().size() > 0) {
                    et_answers.setText(singleQuestion.getAnswer_list().get(0));
                }
            }

            ArrayList<OptionsItems> list;

            // Builds OptionsItems from the options in the chosen language, with saved selections
            // already checked.
            list = generateItems(que.getQ_options(), singleQuestion);

        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3) {
            linearLayout.setVisibility(View.VISIBLE);
            // Single choice here; template 2 below gets the multiple-choice indicator.
            optionFillingInWebview(list, false, context);
            et_answers.setVisibility(View.GONE);
        } else if (singleQuestion.getQtmpl() == 2) {
            linearLayout.setVisibility(View.VISIBLE);
            optionFillingInWebview(list, true, context);
            et_answers.setVisibility(View.GONE);
        } else if (singleQuestion.getQtmpl() == 4) {
            // Template 4 accepts signed decimal numbers; template 5 below accepts plain text.
            et_answers.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            linearLayout.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        } else if (singleQuestion.getQtmpl() == 5) {
            et_answers.setInputType(InputType.TYPE_CLASS_TEXT);
            linearLayout.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        }

        // Reassigns the same object read at the top, then refreshes the host's grid so it
        // highlights the new current question.
        actvity_handel.answers = answers;
        actvity_handel.setUpGrid();

        // A non-zero pid links the question to a passage, looked up by pid in this section's
        // passage JSON. A lookup failure gives an empty string, which still shows the passage
        // view, with nothing in it.
        if (question.getPid() != 0){
            String passage = findDataByPid(question.getPid());
            passage_view.loadDataWithBaseURL(url, passage, "text/html", "utf-8",null);
            passage_view.setVisibility(View.VISIBLE);
        }else{
            passage_view.setVisibility(View.GONE);
        }
    }

    /**
     * Appends diff new option cards to linearLayout and to the pooled lists, hidden until
     * optionFillingInWebview fills them. Each CardView holds a horizontal row of check mark and
     * WebView, then a full-size plain View. Because CardView is a FrameLayout, that View is drawn
     * above the row and takes the taps, so taps on the WebView content reach the option listener.
     */
    public void createWebView(int diff,List<WebView> webViews,List<CheckedTextView> checkedTextViews){
        for (int i = 0;  i < diff ; i++){

            CardView cardView = new CardView(context);
            cardView.setCardElevation(2);
            LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, // CardView width
                    ViewGroup.LayoutParams.WRAP_CONTENT // CardView height
            );
            cardView.setLayoutParams(cardLayoutParams);

            LinearLayout linearLayout1 = new LinearLayout(context);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            WebView webView = new WebView(context);
            CheckedTextView checkedTextView = new CheckedTextView(context);
            checkedTextView.setScaleX(0.8f);
            checkedTextView.setScaleY(0.8f);
            View view1 = new View(context);
            view1.setFocusable(true);
            view1.setClickable(true);
            view1.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // View width
                    LinearLayout.LayoutParams.MATCH_PARENT // View height
            ));
            linearLayout1.addView(checkedTextView);
            linearLayout1.addView(webView);
            linearLayout1.setPadding(5,20,5,15);
            linearLayout1.setBackgroundColor(Color.TRANSPARENT);

            webViews.add(webView);

            // Background is the theme's dark_mode_option_background colour, with 0 when unset.
            // color must already be obtained, as optionFillingInWebview does before calling this
            // method.
            webView.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_dark_mode_option_background,0));

            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setJavaScriptEnabled(true);

            // Rows start hidden; optionFillingInWebview makes visible only rows 0 to the option
            // count minus 1.
            linearLayoutArrayList.add(linearLayout1);

            linearLayout1.setVisibility(View.GONE);

            checkedTextViews.add(checkedTextView);

            cardView.addView(linearLayout1);

            cardView.addView(view1);

            cardView.setBackgroundResource(R.drawable.shadow_option);

            cardViewArrayList.add(cardView);

            viewArray.add(view1);

            linearLayout.addView(cardView);
        }
    }

    /**
     * Shows items in the pooled option cards, creating more cards only when the pool is too small.
     * With an empty layout and 4 options, the pool is rebuilt with 4 cards. A later question with
     * 3 options reuses the first 3, and one with 5 adds 5 - 4 = 1 card. Each card then gets its
     * HTML, the radio or checkbox indicator, its checked state and a tap listener that replaces
     * the previous one.
     */
    public void optionFillingInWebview(ArrayList<OptionsItems> items, boolean isMultipleSelection, Context context) {
        // Must run before any createWebView call, which reads the option background colour from
        // this TypedArray.
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        this.context = context;
        mValues = new ArrayList<>();
        for (OptionsItems item : items) {
            mValues.add(new SelectableOptionsItems(item, item.isChecked(), item.isViewUpdate()));
        }
        // The inner branches choose how many cards to add. With no children the lists are reset
        // and every card is built. Otherwise only the shortfall against webViews or the child
        // count is built.
        if (linearLayout.getChildCount() < mValues.size() || webViews == null || mValues.size() > webViews.size()) {
            if (linearLayout.getChildCount() != 0 && webViews != null && linearLayout.getChildCount() >= mValues.size()) {
                createWebView(mValues.size() - webViews.size(),webViews,checkedTextViews);
            } else if (linearLayout.getChildCount() == 0){
                webViews = new ArrayList<>();
                checkedTextViews = new ArrayList<>();
                viewArray = new ArrayList<>();
                linearLayoutArrayList = new ArrayList<>();
                cardViewArrayList = new ArrayList<>();
                createWebView(mValues.size(),webViews,checkedTextViews);
            }else {
                createWebView(mValues.size() - linearLayout.getChildCount(),webViews,checkedTextViews);
            }
         }

        for (int i = 0 ; i < mValues.size();i++){
            String url = context.getString(R.string.base_url);
            SelectableOptionsItems selectableOptionsItems = mValues.get(i);
            // Each option is its own HTML page with the MathJax loader appended, loaded against
            // the base URL so relative resource paths resolve.
            String html = selectableOptionsItems.getContent() + script_string;
            webViews.get(i).loadDataWithBaseURL(url, html, "text/html", "utf-8",null);
            TypedValue outValue = new TypedValue();
            // Uses the platform's theme check-mark drawables: the checkbox style for multiple
            // selection, the radio style otherwise.
            if (isMultipleSelection){
                checkedTextViews.get(i).getContext().getTheme().resolveAttribute(
                        android.R.attr.listChoiceIndicatorMultiple, outValue, true);
                int checkMarkDrawableResId = outValue.resourceId;
                checkedTextViews.get(i).setCheckMarkDrawable(checkMarkDrawableResId);
            }else{
                checkedTextViews.get(i).getContext().getTheme().resolveAttribute(
                        android.R.attr.listChoiceIndicatorSingle, outValue, true);
                int checkMarkDrawableResId = outValue.resourceId;
                checkedTextViews.get(i).setCheckMarkDrawable(checkMarkDrawableResId);
            }

            webViews.get(i).setVisibility(View.VISIBLE);
            viewArray.get(i).setVisibility(View.VISIBLE);
            checkedTextViews.get(i).setChecked(mValues.get(i).isSelected());
            checkedTextViews.get(i).setVisibility(View.VISIBLE);
            linearLayoutArrayList.get(i).setVisibility(View.VISIBLE);
            cardViewArrayList.get(i).setVisibility(View.VISIBLE);

            // Captures this option's SelectableOptionsItems. The listener finds the option's
            // position by comparing it against mValues, so it acts on the list from the latest
            // optionFillingInWebview call.
            viewArray.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int temp_index = 0;
                    // Only one option: toggle it
                    if (mValues.size() == 1) {
                            if (selectableOptionsItems.isSelected()) {
                                selectableOptionsItems.setSelected(false);
                            } else {
                                selectableOptionsItems.setSelected(true);
                            }
                            checkedTextViews.get(0).setChecked(selectableOptionsItems.isSelected());
                        }

                        // Two or more options
                        if (mValues.size() >= 2) {
                            // Single choice: every selected option is cleared first, then the
                            // tapped one is selected, checked and reported through onItemSelected,
                            // so at most one stays checked.
                            if (!isMultipleSelection) {
                                int temp = 0;
                                for (SelectableOptionsItems item : mValues) {
                                    temp = temp + 1;
                                    if (item.isSelected()) {
                                        checkedTextViews.get(temp - 1).setChecked(false);
                                        item.setSelected(false);
                                    }
                                }
                                for (SelectableOptionsItems item : mValues) {
                                    temp_index = temp_index + 1;
                                    if (item.equals(selectableOptionsItems)) {
                                        selectableOptionsItems.setSelected(true);
                                        checkedTextViews.get(temp_index - 1).setChecked(true);
                                        onItemSelected(selectableOptionsItems);
                                        break;
                                    }
                                }
                            } else {
                                // In multiple-selection mode a tap toggles the option.
                                for (SelectableOptionsItems item : mValues) {
                                    temp_index = temp_index + 1;
                                    if (item.equals(selectableOptionsItems)) {
                                        selectableOptionsItems.setSelected(!selectableOptionsItems.isSelected());
                                        onItemSelected(selectableOptionsItems);
                                        checkedTextViews.get(temp_index - 1).setChecked(selectableOptionsItems.isSelected());
                                        break;
                                    }
                                }
                            }
                        }
                    }
            });
        }
    }

    /**
     * On selection it stores the chosen language id as the exam language and redraws the current
     * question, so the question, options and passage reload in that language.
     */
    private AdapterView.OnItemSelectedListener getExamLanguageSpinnerListner(){
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putInt("exam_lang_default",hashMapLang.get(languages_array_list.get(i)));
                setQuestionOnView(current_question);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    /**
     * Looks up the passage by pid in this section's passage JSON, then by the saved exam language
     * id as a string key. It returns an empty string if either key or the JSON itself is missing.
     */
    private String findDataByPid(int pid){
        String passage = "";
        try{
            JSONObject passages = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getPassage_object();
            JSONObject jsonObject = passages.getJSONObject(String.valueOf(pid));
            passage = jsonObject.getString(String.valueOf(Prefs.getInt("exam_lang_default",0)));
        }catch (Exception e){
            e.printStackTrace();
            passage = "";
        }

        return passage;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDefLanguage();
    }

    @SuppressWarnings("deprecation")
    public void setDefLanguage(){

        try {
            String currentLanguage = Locale.getDefault().getLanguage();

            if (Prefs.getInt("lang_default", -34) == -34) {
                if (currentLanguage.equals("en")) {
                    Prefs.putInt("lang_default", 1);
                } else if (currentLanguage.equals("hi")) {
                    Prefs.putInt("lang_default", 2);
                } else if (currentLanguage.equals("kn")) {
                    Prefs.putInt("lang_default", 3);
                }
            } else if (Prefs.getInt("lang_default", -24) == 1){
                LocaleHelper.onAttach(context, "en");
            }else if (Prefs.getInt("lang_default", -24) == 2){
                LocaleHelper.onAttach(context, "hi");
            }else if (Prefs.getInt("lang_default", -24) == 3){
                LocaleHelper.onAttach(context, "kn");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
