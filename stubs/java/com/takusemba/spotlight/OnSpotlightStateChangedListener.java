/*
 * Stand-in for OnSpotlightStateChangedListener of Spotlight 1.x (com.takusemba.spotlight), which
 * no registry here serves. Written from the app's callers: told when the spotlight starts and
 * ends.
 */
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
