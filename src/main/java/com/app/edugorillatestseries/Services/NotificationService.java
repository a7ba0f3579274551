/*
 * Handles an intent that carries a "duration" string and an "examData" string array. It asks
 * ExamPauseHelper to schedule a reminder from them, then cancels the exam notification by its
 * shared id. The worker thread gets an empty name.
 */
package com.app.edugorillatestseries.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;

public class NotificationService extends IntentService {
    public NotificationService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new ExamPauseHelper().scheduleReminder(intent.getStringExtra("duration"), intent.getStringArrayExtra("examData"));
        NotificationManager manager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismisses the exam reminder; the same id is cancelled by TestEngineService.
        manager.cancel(C.examNotificationId);
    }
}
