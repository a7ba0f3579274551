package com.moengage.mi

import android.content.Context
import com.moengage.core.ConfigurationProvider

class MiPushRepository(private val context: Context) {

    /**
     * Get saved Mi push token.
     */
    fun getSavedToken(): String {
        // Returns an empty string when no token has been saved, which counts as never sent.
        return ConfigurationProvider.getInstance(context).getString("mi_push_token", "")
    }

    /**
     * Save passed Mi push token.
     * @param pushToken Mi push token
     */
    fun savePushToken(pushToken: String) {
        ConfigurationProvider.getInstance(context).putString("mi_push_token", pushToken)
    }

    /**
     * Returns whether push notifications are opted out or not.
     */
    fun isPushNotificationOptedOut(): Boolean {
        return ConfigurationProvider.getInstance(context).isPushNotificationOptedOut
    }

    /**
     * Records which push service supplied the current token; TokenHandler stores MI_PUSH.
     */
    fun setPushService(serviceName: String) {
        ConfigurationProvider.getInstance(context).putString("push_service", serviceName)
    }
}
