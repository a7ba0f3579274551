// Stand-in for the MoEngage SDK's MoECallbacks: holds the app-background listeners of both shapes
// the bundled sources register (AppBackgroundListener with a Context, OnAppBackgroundListener
// without) and calls them when MoEHelper sees the last activity stop.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.listeners.AppBackgroundListener;
import com.moengage.core.listeners.OnAppBackgroundListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoECallbacks {

    private static MoECallbacks instance;

    private final List<AppBackgroundListener> appBackgroundListeners = new CopyOnWriteArrayList<>();
    private final List<OnAppBackgroundListener> onAppBackgroundListeners = new CopyOnWriteArrayList<>();

    public static synchronized MoECallbacks getInstance() {
        if (instance == null) {
            instance = new MoECallbacks();
        }
        return instance;
    }

    public void addAppBackgroundListener(AppBackgroundListener listener) {
        appBackgroundListeners.add(listener);
    }

    public void addAppBackgroundListener(OnAppBackgroundListener listener) {
        onAppBackgroundListeners.add(listener);
    }

    public void notifyAppBackground(Context context) {
        for (AppBackgroundListener listener : appBackgroundListeners) {
            try {
                listener.onAppBackground(context);
            } catch (Exception e) {
                Logger.e("MoECallbacks notifyAppBackground() : ", e);
            }
        }
        for (OnAppBackgroundListener listener : onAppBackgroundListeners) {
            try {
                listener.goingToBackground();
            } catch (Exception e) {
                Logger.e("MoECallbacks notifyAppBackground() : ", e);
            }
        }
    }
}
