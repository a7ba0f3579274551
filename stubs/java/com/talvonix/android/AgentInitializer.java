// Stands in for a part of the TalvoNix SDK that is not in the tree: the set-up init runs first.
// It gives ConfigStore the app's context, so the config and unique events go to its preferences.
package com.talvonix.android;

import android.content.Context;

final class AgentInitializer {
    private static AgentInitializer instance;

    static synchronized AgentInitializer getInstance() {
        if (instance == null) {
            instance = new AgentInitializer();
        }
        return instance;
    }

    void initialize(Context context) {
        ConfigStore.getInstance().context = context.getApplicationContext();
    }
}
