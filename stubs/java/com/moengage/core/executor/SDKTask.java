// Stand-in for the MoEngage SDK's SDKTask: a unit of SDK work run by TaskManager.
package com.moengage.core.executor;

import android.content.Context;

public abstract class SDKTask {

    protected Context context;

    public SDKTask(Context context) {
        this.context = context;
    }

    public abstract TaskResult execute();

    public abstract String getTaskTag();

    public abstract boolean isSynchronous();
}
