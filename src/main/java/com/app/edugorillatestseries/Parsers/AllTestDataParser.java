/*
 * Turns a test-data JSON string into an AllTestData model. The input must be a top-level array:
 * element 0 holds test settings and sections, element 1 an object of keyed mark tables, element 2
 * a list of strings, and an optional element 3 a calculator flag. parseData calls one private
 * reader per element. It also reads element 0's sections a second time to build a parallel Answers
 * structure that gives every question a numbered status entry. A JSONException stops parsing where
 * it occurs; it is logged and the partly filled model is returned.
 */
package com.app.edugorillatestseries.Parsers;

import com.app.edugorillatestseries.Modals.Answers.Answers;
import com.app.edugorillatestseries.Modals.Answers.Section;
import com.app.edugorillatestseries.Modals.Answers.SingleQuestion;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemFour;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemOne;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemThree;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemTwo;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemTwoItems;
import com.app.edugorillatestseries.Modals.TestModals.DistNeg;
import com.app.edugorillatestseries.Modals.TestModals.DistPos;
import com.app.edugorillatestseries.Modals.TestModals.Que;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Modals.TestModals.QuestionDetail;
import com.app.edugorillatestseries.Modals.TestModals.SectionDetails;
import com.app.edugorillatestseries.Modals.TestModals.SectionName;
import com.app.edugorillatestseries.Modals.TestModals.SectionQuestions;
import com.app.edugorillatestseries.Modals.TestModals.Sections;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AllTestDataParser {

    public AllTestDataParser() {
    }

    /**
     * Always returns a non-null AllTestData, even for malformed input. Fields set before a failure
     * are kept and later ones stay at their defaults: if element 2 is not an array, items one and
     * two are set but three, the answers and four are not.
     */
    public AllTestData parseData(String jString) {
        AllTestData endData = new AllTestData();
        try {
            JSONArray mJsonArray = new JSONArray(jString);
            // Only the length decides whether element 3 is read; elements 0 to 2 are required, and
            // getJSONObject or getJSONArray throws when one is missing or has the wrong type.
            int sizeOfData = mJsonArray.length();

            endData.setArrayItemOne(getArrayItemOne(mJsonArray.getJSONObject(0)));
            endData.setArrayItemTwo(getArrayItemTwo(mJsonArray.getJSONObject(1)));
            endData.setArrayItemThree(getArrayItemThree(mJsonArray.getJSONArray(2)));

            //To get question status
            endData.setAnswers(getQuestionStatus(mJsonArray.getJSONObject(0)));

            // A three-element array is valid and simply leaves item four unset.
            if (sizeOfData >= 4) {
                endData.setArrayItemFour(getArrayItemFour(mJsonArray.getJSONObject(3)));
            }
        } catch (JSONException e) {
            Timber.d("TEST DATA PARSING ERROR : %s", e.getLocalizedMessage());
        }
        return endData;
    }

    /**
     * show_calculator is required once element 3 exists; its absence throws after the other items
     * were already stored.
     */
    private ArrayItemFour getArrayItemFour(JSONObject jsonObject) throws JSONException {
        ArrayItemFour itemFour = new ArrayItemFour();
        itemFour.setShow_calculator(jsonObject.getBoolean("show_calculator"));
        return itemFour;
    }

    /**
     * Walks the same sec_details array that getSectionDetails walks, in the same order, so the
     * section at index i here matches section i of item one. Each question gets its 1-based
     * position, status 3 and a false current flag. For example, a section with three questions
     * yields entries numbered 1, 2 and 3.
     */
    private Answers getQuestionStatus(JSONObject jsonObject) throws JSONException {
        Answers endAnswer = new Answers();
        JSONArray mArray = jsonObject.getJSONArray("sec_details");
        ArrayList<Section> sectionList = new ArrayList<Section>();
        for (int i = 0; i < mArray.length(); i++) {
            JSONObject object = mArray.getJSONObject(i);
            JSONArray qArray = object.getJSONArray("sec_questions");
            Section answersSection = new Section();
            ArrayList<SingleQuestion> single = new ArrayList<SingleQuestion>();
            for (int j = 0; j < qArray.length(); j++) {
                SingleQuestion answers = new SingleQuestion();
                // Numbering restarts at 1 in every section.
                answers.setQustion_num(j + 1);
                answers.setStatus(3);
                // Both branches store false, so no entry starts out as current.
                if (j == 0) {
                    answers.setCuurent(false);
                } else {
                    answers.setCuurent(false);
                }
                single.add(answers);
                // The same list is stored again on every pass. A section whose sec_questions array
                // is empty never reaches this call, so it keeps Section's default list.
                answersSection.setAnswers_list(single);
            }
            // sec_id is read after the questions, and a missing sec_id throws for the whole
            // answers structure.
            answersSection.setSection_id(object.getString("sec_id"));
            sectionList.add(answersSection);
        }
        endAnswer.setSectionList(sectionList);
        return endAnswer;
    }


    /*
     * Getting the arrayItemOne Data Model
     */
    private ArrayItemOne getArrayItemOne(JSONObject jsonObject) throws JSONException {
        // test_name, test_id, sec_timing, test_time and sec_details are required. mn_non_comp,
        // mx_non_comp and optional_sec are set only when present; otherwise the model keeps its
        // defaults.
        ArrayItemOne one = new ArrayItemOne();
        one.setTest_name(jsonObject.getString("test_name"));
        one.setTest_id(jsonObject.getString("test_id"));
        one.setSec_timing(jsonObject.getBoolean("sec_timing"));
        one.setTest_time(jsonObject.getString("test_time"));

        if (jsonObject.has("mn_non_comp")) {
            one.setMn_non_comp(jsonObject.getInt("mn_non_comp"));
        }
        if (jsonObject.has("mx_non_comp")) {
            one.setMx_non_comp(jsonObject.getInt("mx_non_comp"));
        }
        //optional_sec
        if (jsonObject.has("optional_sec")) {
            one.setOptional_sec(jsonObject.getBoolean("optional_sec"));
        }
        one.setSectionDetails(getSectionDetails(jsonObject.getJSONArray("sec_details")));
        return one;
    }

    /*
     * Parsing sections of a test
     */
    private SectionDetails getSectionDetails(JSONArray jsonArray) throws JSONException {
        // Every section needs sec_id, sec_name, shuffling and sec_questions. sec_time, non_comp
        // and passages are optional and are skipped when absent.
        SectionDetails details = new SectionDetails();
        ArrayList<Sections> sectionsList = new ArrayList<Sections>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Sections sections = new Sections();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            sections.setSection_id(jsonObject.getString("sec_id"));
            if (jsonObject.has("sec_time")) {
                sections.setSec_time(jsonObject.getInt("sec_time"));
            }
            sections.setSection_name(getSectionName(jsonObject.getJSONObject("sec_name")));
            if (jsonObject.has("non_comp")) {
                sections.setNon_comp(jsonObject.getBoolean("non_comp"));
            }
            if (jsonObject.has("passages")) {
                JSONObject passages = jsonObject.getJSONObject("passages");
                // The passages object is stored as raw JSON rather than converted into a model.
                sections.setPassage_object(passages);
            }
            sections.setShuffling(jsonObject.getBoolean("shuffling"));
            sections.setSectionQuestions(getSectionQuestions(jsonObject.getJSONArray("sec_questions")));
            sectionsList.add(sections);
        }
        details.setSectionsList(sectionsList);
        return details;
    }

    /*
     * Getting SectionQuestions array
     */
    private SectionQuestions getSectionQuestions(JSONArray jsonArray) throws JSONException {
        // Each question needs max_marks, neg_marks, qid, order_sign and que, while fid, qtmpl and
        // pid are optional. Marks are kept as strings, not numbers.
        SectionQuestions questions = new SectionQuestions();
        ArrayList<Question> questionList = new ArrayList<Question>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Question question = new Question();
            if (jsonObject.has("fid")) {
                question.setFid(jsonObject.getString("fid"));
            }
            question.setMax_marks(jsonObject.getString("max_marks"));
            question.setNeg_marks(jsonObject.getString("neg_marks"));

            if (jsonObject.has("qtmpl")) {

                question.setQtmpl(jsonObject.getInt("qtmpl"));
            }
            question.setQid(jsonObject.getString("qid"));

            // order_sign entries are read with getInt, so each must be numeric; the list is kept
            // in array order.
            JSONArray orderSignArray = jsonObject.getJSONArray("order_sign");
            ArrayList<Integer> orderSignList = new ArrayList<Integer>();
            for (int j = 0; j < orderSignArray.length(); j++) {
                orderSignList.add(orderSignArray.getInt(j));
            }

            //Adding pid
            if (jsonObject.has("pid")) {
                question.setPid(jsonObject.getInt("pid"));
            }

            question.setOrderSignLIst(orderSignList);
            question.setQuestionDetail(getQuestionDetail(jsonObject.getJSONObject("que")));
            questionList.add(question);
            // As with the answers, an empty question array never calls this setter, so
            // SectionQuestions keeps its default list.
            questions.setQuestions(questionList);
        }
        return questions;
    }

    /*
     * Return section name
     */
    private SectionName getSectionName(JSONObject jsonObject) throws JSONException {
        // Copies every key of sec_name into a TreeMap, so keys come back sorted and every value is
        // stored through toString whatever its JSON type. For example, {"b":"x","a":1} gives
        // a→"1", b→"x".
        SectionName name = new SectionName();
        Map<String, String> map = new TreeMap<String, String>();
        for (int i = 0; i < jsonObject.names().length(); i++) {
            map.put(jsonObject.names().getString(i), jsonObject.get(jsonObject.names().getString(i)).toString());
            name.setSectionName(map);
        }

        return name;
    }

    /*
     * Getting the question detail containing options and questions
     */
    private QuestionDetail getQuestionDetail(JSONObject jsonObject) throws JSONException {
        // Maps each key of que to a Que in sorted key order. Every value must be an object with
        // q_string and a q_option array; fname is optional. Options keep their array order.
        QuestionDetail detail = new QuestionDetail();
        Map<String, Que> map = new TreeMap<String, Que>();
        for (int i = 0; i < jsonObject.names().length(); i++) {
            JSONObject object = jsonObject.getJSONObject(jsonObject.names().getString(i));
            Que que = new Que();
            if (object.has("fname")) {
                que.setFname(object.getString("fname"));
            }
            que.setQ_string(object.getString("q_string"));
            JSONArray jsonArray = object.getJSONArray("q_option");
            ArrayList<String> optionsList = new ArrayList<String>();
            for (int j = 0; j < jsonArray.length(); j++) {
                optionsList.add(jsonArray.getString(j));
            }
            que.setQ_options(optionsList);
            map.put(jsonObject.names().getString(i), que);
            detail.setQuestion_detail(map);
        }
        return detail;
    }

    /*
     * Get dist_pos, dist_neg array, max_marks and q_count
     */

    private ArrayItemTwo getArrayItemTwo(JSONObject jsonObject) throws JSONException {
        // Each key of element 1 becomes a sorted map entry holding dist_pos and dist_neg tables
        // plus max_marks and q_count, all kept as strings. Any key whose value is not an object
        // throws.
        ArrayItemTwo two = new ArrayItemTwo();
        Map<String, ArrayItemTwoItems> map = new TreeMap<String, ArrayItemTwoItems>();
        for (int i = 0; i < jsonObject.names().length(); i++) {
            ArrayItemTwoItems items = new ArrayItemTwoItems();
            JSONObject object = jsonObject.getJSONObject(jsonObject.names().getString(i));
            items.setDistPos(getDistPos(object.getJSONArray("dist_pos")));
            items.setDistNeg(getDistNeg(object.getJSONArray("dist_neg")));
            items.setMax_marks(object.getString("max_marks"));
            items.setQ_count(object.getString("q_count"));
            map.put(jsonObject.names().getString(i), items);
            two.setArrayItemTwoMap(map);
        }
        return two;
    }

    /**
     * Converts an array of arrays into rows of strings, keeping order. Each row uses its own
     * length, so rows may differ in size: [["1","2"],["3"]] gives rows of two and one.
     */
    private DistPos getDistPos(JSONArray jsonArray) throws JSONException {
        DistPos pos = new DistPos();
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<String> row = new ArrayList<String>();
            JSONArray rowArray = jsonArray.getJSONArray(i);
            for (int j = 0; j < rowArray.length(); j++) {
                row.add(rowArray.getString(j));
            }
            list.add(row);
        }
        pos.setDist_pos(list);
        return pos;
    }

    /**
     * Same row-by-row conversion as getDistPos, stored in the DistNeg model instead.
     */
    private DistNeg getDistNeg(JSONArray jsonArray) throws JSONException {
        DistNeg neg = new DistNeg();
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<String> row = new ArrayList<String>();
            JSONArray rowArray = jsonArray.getJSONArray(i);
            for (int j = 0; j < rowArray.length(); j++) {
                row.add(rowArray.getString(j));
            }
            list.add(row);
        }
        neg.setDist_neg(list);
        return neg;
    }

    /*
     * Get 3rd item of array
     */
    private ArrayItemThree getArrayItemThree(JSONArray jsonArray) throws JSONException {
        // Element 2 becomes a flat string list in array order.
        ArrayItemThree three = new ArrayItemThree();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        three.setArrayItemThreeList(list);
        return three;
    }

}
