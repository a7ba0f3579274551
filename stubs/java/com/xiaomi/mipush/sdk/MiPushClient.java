// Stand-in for Xiaomi's push SDK client (no registry serves it). There is no Xiaomi push service
// here, so a registration request is logged and no token ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush() : Xiaomi push is not available, app id " + appId);
    }
}
