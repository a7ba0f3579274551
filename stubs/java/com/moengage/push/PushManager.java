// Stand-in for the MoEngage SDK's PushManager: registerForPush starts the bundled FCM module's token
// fetch (firebase/FcmController); a token change is logged.
package com.moengage.push;

import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.firebase.FcmController;

public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void registerForPush(Context context) {
        FcmController.Companion.getInstance().getPushToken(context);
    }

    public void notifyTokenChange(String token) {
        Logger.v("PushManager notifyTokenChange() : " + token);
    }
}
