// Stands in for a part of the TalvoNix SDK that is not in the tree: the timer task that tries
// again to send the advertising id, which sendGaidToServer put off for want of the ids it sends.
package com.talvonix.android;

import java.util.TimerTask;

final class GaidRetryTask extends TimerTask {
    @Override
    public void run() {
        SdkUtils.sendGaidToServer(AppConfig.getInstance().previousAdvertisingId);
    }
}
