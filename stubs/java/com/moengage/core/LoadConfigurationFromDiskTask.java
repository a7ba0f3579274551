// Stand-in for the MoEngage SDK's LoadConfigurationFromDiskTask, queued by MoEngage.initialise.
// The stand-ins keep their configuration in memory, so there is nothing on disk to load.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;

public class LoadConfigurationFromDiskTask extends SDKTask {

    public LoadConfigurationFromDiskTask(Context context) {
        super(context);
    }

    @Override
    public TaskResult execute() {
        Logger.v("LoadConfigurationFromDiskTask execute() : configuration is held in memory");
        return new TaskResult();
    }

    @Override
    public String getTaskTag() {
        return "LOAD_CONFIGURATION_FROM_DISK";
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }
}
