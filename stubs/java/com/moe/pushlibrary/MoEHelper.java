// Stand-in for the MoEngage SDK's MoEHelper (com.moe.pushlibrary), the entry point the app and the
// bundled com/moengage sources use for events, user attributes, install/update status and the
// background callback. It sends nothing: events and attributes are kept in memory and logged.
package com.moe.pushlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.moengage.core.Logger;
import com.moengage.core.MoECallbacks;
import com.moengage.core.Properties;
import com.moengage.core.listeners.OnAppBackgroundListener;
import com.moengage.core.model.AppStatus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoEHelper {

    private static final String TAG = "MoEHelper";

    private static MoEHelper instance;

    // Activities started and not yet stopped; none means the app is in background.
    private static int startedActivities;

    private final List<Map.Entry<String, Properties>> trackedEvents =
            Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> userAttributes =
            Collections.synchronizedMap(new LinkedHashMap<>());
    private Application application;
    private AppStatus appStatus;

    private MoEHelper() {
    }

    /**
     * The Context is ignored in this stub, whereas the SDK's MoEHelper keeps the application
     * context taken from it.
     */
    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public static boolean isAppInBackground() {
        return startedActivities <= 0;
    }

    public void trackEvent(String eventName, Properties properties) {
        trackedEvents.add(new AbstractMap.SimpleEntry<>(eventName, properties));
        Logger.v(TAG + " trackEvent() : " + eventName + " " + properties);
    }

    public void setUserAttribute(String name, String value) {
        record(name, value);
    }

    public void setUserAttribute(String name, int value) {
        record(name, value);
    }

    public void setEmail(String email) {
        record("email", email);
    }

    public void setFirstName(String firstName) {
        record("first_name", firstName);
    }

    public void setLastName(String lastName) {
        record("last_name", lastName);
    }

    public void setFullName(String fullName) {
        record("full_name", fullName);
    }

    public void setNumber(String number) {
        record("number", number);
    }

    public void setUniqueId(int uniqueId) {
        record("unique_id", uniqueId);
    }

    public void setAppStatus(AppStatus status) {
        appStatus = status;
        Logger.v(TAG + " setAppStatus() : " + status);
    }

    public void logoutUser() {
        userAttributes.clear();
        Logger.v(TAG + " logoutUser() : user attributes cleared");
    }

    public void registerAppBackgroundListener(OnAppBackgroundListener listener) {
        MoECallbacks.getInstance().addAppBackgroundListener(listener);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Counts started activities; when the last one stops, the background listeners are called.
     */
    public void registerActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    MoECallbacks.getInstance().notifyAppBackground(activity.getApplicationContext());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Events tracked so far, in order: name and attributes. */
    public List<Map.Entry<String, Properties>> getTrackedEvents() {
        return trackedEvents;
    }

    /** User attributes set so far (cleared by logoutUser). */
    public Map<String, Object> getUserAttributes() {
        return userAttributes;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    private void record(String name, Object value) {
        userAttributes.put(name, value);
        Logger.v(TAG + " setUserAttribute() : " + name + " = " + value);
    }
}
