package com.app.edugorillatestseries.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.ResultIPC;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MainTestEngine;

/**
 * Reopens a paused exam in the test engine, or the dashboard if it cannot be restored.
 */
public class TestEngineService extends IntentService {
    public TestEngineService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ExamPauseHelper examPauseHelper = new ExamPauseHelper();
        try {
            String[] activeExam = intent.getStringArrayExtra("examData");
            // Started from a service, so the activity needs a task of its own.
            Intent testIntent = new Intent(getApplicationContext(), MainTestEngine.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // activeExam[1] is the exam key; a missing extra or short array throws and falls
            // through to the dashboard.
            AllTestData allTestData = examPauseHelper.getExam(activeExam[1]).getAllTestData();
            allTestData.setAnswers(examPauseHelper.getExam(activeExam[1]).getAnswers());
            // The test data is handed over through ResultIPC and only a sync code travels in the
            // intent, keeping the extras small.
            testIntent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData, examPauseHelper.getInstructionModal()));
            testIntent.putExtra("haveParent", false);
            startActivity(testIntent);
        } catch (Exception e) {
            // Fall back to the dashboard if the exam cannot be restored
            startActivity(new Intent(getApplicationContext(), MainDashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Runs on success and fallback alike, so the exam reminder is always cleared.
        NotificationManager manager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(C.examNotificationId);
    }
}
