// Stand-in for the MoEngage SDK's MoEUtils: the few static helpers the bundled sources call.
package com.moengage.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class MoEUtils {

    public static boolean isDebugBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String formatAppId(String appId) {
        return appId.trim();
    }

    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String deviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
