// Stand-in for the MoEngage SDK's device-registration manager (reached through
// MoEDispatcher.getDeviceAddManager()). The SDK's server is not here: each request is logged only.
package com.moengage.core;

import android.content.Context;

public class DeviceAddManager {

    public void registerGdprOptOut(Context context) {
        Logger.v("DeviceAddManager registerGdprOptOut() : opt-out state changed, not sent (no server)");
    }

    public void registerFcmToken(Context context) {
        Logger.v("DeviceAddManager registerFcmToken() : FCM token changed, not sent (no server)");
    }

    public void registerOemPushToken(Context context) {
        Logger.v("DeviceAddManager registerOemPushToken() : OEM push token changed, not sent (no server)");
    }
}
