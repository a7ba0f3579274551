// Stand-in for the MoEngage SDK's AppBackgroundListener: told, with a Context, when the app goes to
// background (the bundled FcmController implements it).
package com.moengage.core.listeners;

import android.content.Context;

public interface AppBackgroundListener {
    void onAppBackground(Context context);
}
