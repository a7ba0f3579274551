// Stand-in for the MoEngage SDK's MoEMiPushHelper: holds the listener (the tree's own
// mi/listener/MiPushEventListener) that the bundled Mi Push module tells about tokens and messages.
package com.moengage.mi;

import com.moengage.mi.listener.MiPushEventListener;

public class MoEMiPushHelper {

    private static MoEMiPushHelper instance;

    private MiPushEventListener eventListener;

    public static synchronized MoEMiPushHelper getInstance() {
        if (instance == null) {
            instance = new MoEMiPushHelper();
        }
        return instance;
    }

    public MiPushEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(MiPushEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
