// Stands in for a part of the TalvoNix SDK that is not in the tree: the base of SessionTracker,
// kept in AgentProvider.lifecycleTransaction. It holds the context, watches the activities and
// takes the screens the app enters and leaves by name.
package com.talvonix.android;

import android.content.Context;

abstract class LifecycleTracker {
    final Context context;

    LifecycleTracker(Context context) {
        this.context = context;
    }

    abstract void registerActivityCallbacks();

    public abstract void onActivityEntered(Context ctx, String name);

    public abstract void onActivityExited(Context ctx, String name);
}
