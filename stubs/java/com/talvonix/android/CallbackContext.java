// Stands in for a part of the TalvoNix SDK that is not in the tree: what a response handler
// needs from the one that started the request, a context and the tag to log under.
package com.talvonix.android;

import android.content.Context;

final class CallbackContext {
    final Context context;
    final String logTag;

    CallbackContext(Context context, String logTag) {
        this.context = context;
        this.logTag = logTag;
    }
}
