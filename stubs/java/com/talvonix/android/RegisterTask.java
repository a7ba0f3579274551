// Stands in for a part of the TalvoNix SDK that is not in the tree: the thread body LogService
// runs for a user not yet registered. It sends the registration; RegisterResponseHandler keeps
// what the server answers.
package com.talvonix.android;

final class RegisterTask implements Runnable {
    final LogService service;

    RegisterTask(LogService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SdkUtils.registerUser(service, new RegisterResponseHandler(new CallbackContext(service, "RegisterTask")));
    }
}
