/*
 * Handles a received Mi push token. Empty tokens are logged and dropped. Otherwise, listeners get
 * the token on the main thread. The server is told through the core dispatcher only when the token
 * differs from the saved one. After registration is requested, the token and the "MI_PUSH" service
 * name are saved.
 */
package com.moengage.mi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moengage.core.Logger
import com.moengage.core.MoEDispatcher
import com.moengage.core.MoEUtils

object TokenHandler {

    private val tag = MODULE_TAG + TokenHandler::class.simpleName
    private val lock = Object()

    /**
     * Processes the passed Mi push token.
     * @param context Context
     * @param token Mi push token.
     * @param registeredBy source which registered the token.
     */
    fun processPushToken(context: Context, token: String, registeredBy: String) {

        // The lock makes concurrent calls run one after another. Two deliveries of the same new
        // token are therefore compared with the saved value in turn, and only the first registers.
        synchronized(lock) {

            Logger.v("$tag processPushToken() : Token: $token, Registered By: $registeredBy")
            if (!MoEUtils.isEmptyString(token)) {

                // Listeners hear about every non-empty token, even one that was already sent.
                notifyListeners(token)

                val repository = Injection.getRepository(context)

                if (MiPushEvaluator().shouldSendTokenToServer(repository.getSavedToken(), token)) {
                    Logger.v("$tag processPushToken() : Will try to send token to server. Token: $token")
                    val coreDispatcher = MoEDispatcher.getInstance(context)
                    coreDispatcher.deviceAddManager.registerOemPushToken(context)
                    repository.savePushToken(token)
                    repository.setPushService("MI_PUSH")
                } else {
                    Logger.v("$tag processPushToken() : Token already sent to server. Need not resend again.")
                }
            } else {
                Logger.e("$tag processPushToken() : Passed push token is empty no processing required.")
            }
        }
    }

    private fun notifyListeners(token: String) {
        Handler(Looper.getMainLooper()).post {
            try {
                MoEMiPushHelper.getInstance().getEventListener()?.onTokenAvailable(token)
            } catch (e: Exception) {
                Logger.e("$tag notifyListeners: Exception: ", e)
            }
        }
    }
}
