// Stand-in for the MoEngage SDK's MoEngageNotificationUtils, called by the tree's
// WriteMessageToInbox: the push inbox is a list in memory.
package com.moengage.pushbase.push;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoEngageNotificationUtils {

    private static final List<Bundle> inbox = Collections.synchronizedList(new ArrayList<>());

    public static void addNotificationToInboxIfRequired(Context context, Bundle payload) {
        inbox.add(payload);
    }

    public static void updateClickToInbox(Context context, Bundle payload) {
        Logger.v("MoEngageNotificationUtils updateClickToInbox() : clicks are not tracked in the in-memory inbox");
    }

    /** Payloads written to the inbox so far. */
    public static List<Bundle> getInboxMessages() {
        return inbox;
    }
}
