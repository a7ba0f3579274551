// Stands in for a part of the TalvoNix SDK that is not in the tree: the job SdkUtils schedules
// (id 1000) on API 24 and later, in place of the alarm that starts LogService on older ones. It
// starts LogService the same way.
package com.talvonix.android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            startService(new Intent(this, LogService.class));
        } catch (Exception e) {
            Logger.logErrorWithThrowable("AppJobService", "LogService not started", e);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
