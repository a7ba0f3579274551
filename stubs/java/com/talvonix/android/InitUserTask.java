// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body LogService
// runs for a user not yet registered. It works out the install facts the registration sends
// (installer, install time, first open), each only once.
package com.talvonix.android;

final class InitUserTask implements Runnable {
    final LogService service;

    InitUserTask(LogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SdkUtils.collectInstallInfo(service);
        SdkUtils.recordFirstLaunchTime(service);
    }
}
