// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body LogService
// runs for a registered user. Like RegisterUserTask, it sends the push token once one came.
package com.talvonix.android;

final class UserTokenTask implements Runnable {
    final LogService service;

    UserTokenTask(LogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (AppConfig.getInstance().loggingEnabled) {
            FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
        }
    }
}
