/*
 * Exercises the app's parsing and storage code directly, with no screen:
 * ApiClient.getResponseModal on raw envelope strings, AllTestDataParser on a JSON test document
 * from the test classpath, Shuffle on that parsed document and on answer objects, ExamPauseHelper
 * against the Paper store, and Utils.changeFormat on a count. Tests that need the document call
 * parse() each time, so a shuffle or status change in one step never reaches the next parse. The
 * Prefs salt and the Paper book are shared storage, so the shuffle test sets the salt first and
 * the pause test destroys the book before saving.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.Shuffle;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.Answers.Section;
import com.app.edugorillatestseries.Modals.AnswersModal;
import com.app.edugorillatestseries.Modals.ExamDataModal;
import com.app.edugorillatestseries.Modals.Response;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.ArrayItemTwoItems;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Modals.TestModals.Sections;
import com.app.edugorillatestseries.Parsers.AllTestDataParser;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Scanner;

/**
 * The rules later jobs rest on: the response envelope, the test document, the salted question
 * order and the paused-exam store. Runs the project's own code under Robolectric (Android org.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreRulesTest {

    /**
     * Four replies cover data as a nested object, data as a plain string, a null result and a
     * missing code key.
     */
    @Test
    public void envelopeIsReadWithDataAsObjectOrStringAndSurvivesNullResultAndMissingKeys() {
        Response object = ApiClient.getResponseModal(
                "{\"status\":true,\"msg\":\"ok\",\"code\":200,\"result\":{\"data\":{\"a\":[1,2]},\"user\":null}}");
        assertTrue(object.getStatus());
        assertEquals("ok", object.getMsg());
        assertEquals(200, object.getCode());
        // An object under data comes back from getData() as its compact JSON text, not as a parsed
        // structure.
        assertEquals("{\"a\":[1,2]}", object.getResult().getData());

        Response string = ApiClient.getResponseModal(
                "{\"status\":false,\"msg\":\"Wrong OTP\",\"code\":400,\"result\":{\"data\":\"0\",\"user\":{\"id\":5}}}");
        assertFalse(string.getStatus());
        // A string under data is returned as it is, and a non-null user object does not change
        // that.
        assertEquals("0", string.getResult().getData());

        Response nullResult = ApiClient.getResponseModal("{\"status\":true,\"msg\":\"ok\",\"code\":200,\"result\":null}");
        assertEquals(200, nullResult.getCode());
        // A null result still gives a result object, with null data, so getResult() needs no null
        // check here.
        assertNull(nullResult.getResult().getData());

        // A missing key stops the reading there: what came before is kept, the rest stays default.
        Response noCode = ApiClient.getResponseModal("{\"status\":true,\"msg\":\"ok\",\"result\":{\"data\":\"1\",\"user\":null}}");
        assertTrue(noCode.getStatus());
        assertEquals("ok", noCode.getMsg());
        assertEquals(0, noCode.getCode());
        // Unlike the null-result reply above, here the result object was never built, so
        // getResult() itself is null.
        assertNull(noCode.getResult());
    }

    @Test
    public void testDocumentGivesSectionsLanguagesMarksAndFreshAnswers() throws Exception {
        // The document holds test 901 with sections 11 and 12; section 11 is shuffled and has
        // questions q1 to q4, section 12 is not shuffled, is non_comp and has a sec_time of 300.
        AllTestData data = parse();
        assertEquals("901", data.getArrayItemOne().getTest_id());
        assertTrue(data.getArrayItemOne().isSec_timing() && data.getArrayItemOne().isOptional_sec());
        List<Sections> sections = data.getArrayItemOne().getSectionDetails().getSectionsList();
        assertEquals(Arrays.asList("11", "12"), Arrays.asList(sections.get(0).getSection_id(), sections.get(1).getSection_id()));
        // Section names are a map keyed by language id, so "2" picks that language's name.
        assertEquals("Ganit", sections.get(0).getSection_name().getSectionName().get("2"));
        assertTrue(sections.get(0).isShuffling() && !sections.get(1).isShuffling() && sections.get(1).isNon_comp());
        assertEquals(300, sections.get(1).getSec_time());
        assertEquals(Arrays.asList("q1", "q2", "q3", "q4"), qids(sections.get(0)));
        Question q1 = sections.get(0).getSectionQuestions().getQuestions().get(0);
        // Negative marks stay a string, "0.5", rather than a number.
        assertEquals("0.5", q1.getNeg_marks());
        assertEquals(Arrays.asList("do", "teen"), q1.getQuestionDetail().getQuestion_detail().get("2").getQ_options());
        Question r1 = sections.get(1).getSectionQuestions().getQuestions().get(0);
        // A passage is found by turning the question's numeric pid into a string key, then taking
        // language "1" from it.
        assertEquals("<p>A passage</p>", sections.get(1).getPassage_object()
                .getJSONObject(String.valueOf(r1.getPid())).getString("1"));

        assertEquals(Arrays.asList("1", "2"), data.getArrayItemThree().getArrayItemThreeList());
        ArrayItemTwoItems marks = data.getArrayItemTwo().getArrayItemTwoMap().get("11");
        // Marking is keyed by section id; each dist_pos and dist_neg row is a list of three
        // strings, and max_marks and q_count are strings too.
        assertEquals(Arrays.asList("1", "4", "2"), marks.getDistPos().getDist_pos().get(0));
        assertEquals(Arrays.asList("1", "4", "0.5"), marks.getDistNeg().getDist_neg().get(0));
        assertEquals("7", marks.getMax_marks());
        assertEquals("4", marks.getQ_count());
        assertTrue(data.getArrayItemFour().isShow_calculator());

        // One answer section per test section, questions numbered from 1, all "not visited" (3).
        List<Section> answers = data.getAnswers().getSectionList();
        assertEquals("12", answers.get(1).getSection_id());
        assertEquals(4, answers.get(0).getAnswers_list().size());
        assertEquals(4, answers.get(0).getAnswers_list().get(3).getQustion_num());
        assertEquals(3, answers.get(0).getAnswers_list().get(3).getStatus());
    }

    @Test
    public void sameSaltGivesSameOrderAndAnswersStayWithTheirQuestions() throws Exception {
        // Salt "abcd": group 2 ('c') before group 1 ('b'); inside each, the higher character first.
        Prefs.putString("domain_salt", "abcd");
        // The salt is stored before any shuffle, and each run shuffles a fresh parse; equal
        // results in both runs show the order depends on the salt, not on a random source.
        for (int run = 0; run < 2; run++) {
            AllTestData data = new Shuffle().startTestDataShuffle(parse());
            List<Sections> sections = data.getArrayItemOne().getSectionDetails().getSectionsList();
            assertEquals(Arrays.asList("q4", "q3", "q2", "q1"), qids(sections.get(0)));
            assertEquals(Arrays.asList("r1"), qids(sections.get(1)));
        }

        // The report's answers come in the document's order and are reordered by their own order_sign.
        Gson gson = new Gson();
        ArrayList<AnswersModal> answers = new ArrayList<>();
        // Keyed by identity, so each answer object maps to its own question whatever
        // AnswersModal's equals and hashCode do.
        IdentityHashMap<AnswersModal, String> qidOf = new IdentityHashMap<>();
        for (Question q : parse().getArrayItemOne().getSectionDetails().getSectionsList().get(0).getSectionQuestions().getQuestions()) {
            // The question's order sign list is pasted into JSON in its string form, so that form
            // must parse as a JSON value for Gson to fill order_sign.
            AnswersModal a = gson.fromJson("{\"order_sign\":" + q.getOrderSignLIst() + "}", AnswersModal.class);
            answers.add(a);
            qidOf.put(a, q.getQid());
        }
        List<String> answerOrder = new ArrayList<>();
        for (AnswersModal a : new Shuffle().startAnswerDataShuffle(answers)) answerOrder.add(qidOf.get(a));
        // The answers come out q4, q3, q2, q1, the same order as the shuffled questions, so each
        // answer still lines up with its question.
        assertEquals(Arrays.asList("q4", "q3", "q2", "q1"), answerOrder);
    }

    @Test
    public void pausedExamIsStoredListedRestoredAndDeleted() throws Exception {
        // Destroying the book first leaves the saved list empty, so the list below holds only this
        // test's saves.
        io.paperdb.Paper.book().destroy();
        AllTestData data = parse();
        // A status of 2 on the second answer of section 11 is a change that must survive storage.
        data.getAnswers().getSectionList().get(0).getAnswers_list().get(1).setStatus(2);
        ExamDataModal exam = new ExamDataModal();
        exam.setId(data.getArrayItemOne().getTest_id());
        exam.setExamName(data.getArrayItemOne().getTest_name());
        exam.setTime(1234L);
        exam.setAllTestData(data);
        exam.setAnswers(data.getAnswers());
        ExamDataModal other = new ExamDataModal();
        other.setId("902");
        new ExamPauseHelper().saveExam(exam, true);
        new ExamPauseHelper().saveExam(other, true);
        // Saving 901 a second time keeps a single entry in its first place, giving the list 901,
        // 902.
        new ExamPauseHelper().saveExam(exam, true);

        ExamPauseHelper later = new ExamPauseHelper();
        assertEquals(Arrays.asList("901", "902"), later.getSavedExamList());
        ExamDataModal back = later.getExam("901");
        assertEquals("Core Mock", back.getExamName());
        assertEquals(1234L, back.getTime());
        assertEquals(2, back.getAnswers().getSectionList().get(0).getAnswers_list().get(1).getStatus());
        Sections reading = back.getAllTestData().getArrayItemOne().getSectionDetails().getSectionsList().get(1);
        // The passage object, keyed "7" here, comes back from storage with its text.
        assertEquals("<p>A passage</p>", reading.getPassage_object().getJSONObject("7").getString("1"));
        // The section, passage and all, also goes through Java serialization, as an extra would.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(reading);

        // After deletion the list holds only 902, and getExam returns null for the deleted id.
        later.deleteExam("901");
        assertEquals(Arrays.asList("902"), new ExamPauseHelper().getSavedExamList());
        assertNull(later.getExam("901"));
    }

    @Test
    public void fiveDigitCountIsAFractionOfALakh() {
        // A five-digit count is shown as a fraction of a lakh: 50000 / 100000 = 0.5.
        assertEquals("0.5 Lakh", Utils.changeFormat("50000", RuntimeEnvironment.getApplication()));
    }

    private AllTestData parse() {
        // The "\A" delimiter makes the Scanner return the whole resource as one token; a missing
        // resource gives a null stream, which the Scanner constructor rejects.
        try (InputStream in = getClass().getResourceAsStream("/core/test_document.json")) {
            return new AllTestDataParser().parseData(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (java.io.IOException e) {
            // An IOException, which closing the stream can raise, becomes an AssertionError so
            // callers need not declare it.
            throw new AssertionError(e);
        }
    }

    private static List<String> qids(Sections section) {
        List<String> qids = new ArrayList<>();
        for (Question q : section.getSectionQuestions().getQuestions()) qids.add(q.getQid());
        return qids;
    }
}
