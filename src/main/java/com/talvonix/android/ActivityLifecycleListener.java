/*
 * Turns the platform's activity lifecycle callbacks into session events by updating the state held
 * in a shared SessionTracker: its parallel activity, name and flag lists, its started-activity
 * count and its pending-end flag. Creating the first tracked activity starts a session and
 * schedules the background services. The last stop marks the app as backgrounded and posts a
 * delayed timeout message. A later resume either keeps the session or, once the timeout has
 * passed, creates a new one, and destroying the last tracked activity ends the session at once.
 * Entries added here carry the flag true, and destroy removes only entries with that flag.
 */
package com.talvonix.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Monitor activity lifecycle of the hosting application
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Every piece of state this listener reads or changes lives in the tracker; the listener keeps
     * none of its own.
     */
    final SessionTracker tracker;

    ActivityLifecycleListener(SessionTracker sessionTracker) {
        tracker = sessionTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            // The first activity created with no tracked activities starts a session and schedules
            // the background services, unless the last one was only recreated for a configuration
            // change (it stopped, so an end is pending, but its destroy kept the session).
            if (tracker.activities.isEmpty() && !tracker.pendingSessionEnd) {
                SdkUtils.scheduleAlarmService(tracker.context);
                SdkUtils.scheduleJobService(tracker.context);

                Logger.logDebug(tracker.logTag, "Create session when app started");
                tracker.sessionPaused = false;

                tracker.createSession();
                AppConfig.getInstance().sessionCreateTime = System.currentTimeMillis();

                // The tracker's handler receives message 2 ten seconds (10000 ms) after the
                // session is created.
                tracker.timeoutHandler.sendEmptyMessageDelayed(2, 10000L);
            }
            // The three lists are appended together so one index names the same activity in each;
            // true marks the entry as owned by these lifecycle callbacks.
            tracker.activities.add(activity);
            tracker.activityNames.add(tracker.getActivityName(activity));
            tracker.activityFlags.add(true);

            // The flow record is rebuilt from the whole name list after every change, so it always
            // reflects the current stack.
            tracker.reportFlow();

        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started minus stopped activities; it returns to zero only when no activity is
        // visible.
        tracker.startedActivityCount = tracker.startedActivityCount + 1;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        long currentTime = System.currentTimeMillis();
        // A session is replaced only if the app went to the background and stayed there longer
        // than the timeout; a quick return keeps the current session.
        if (tracker.pendingSessionEnd && tracker.isSessionExpired(currentTime)) {
            Logger.logDebug(tracker.logTag, "Bring Activity to Front, New Session created due to timeout");
            tracker.createSession();
        }

        // Resuming cancels the pending end, and removing message 1 drops the timeout posted when
        // the app went to the background.
        tracker.pendingSessionEnd = false;
        tracker.timeoutHandler.removeMessages(1);

        String activityName = tracker.getActivityName(activity);
        tracker.recordActivity(activityName);
        Logger.logDebug(tracker.logTag, "Activity = " + activityName + " onResume...");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = tracker.getActivityName(activity);
        // The pause time is stored per activity name in ConfigStore.
        ConfigStore.getInstance().recordActivityPause(activityName, System.currentTimeMillis());

        Logger.logDebug(tracker.logTag, "Activity = " + activityName + " onPause...");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.startedActivityCount = tracker.startedActivityCount - 1;
        // Only the last visible activity stopping counts as moving to the background; switching
        // between activities briefly keeps the count above zero.
        if (tracker.startedActivityCount == 0) {
            tracker.pendingSessionEnd = true;
            tracker.backgroundStartTime = System.currentTimeMillis();
            tracker.sessionPaused = true;

            Logger.logDebug(tracker.logTag, "Moved to Background");
            // Removing any earlier message 1 first leaves a single pending timeout; with the
            // default 30 seconds the delay is 30 * 1000 = 30000 ms.
            tracker.timeoutHandler.removeMessages(1);
            tracker.timeoutHandler.sendEmptyMessageDelayed(1, AppConfig.getInstance().sessionTimeoutSeconds * 1000);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // The same activity can appear more than once, because onActivityEntered can add it
            // again, so the newest occurrence is the one checked.
            int index = tracker.activities.lastIndexOf(activity);
            if (index >= 0) {
                // If that newest entry was added through onActivityEntered (flag false), nothing
                // is removed here; those entries are left to onActivityExited.
                if (tracker.activityFlags.get(index)) {
                    tracker.activities.remove(index);
                    tracker.activityNames.remove(index);
                    tracker.activityFlags.remove(index);

                    tracker.reportFlow();
                }
            }

            // Once no activity is tracked, the session is ended at once instead of waiting for the
            // timeout; an activity recreated for a configuration change such as rotation keeps it.
            if (tracker.activities.isEmpty() && !activity.isChangingConfigurations()) {
                Logger.logDebug(tracker.logTag, "App quit, update session and end");
                tracker.pendingSessionEnd = false;
                tracker.timeoutHandler.removeMessages(1);
                // The pending end is cleared first, so the next onActivityCreated starts a fresh
                // session instead of treating this as a configuration change.
                ConfigStore.getInstance().endSession(System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception, such as a list index out of range, is only logged, so a destroy never
            // fails the host application.
            Logger.logDebug(tracker.logTag, "Destroy null");
        }
    }
}
