package com.app.edugorillatestseries.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.MarksDistributionTableAdapter;
import com.app.edugorillatestseries.Adapter.OptionalSectionViewHolder;
import com.app.edugorillatestseries.Adapter.OptionalSectionalAdapter;
import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Helpers.ResultIPC;
import com.app.edugorillatestseries.Modals.DistributionTableModal;
import com.app.edugorillatestseries.Modals.InstructionModal.Heading;
import com.app.edugorillatestseries.Modals.InstructionModal.Ins1;
import com.app.edugorillatestseries.Modals.InstructionModal.InstructionModal;
import com.app.edugorillatestseries.Modals.OptionalSectionalModal;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemOne;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemTwoItems;
import com.app.edugorillatestseries.Modals.TestModals.LanguageModalFull;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Modals.TestModals.Sections;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainTestEngine;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The test's instructions: name, duration and question count, the general instructions, the marks
 * distribution per section and a note. Before a test it also lets the user pick the optional
 * sections and the question language, and starts the test. Inside a running test it only shows
 * the instructions.
 */
public class GeneralInstructionDialog {

    private Context context;
    private AllTestData allTestData;
    /**
     * True when opened from a running test: nothing can be changed and there is no start button.
     */
    private boolean fromInsideTest;
    /**
     * Null when no instructions were saved with a paused test; the instruction texts and the marks
     * table are then left out.
     */
    private InstructionModal instructionModal;

    private Dialog dialog;
    private RecyclerView rvMarksDistribution;
    /**
     * The optional sections in test order, next to the rows the user ticks.
     */
    private ArrayList<Sections> optionalSections = new ArrayList<>();
    private ArrayList<OptionalSectionalModal> optionalRows = new ArrayList<>();

    /**
     * The context should be an Activity. Otherwise the close icon does nothing and starting a test
     * leaves the host open.
     */
    public GeneralInstructionDialog(Context context, AllTestData allTestData, boolean fromInsideTest, InstructionModal instructionModal) {
        this.context = context;
        this.allTestData = allTestData;
        this.fromInsideTest = fromInsideTest;
        this.instructionModal = instructionModal;
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_general_instruction);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full height as well as full width, so before a test the dialog covers the screen.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        ArrayItemOne arrayItemOne = allTestData.getArrayItemOne();

        TextView tvTestName = dialog.findViewById(R.id.tv_test_name);
        TextView tvTestTime = dialog.findViewById(R.id.tv_test_time);
        TextView tvNumOfQues = dialog.findViewById(R.id.tv_num_of_ques);
        TextView tvHeading = dialog.findViewById(R.id.tv_heading);
        TextView tvInstructions = dialog.findViewById(R.id.tv_instructions);
        TextView tvTableHeading = dialog.findViewById(R.id.tv_table_heading);
        TextView tvNoteHeading = dialog.findViewById(R.id.tv_note_heading);
        TextView tvNote = dialog.findViewById(R.id.tv_note);
        LinearLayout llOptionalSections = dialog.findViewById(R.id.ll_optional_sections);
        TextView tvOptionalTitle = dialog.findViewById(R.id.tv_optional_title);
        LinearLayout llOptionalRows = dialog.findViewById(R.id.ll_optional_rows);
        LinearLayout llExamLanguage = dialog.findViewById(R.id.ll_exam_language);
        TextView tvLanguageLabel = dialog.findViewById(R.id.tv_language_label);
        Spinner spinnerLanguage = dialog.findViewById(R.id.spinner_language);
        Button btnStartTest = dialog.findViewById(R.id.btn_start_test);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        rvMarksDistribution = dialog.findViewById(R.id.rv_marks_distribution);
        rvMarksDistribution.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the table scrolls along with the dialog rather than on its
        // own.
        rvMarksDistribution.setNestedScrollingEnabled(false);

        tvTestName.setText(arrayItemOne.getTest_name());
        // test_time is in seconds; for example "3600" shows as 60 minutes.
        tvTestTime.setText(Integer.parseInt(arrayItemOne.getTest_time()) / 60 + " " + context.getString(R.string.text_minute));
        // Counts every section, including optional ones not yet chosen. A section without a
        // question list adds 0.
        int numOfQues = 0;
        for (Sections sections : arrayItemOne.getSectionDetails().getSectionsList()) {
            numOfQues += questionsOf(sections).size();
        }
        tvNumOfQues.setText(numOfQues + " " + context.getString(R.string.questions_string));

