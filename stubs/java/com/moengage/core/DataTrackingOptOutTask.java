// Stand-in for the MoEngage SDK's DataTrackingOptOutTask, queued by MoEngage.optOutDataTracking.
// Nothing is sent anywhere by the stand-ins, so the opt-out is only logged.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;

public class DataTrackingOptOutTask extends SDKTask {

    public DataTrackingOptOutTask(Context context) {
        super(context);
    }

    @Override
    public TaskResult execute() {
        Logger.v("DataTrackingOptOutTask execute() : data tracking opted out");
        return new TaskResult();
    }

    @Override
    public String getTaskTag() {
        return "DATA_TRACKING_OPT_OUT";
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}
