package com.app.edugorillatestseries.Helpers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkManagerHelper {

    Context context;
    public void WorkInit(String timeInMillis, String[] schedulArr){

        Data inputData = new Data.Builder()
                .putStringArray("examData",schedulArr)
                .putString("preDuration",timeInMillis)
                .build();

        // schedulArr needs at least two entries; index 1 is the tag used by deleteSchedule to
        // cancel.
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest
                .Builder(Labour.class)
                .addTag(schedulArr[1])
                .setInitialDelay(Integer.parseInt(timeInMillis), TimeUnit.HOURS)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance().enqueue(oneTimeWorkRequest);
    }

    public void deleteSchedule(String id){
        // Cancels every work request with this tag, matching schedulArr[1] from WorkInit.
        WorkManager.getInstance().cancelAllWorkByTag(id);

    }
}