        if (instructionModal != null) {
            tvHeading.setText(text(instructionModal.getPage1().getHeading()));
            List<String> list = instructionModal.getPage1().getList().getLanguageData();
            // If there is no list in the exam language, the English list is used, and that list
            // must be present.
            if (list == null) {
                list = instructionModal.getPage1().getList().getENG();
            }
            // Numbered lines, for example "1. First\n2. Second".
            StringBuilder instructions = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    instructions.append("\n");
                }
                instructions.append(i + 1).append(". ").append(list.get(i));
            }
            tvInstructions.setText(instructions.toString());
            tvTableHeading.setText(text(instructionModal.getPage2().getHeading()));
            tvNoteHeading.setText(text(instructionModal.getNote().getHeading()));
            tvNote.setText(text(instructionModal.getNote().getIns()));
            // The marks table is built only when instructions exist, since it uses them.
            setUpMarksTable();
        } else {
            tvHeading.setVisibility(View.GONE);
            tvInstructions.setVisibility(View.GONE);
            tvTableHeading.setVisibility(View.GONE);
            rvMarksDistribution.setVisibility(View.GONE);
            tvNoteHeading.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
        }

        if (fromInsideTest) {
            llOptionalSections.setVisibility(View.GONE);
            llExamLanguage.setVisibility(View.GONE);
            btnStartTest.setVisibility(View.GONE);
            // The dialog stays cancelable here, so back closes it as well as the icon.
            ivClose.setOnClickListener(v -> Dialogs.dismissDialog(dialog));
        } else {
            setUpOptionalSections(arrayItemOne, llOptionalSections, tvOptionalTitle, llOptionalRows);
            setUpLanguages(llExamLanguage, tvLanguageLabel, spinnerLanguage);
            btnStartTest.setOnClickListener(v -> startTest(arrayItemOne));
            // Before a test the dialog is the whole screen, so closing it asks the host screen
            // whether to leave, as its back key does.
            dialog.setCancelable(false);
            ivClose.setOnClickListener(v -> {
                // With a context that is not an Activity the icon does nothing. The dialog cannot
                // be cancelled, so it then stays open.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            });
        }

        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * One table row per section, in test order, with the marks from the test's marking map (keyed
     * by section id). A section missing from the map falls back to its own questions' marks.
     */
    private void setUpMarksTable() {
        ArrayItemOne arrayItemOne = allTestData.getArrayItemOne();
        // A null map sends every section down the fallback below.
        Map<String, ArrayItemTwoItems> marks = allTestData.getArrayItemTwo().getArrayItemTwoMap();
        ArrayList<DistributionTableModal> rows = new ArrayList<>();
        ArrayList<Sections> sectionsList = arrayItemOne.getSectionDetails().getSectionsList();
        for (int i = 0; i < sectionsList.size(); i++) {
            Sections sections = sectionsList.get(i);
            DistributionTableModal row = new DistributionTableModal();
            row.setSerial_num(String.valueOf(i + 1));
            row.setSection_name(sectionName(sections));
            // The map is keyed by section id as a string.
            ArrayItemTwoItems items = marks == null ? null : marks.get(sections.getSection_id());
            if (items != null) {
                row.setNum_of_ques(items.getQ_count());
                row.setMax_marks(items.getMax_marks());
                row.setDisPosList(items.getDistPos().getDist_pos());
                row.setDisNegList(items.getDistNeg().getDist_neg());
                // A single [from, to, marks] range shows its marks as the plain value.
                row.setPos_marks(items.getDistPos().getDist_pos().isEmpty() ? "" : items.getDistPos().getDist_pos().get(0).get(2));
                row.setNeg_marks(items.getDistNeg().getDist_neg().isEmpty() ? "" : items.getDistNeg().getDist_neg().get(0).get(2));
            } else {
                ArrayList<Question> questions = questionsOf(sections);
                // Adds up each question's max marks and rounds the total, for example 0.5 + 0.5 +
                // 1 gives "2". Each value must parse as a float.
                float maxMarks = 0;
                for (Question question : questions) {
                    maxMarks += Float.parseFloat(question.getMax_marks());
                }
                row.setNum_of_ques(String.valueOf(questions.size()));
                row.setMax_marks(String.valueOf(Math.round(maxMarks)));
                row.setDisPosList(new ArrayList<>());
                row.setDisNegList(new ArrayList<>());
                // The first question's marks stand for the whole section. An empty section shows
                // blanks.
                row.setPos_marks(questions.isEmpty() ? "" : questions.get(0).getMax_marks());
                row.setNeg_marks(questions.isEmpty() ? "" : questions.get(0).getNeg_marks());
            }
            // Section time only applies, and only shows, when the test is timed per section.
            if (arrayItemOne.isSec_timing()) {
                row.setSec_time(sections.getSec_time());
            }
            row.setNon_comp(sections.isNon_comp());
            row.setShowType(arrayItemOne.isOptional_sec());
            // The adapter reverses the list it is given, so building it back to front shows the
            // sections in test order.
            rows.add(0, row);
        }
        // A new adapter is built on every call, which is how a language change redraws the section
        // names.
        rvMarksDistribution.setAdapter(new MarksDistributionTableAdapter(rows, context, instructionModal));
    }

    /**
     * Lists the non-compulsory sections as ticks when the test has optional sections. The rows are
     * laid out in a plain LinearLayout, so they scroll with the rest of the dialog.
     */
    private void setUpOptionalSections(ArrayItemOne arrayItemOne, LinearLayout llOptionalSections, TextView tvOptionalTitle, LinearLayout llOptionalRows) {
        // optionalSections and optionalRows are filled in step, so index i of one matches index i
        // of the other. startTest relies on this.
        for (Sections sections : arrayItemOne.getSectionDetails().getSectionsList()) {
            if (sections.isNon_comp()) {
                optionalSections.add(sections);
                OptionalSectionalModal modal = new OptionalSectionalModal();
                modal.setItemText(sectionName(sections));
                modal.setChecked(false);
                optionalRows.add(modal);
            }
        }
        // The same condition as in startTest, so a hidden choice is never checked or applied.
        if (!arrayItemOne.isOptional_sec() || optionalSections.isEmpty()) {
            llOptionalSections.setVisibility(View.GONE);
            return;
        }
        tvOptionalTitle.setText(context.getString(R.string.choose_optional_sections,
                arrayItemOne.getMn_non_comp(), maxOptional(arrayItemOne)));
        OptionalSectionalAdapter adapter = new OptionalSectionalAdapter(context, optionalRows);
        // Any earlier rows are cleared first.
        llOptionalRows.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing a null convertView makes the adapter build a new row. Its tag holds the
            // OptionalSectionViewHolder used below.
            View row = adapter.getView(position, null, llOptionalRows);
            View.OnClickListener toggle = v -> {
                // The ticked state lives in the row model, not in the checkbox; the redraw copies
                // it back.
                optionalRows.get(position).setChecked(!optionalRows.get(position).isChecked());
                // Binding the same row again shows the new state.
                adapter.getView(position, row, llOptionalRows);
            };
            // The cast relies on the adapter having set the row's tag to an
            // OptionalSectionViewHolder.
            row.setOnClickListener(toggle);
            ((OptionalSectionViewHolder) row.getTag()).getItemCheckbox().setOnClickListener(toggle);
            llOptionalRows.addView(row);
        }
    }

    /**
     * The test's question languages, preselected on the saved exam language. Choosing one saves it
     * and redraws the section names in the marks table. Hidden for a single-language test.
     */
    private void setUpLanguages(LinearLayout llExamLanguage, TextView tvLanguageLabel, Spinner spinnerLanguage) {
        ArrayList<String> languageIds = allTestData.getArrayItemThree().getArrayItemThreeList();
        // With zero or one language the picker is hidden and the saved exam language is left as it
        // is.
        if (languageIds.size() < 2) {
            llExamLanguage.setVisibility(View.GONE);
            return;
        }
        if (instructionModal != null) {
            tvLanguageLabel.setText(instructionModal.getLanguageData());
        }
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < languageIds.size(); i++) {
            // Language ids must be numeric strings, and the map is keyed by the parsed int. An
            // unknown id shows as the raw id.
            int id = Integer.parseInt(languageIds.get(i));
            LanguageModalFull language = allTestData.getLanguageModalFullHashMap().get(id);
            names.add(language != null ? language.getFull_name() : languageIds.get(i));
            // If the saved language is not in the list, the first language is preselected.
            if (id == Prefs.getInt(C.KEY_DEFAULT_EXAM_LANGUAGE, 0)) {
                selected = i;
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        spinnerLanguage.setAdapter(dataAdapter);
        spinnerLanguage.setSelection(selected);
        // Spinner also reports its first selection, so the preselected language is saved as soon
        // as the spinner lays out.
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Saved before redrawing, because sectionName reads this preference.
                Prefs.putInt(C.KEY_DEFAULT_EXAM_LANGUAGE, Integer.parseInt(languageIds.get(i)));
                if (instructionModal != null) {
                    setUpMarksTable();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Checks the optional choice, drops the optional sections left unticked, and hands the test
     * to the test engine. The host screen closes, so back from the test does not return here.
     */
    private void startTest(ArrayItemOne arrayItemOne) {
        if (arrayItemOne.isOptional_sec() && !optionalSections.isEmpty()) {
            int chosen = 0;
            for (OptionalSectionalModal modal : optionalRows) {
                if (modal.isChecked()) {
                    chosen++;
                }
            }
            // Both bounds are inclusive. For example, with a minimum of 1 and a maximum of 2,
            // ticking 1 or 2 sections passes.
            if (chosen < arrayItemOne.getMn_non_comp() || chosen > maxOptional(arrayItemOne)) {
                Toast.makeText(context, context.getString(R.string.choose_optional_sections,
                        arrayItemOne.getMn_non_comp(), maxOptional(arrayItemOne)), Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<Sections> sectionsList = arrayItemOne.getSectionDetails().getSectionsList();
            // Sections are removed by object from the test's own section list, and that list is
            // what the engine receives.
            for (int i = 0; i < optionalSections.size(); i++) {
                if (optionalRows.get(i).isChecked()) {
                    optionalSections.get(i).setOptional_selected(true);
                } else {
                    // The test engine keeps only the answers of the sections still listed.
                    sectionsList.remove(optionalSections.get(i));
                }
            }
        }
        // Only the key from ResultIPC goes in the intent; the test data itself goes through
        // ResultIPC.
        int key = ResultIPC.INSTANCE.setLargeData(allTestData, instructionModal);
        context.startActivity(new Intent(context, MainTestEngine.class).putExtra("bigdata:synccode", key));
        // The engine is started before this dialog and the host screen close.
        Dialogs.dismissDialog(dialog);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The most optional sections allowed; a test that sets no maximum allows all of them.
     */
    private int maxOptional(ArrayItemOne arrayItemOne) {
        // A maximum of 0 or less allows all of them. For example, 3 optional sections with a
        // maximum of 0 gives 3.
        return arrayItemOne.getMx_non_comp() > 0 ? arrayItemOne.getMx_non_comp() : optionalSections.size();
    }

    private ArrayList<Question> questionsOf(Sections sections) {
        // The parser leaves the list unset for a section without questions.
        ArrayList<Question> questions = sections.getSectionQuestions().getQuestions();
        return questions == null ? new ArrayList<>() : questions;
    }

    /**
     * The section's name in the saved exam language, else its first name.
     */
    private String sectionName(Sections sections) {
        Map<String, String> names = sections.getSection_name().getSectionName();
        String name = names.get(String.valueOf(Prefs.getInt(C.KEY_DEFAULT_EXAM_LANGUAGE, 0)));
        // The map's first value is used as a fallback; an empty name map throws here.
        return name != null ? name : names.values().iterator().next();
    }

    /**
     * The heading in the app language, else in English.
     */
    private String text(Heading heading) {
        // The text map is keyed by the language code LocaleHelper gives for the saved app
        // language.
        String text = heading.hashData().get(LocaleHelper.getLangCode(Prefs.getInt(C.KEY_DEFAULT_LANGUAGE, C.LANG_ENGLISH)));
        return text != null ? text : heading.getENG();
    }

    /**
     * The text in the app language, else in English.
     */
    private String text(Ins1 ins) {
        String code = LocaleHelper.getLangCode(Prefs.getInt(C.KEY_DEFAULT_LANGUAGE, C.LANG_ENGLISH));
        // Only the hi, kn and gu codes have their own fields. Any other code, or a null or empty
        // text, gives English.
        String text = code.equals("hi") ? ins.getHIN() : code.equals("kn") ? ins.getKAN() : code.equals("gu") ? ins.getGUJ() : ins.getENG();
        return TextUtils.isEmpty(text) ? ins.getENG() : text;
    }
}
