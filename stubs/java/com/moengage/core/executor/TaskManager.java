// Stand-in for the MoEngage SDK's TaskManager. The stand-in tasks are small and touch memory only,
// so each one runs at once on the caller's thread; a failing task is logged and does not reach the
// caller.
package com.moengage.core.executor;

import com.moengage.core.Logger;

public class TaskManager {

    private static TaskManager instance;

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addTaskToQueue(SDKTask task) {
        run(task);
    }

    public void addTaskToQueueBeginning(SDKTask task) {
        run(task);
    }

    public void execute(Task task) {
        try {
            task.execute();
        } catch (Exception e) {
            Logger.e("TaskManager execute() : ", e);
        }
    }

    private void run(SDKTask task) {
        try {
            Logger.v("TaskManager run() : " + task.getTaskTag());
            task.execute();
        } catch (Exception e) {
            Logger.e("TaskManager run() : " + task.getTaskTag(), e);
        }
    }
}
