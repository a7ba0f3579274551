// Stand-in for the MoEngage SDK's OnAppBackgroundListener: told when the app goes to background
// (the bundled MiPushController implements it; Splash passes a lambda through MoEHelper).
package com.moengage.core.listeners;

public interface OnAppBackgroundListener {
    void goingToBackground();
}
