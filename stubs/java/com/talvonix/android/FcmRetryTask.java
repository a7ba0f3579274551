// Stands in for a part of the TalvoNix SDK that is not in the tree: the timer task that tries
// again to send the push token, which sendRegistrationToServer put off until the user is known.
package com.talvonix.android;

import java.util.TimerTask;

final class FcmRetryTask extends TimerTask {
    @Override
    public void run() {
        FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
    }
}
