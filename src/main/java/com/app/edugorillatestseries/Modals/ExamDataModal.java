package com.app.edugorillatestseries.Modals;

import com.app.edugorillatestseries.Modals.Answers.Answers;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;

/**
 * A paused exam as stored with Paper under its test id: the test data, the answers so far, the
 * test name and the time (ms) it was paused.
 */
public class ExamDataModal {

    /**
     * The test id the exam is stored under.
     */
    private String id;
    /**
     * Set by the caller, in milliseconds; 0 until set.
     */
    private long time;
    private String examName;
    private AllTestData allTestData;
    /**
     * Together with allTestData, this resumes the test. Its sections follow the test's section
     * order.
     */
    private Answers answers;
    /**
     * Nothing sets it, so it stays null.
     */
    private String examDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public AllTestData getAllTestData() {
        return allTestData;
    }

    public void setAllTestData(AllTestData allTestData) {
        this.allTestData = allTestData;
    }

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public String getExamDetail() {
        return examDetail;
    }

}
