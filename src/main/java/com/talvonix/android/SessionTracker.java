/*
 * Holds the session state shared with ActivityLifecycleListener: three parallel lists, a
 * started-activity count, the time the app went to the background and a timeout handler. The lists
 * hold each tracked activity, its display name and a flag that is true for entries added by
 * lifecycle callbacks and false for entries added through onActivityEntered. After any list
 * change, reportFlow joins the names into a flow record kept in AppConfig and ConfigStore.
 * createSession and recordActivity build their records from the current time.
 * registerActivityCallbacks attaches the listener to the application.
 */
package com.talvonix.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

class SessionTracker extends LifecycleTracker {
    String logTag = SessionTracker.class.getName();
    boolean sessionPaused = false;
    /**
     * Set when the last activity stops and cleared on resume or on the final destroy; while it is
     * set, onActivityCreated does not start a new session.
     */
    boolean pendingSessionEnd;
    /**
     * The three lists must stay the same length and aligned by index, because entries are looked
     * up and removed by position.
     */
    ArrayList<Activity> activities = new ArrayList<Activity>();
    ArrayList<String> activityNames = new ArrayList<String>();
    ArrayList<Boolean> activityFlags = new ArrayList<Boolean>();
    int startedActivityCount;
    long backgroundStartTime;
    /**
     * The handler is built with this tracker, and the listener posts and removes messages 1 and 2
     * on it.
     */
    Handler timeoutHandler = new SessionHandler(this);

    public SessionTracker(Context context) {
        super(context);
    }

    /**
     * Get activity name with out package namespace
     *
     * @param activity The Activity object
     * @return The activity name
     */
    String getActivityName(Activity activity) {
        // getSimpleName normally contains no dot, so the name is kept as it is, for example
        // "MainActivity"; the substring step matters only when a dot is present.
        String className = activity.getClass().getSimpleName();
        int lastDot = className.lastIndexOf(".");
        if (lastDot != -1) {
            className = className.substring(lastDot + 1);
        }

        return className;
    }

    /**
     * Save activity record
     *
     * @param activityName
     */
    void recordActivity(String activityName) {
        ScreenRecord record = new ScreenRecord();
        record.screenName = activityName;
        record.date = SdkUtils.getCurrentDate();
        record.time = SdkUtils.getCurrentTime();
        record.timestamp = System.currentTimeMillis();
        // Only the latest screen record is kept, and each call replaces the previous one.
        AppConfig.getInstance().activityRecord = record;
    }

    /**
     * Check if background time greater than session timeout value
     *
     * @param time The time in milliseconds
     * @return true if session expired
     */
    boolean isSessionExpired(long time) {
        // Example: with backgroundStartTime 1000, time 40000 and a timeout of 30 seconds, 39000 >
        // 30000 gives true; exactly 30000 ms gives false.
        return (time - backgroundStartTime) > AppConfig.getInstance().sessionTimeoutSeconds * 1000;
    }

    /**
     * Store the current activity name list as a flow record
     */
    final void reportFlow() {
        try {
            // An empty name list stores nothing, so the previous flow record remains.
            if (!activityNames.isEmpty()) {
                StringBuilder flowBuffer = new StringBuilder();
                for (int i = 0; i < activityNames.size(); i++) {
                    flowBuffer.append(activityNames.get(i));
                    if (i != activityNames.size() - 1) {
                        // Names are joined with "$", so ["Main", "Detail"] becomes "Main$Detail".
                        flowBuffer.append("$");
                    }
                }

                FlowInfo flow = new FlowInfo();
                flow.flowData = flowBuffer.toString();
                flow.timestamp = System.currentTimeMillis();
                AppConfig.getInstance().flowRecord = flow;
                ConfigStore.getInstance().saveFlow(flow);
            }
        } catch (Exception e) {
            Logger.logDebug(logTag, "CreateFlowNull");
        }
    }

    /**
     * Create a new session
     */
    final void createSession() {
        SessionInfo session = new SessionInfo();
        session.sessionKey = AppConfig.getInstance().sessionKey;
        session.startTime = System.currentTimeMillis();
        session.date = SdkUtils.getCurrentDate();
        session.time = SdkUtils.getCurrentTime();
        // epochMillis is computed by SdkUtils from freshly read date and time strings rather than
        // from startTime.
        session.epochMillis = SdkUtils.parseIndiaTimeMillis(SdkUtils.getCurrentDate(), SdkUtils.getCurrentTime());
        AppConfig.getInstance().sessionInfo = session;

        ConfigStore.getInstance().saveSession(session);
    }

    @Override
    void registerActivityCallbacks() {
        try {
            // A context that is not an Application throws ClassCastException, which is caught and
            // logged, so no listener is registered.
            Application app = (Application) context.getApplicationContext();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(logTag, "Fail to Monitor Activity Lifecycle", e);
        }
    }

    @Override
    public void onActivityEntered(Context ctx, String name) {
        try {
            // A null name is ignored before any list changes, so the lists stay aligned.
            if (name == null) {
                return;
            }
            if (!activities.isEmpty()) {
                // If the top entry is this activity and was added by lifecycle callbacks, only its
                // name and flag are dropped; the activity stays and the appends below give it the
                // new name and flag false. For example, ["MainActivity"] with flag [true] and name
                // "Home" becomes ["Home"] with flag [false].
                if (activityFlags.get(activityFlags.size() - 1) &&
                        activities.get(activities.size() - 1) == ctx) {
                    activityNames.remove(activityNames.size() - 1);
                    activityFlags.remove(activityFlags.size() - 1);
                    ConfigStore.getInstance().updateFlow(AppConfig.getInstance().flowRecord, AppConfig.getInstance().lastFlowIndex);
                } else if (!activityFlags.get(activityFlags.size() - 1) &&
                        activities.get(activities.size() - 1) == ctx &&
                        activityNames.get(activities.size() - 1).equalsIgnoreCase(name)) {
                    // The same activity already entered under the same name, compared
                    // case-insensitively, is a duplicate and is ignored.
                    return;
                } else {
                    // A context that is not an Activity fails this cast before any list changes,
                    // and the exception is swallowed.
                    activities.add((Activity) ctx);
                }
            } else {
                activities.add((Activity) ctx);
            }

            // An empty name falls back to the activity class name.
            if (name.isEmpty()) {
                activityNames.add(getActivityName((Activity) ctx));
            } else {
                activityNames.add(name);
            }

            activityFlags.add(false);
            reportFlow();

        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    public void onActivityExited(Context ctx, String name) {
        try {
            // lastIndexOf matches the name exactly; an unknown name gives -1, the get throws, and
            // nothing is removed.
            int index = activityNames.lastIndexOf(name);
            // Only entries added through onActivityEntered for this same activity are removed, so
            // lifecycle entries are left for onActivityDestroyed.
            if (!activityFlags.get(index) &&
                    activities.get(index) == ctx &&
                    activityNames.get(index).equalsIgnoreCase(name)) {
                activityNames.remove(index);
                activities.remove(index);
                activityFlags.remove(index);
                reportFlow();
            }
        } catch (Exception e) {
            //Ignore
        }
    }
}
