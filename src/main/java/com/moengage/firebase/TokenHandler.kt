/*
 * Saves a push token and reports it, ignoring repeats of the token already saved. processToken
 * strips a marker prefix, notifies PushManager and the main-thread event listener, then compares
 * the result against the saved token under a lock. Only when it differs does it save the token,
 * call registerFcmToken on the device-add manager, track TOKEN_EVENT and set the
 * registration-source device attribute.
 */
package com.moengage.firebase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Logger
import com.moengage.core.MoEDispatcher
import com.moengage.core.MoEUtils
import com.moengage.core.Properties
import com.moengage.mi.Injection
import com.moengage.push.PushManager
import org.json.JSONObject

object TokenHandler {

    private const val tag = MODULE_TAG + "TokenHandler"
    /**
     * Tokens starting with this marker have a leading part removed before they are compared and
     * stored.
     */
    private const val ID_PREFIX = "|ID|"
    private const val ATTR_REGISTRATION_BY = "registered_by"

    /**
     * Serialises processToken, so concurrent callers cannot both read the old token and register
     * the same new one twice.
     */
    private val lock = Any()

    fun processToken(context: Context, pushToken: String, pushRegisteredBy: String) {
        if (MoEUtils.isEmptyString(pushToken)) {
            return
        }

        Logger.v("$tag processToken() : Will try to process push token. Token: $pushToken registered by: $pushRegisteredBy")

        try {
            synchronized(lock) {
                val newToken = ripMultiplexingExtras(pushToken)
                // Listeners receive the token as passed in, before prefix removal, and are
                // notified on every call, even when the token is unchanged.
                notifyListeners(pushToken)
                val repository = Injection.getRepository(context)
                val oldToken = repository.getSavedToken()
                // Example: saved "abc" and new "abc" gives false, so nothing is saved; saved empty
                // or "xyz" with new "abc" gives true.
                val isTokenRefreshRequired = tokenRefreshRequired(newToken, oldToken)

                if (isTokenRefreshRequired) {
                    repository.savePushToken(newToken)
                    MoEDispatcher.getInstance(context).getDeviceAddManager().registerFcmToken(context)
                    trackTokenGeneration(pushRegisteredBy, context)
                }

                Logger.v("$tag processToken() oldId: = $oldToken token = $newToken --updating[true/false]: $isTokenRefreshRequired")
            }
        } catch (e: Exception) {
            Logger.e("$tag processToken() : Exception ", e)
        }

    }

    private fun trackTokenGeneration(pushRegisteredBy: String, context: Context) {
        val attribute = Properties()
        attribute.addAttribute(ATTR_REGISTRATION_BY, pushRegisteredBy)
        attribute.setNonInteractive()
        MoEHelper.getInstance(context).trackEvent("TOKEN_EVENT", attribute)
        trackDeviceAttributeForRegistration(context, pushRegisteredBy)
    }

    private fun notifyListeners(token: String) {
        PushManager.getInstance()
                .notifyTokenChange(token)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            try {
                MoEFireBaseHelper.getInstance().eventListener?.onTokenAvailable(token)
            } catch (e: Exception) {
                Logger.e("$tag notifyListeners: Exception: ", e)
            }
        }
    }

    private fun ripMultiplexingExtras(token: String): String {
        var newToken = token

        if (!MoEUtils.isEmptyString(token) && token.startsWith(ID_PREFIX)) {
            // Drops the 7-character multiplexing prefix.
            newToken = token.substring(7)
        }

        // Tokens without the marker are returned unchanged.
        return newToken
    }

    /**
     * Returns false for an empty new token even when nothing is saved yet.
     */
    private fun tokenRefreshRequired(newToken: String, oldToken: String?): Boolean {
        return (!MoEUtils.isEmptyString(newToken) && (MoEUtils.isEmptyString(oldToken)
                || !newToken.equals(oldToken)))
    }

    private fun trackDeviceAttributeForRegistration(context: Context, pushRegisteredBy: String) {
        try {
            val regByAsJson = JSONObject()
            // Carries the same registered-by value that TOKEN_EVENT sends in its registered_by
            // attribute.
            regByAsJson.put("moe_p_reg", pushRegisteredBy)
            MoEDispatcher.getInstance(context).setDeviceAttribute(regByAsJson)
        } catch (e: Exception) {
            Logger.e("$tag trackDeviceAttributeForRegistration() : ", e)
        }
    }
}
