package com.moengage.mi.listener

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs. The class is
 * open rather than an interface, so new callbacks can be added without breaking existing
 * subclasses.
 */
public open class MiPushEventListener {

    /**
     * Triggered when a xiaomi push token is received.
     * Invoked with the value of the mi push token.
     */
    public open fun onTokenAvailable(token: String) {
    }

    /**
     * Triggered when click event of a non MoEngage push notification.
     *
     * @param context context to perform operations
     * @param message instance of {@link MiPushMessage} to intercept
     */
    public open fun onNonMoEngageNotificationClicked(
        context: Context,
        message: MiPushMessage
    ) {
    }

    /**
     * Triggered when a non MoEngage push notification is received.
     *
     * @param context context to perform operations
     * @param message instance of {@link MiPushMessage} to intercept
     */
    public open fun onNonMoEngagePassThroughMessage(
        context: Context,
        message: MiPushMessage
    ) {
    }
}
