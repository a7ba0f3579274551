package com.app.edugorillatestseries.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.edugorillatestseries.Helpers.ExamPauseHelper;

public class NotificationService extends IntentService {
    public NotificationService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reschedules the paused exam using the duration and exam data passed in the intent.
        new ExamPauseHelper().Scheduler(intent.getStringExtra("duration"), intent.getStringArrayExtra("examData"));
        NotificationManager manager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismisses notification id 121; the same id is cancelled by TestEngineService.
        manager.cancel(121);
    }
}
