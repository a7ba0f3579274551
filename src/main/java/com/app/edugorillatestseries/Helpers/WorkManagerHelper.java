package com.app.edugorillatestseries.Helpers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkManagerHelper {

    Context context;
    public void scheduleReminder(String delayHours, String[] examData){

        Data inputData = new Data.Builder()
                .putStringArray("examData",examData)
                .putString("preDuration",delayHours)
                .build();

        // examData needs at least two entries; index 1 is the tag used by deleteSchedule to
        // cancel.
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest
                .Builder(Labour.class)
                .addTag(examData[1])
                .setInitialDelay(Integer.parseInt(delayHours), TimeUnit.HOURS)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance().enqueue(oneTimeWorkRequest);
    }

    public void deleteSchedule(String id){
        // Cancels every work request with this tag, matching examData[1] from scheduleReminder.
        WorkManager.getInstance().cancelAllWorkByTag(id);

    }
}
