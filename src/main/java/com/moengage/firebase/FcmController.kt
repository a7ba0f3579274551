/*
 * Obtains an FCM push token and hands it to TokenHandler, retrying while the app is in the
 * foreground. getPushToken first checks the config flag and the user's opt-out. It then either
 * fetches a token synchronously for a configured sender-id, or asks Instance-id asynchronously and
 * handles the result in a completion listener. Failures and empty tokens schedule a delayed re-run
 * of getPushToken on a single-thread scheduler. The singleton registers itself for app-background
 * callbacks when created, and going to background shuts that scheduler down, cancelling pending
 * retries. It also forwards tokens from onNewToken and relays non-MoEngage pushes to the helper's
 * listeners.
 */
package com.moengage.firebase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.RemoteMessage
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Logger
import com.moengage.core.MoECallbacks
import com.moengage.core.MoEConstants
import com.moengage.core.MoEUtils
import com.moengage.core.SdkConfig
import com.moengage.core.listeners.AppBackgroundListener
import com.moengage.mi.Injection
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FcmController private constructor() : AppBackgroundListener {

    private val tag = MODULE_TAG + "FcmController"

    /**
     * Null until the first retry is needed; created by scheduleTokenRegistrationRetry and shut
     * down by onAppBackground.
     */
    private var scheduler: ScheduledExecutorService? = null

    init {
        // Registering here means the controller receives background callbacks as soon as
        // getInstance first builds it.
        MoECallbacks.getInstance().addAppBackgroundListener(this)
    }

    fun getPushToken(context: Context) {
        try {
            Logger.v("$tag getPushToken() : Will try to register for push.")

            // Returns without scheduling a retry when FCM registration is disabled or the user has
            // opted out of push.
            if (!shouldRegisterForPush(context)) {
                return
            }

            // When a sender-id is configured, the token is fetched for it alone, so each attempt
            // schedules at most one retry.
            if (!MoEUtils.isEmptyString(SdkConfig.getConfig().pushConfig.senderId)) {
                Logger.v("$tag getPushToken() : Sender-id is set by the client, will use it for push token registration.")
                processPushTokenForSenderId(context)
                return
            }

            // Regular token generation using Instance-id.
            Logger.v("$tag getPushToken() : Regular app registration.")
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            // The task completes asynchronously, so getPushToken returns before the token arrives
            // and the listener below handles the outcome.
            firebaseInstanceId.instanceId
                    .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                        override fun onComplete(task: Task<InstanceIdResult>) {
                            try {
                                if (!task.isSuccessful) {
                                    Logger.e("$tag onComplete() : Task<InstanceIdResult> failed. ", task.exception)
                                    scheduleTokenRegistrationRetry(context)
                                    return
                                }

                                // A null result and a null token both yield null here; the !!
                                // below relies on the empty check rejecting that case.
                                val token = task.result?.token
                                if (MoEUtils.isEmptyString(token)) {
                                    scheduleTokenRegistrationRetry(context)
                                    return
                                }

                                TokenHandler.processToken(context, token!!, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE)
                            } catch (e: Exception) {
                                Logger.e("$tag onComplete() : ", e)
                                scheduleTokenRegistrationRetry(context)
                            }
                        }
                    })
        } catch (e: Exception) {
            // Exceptions reaching here, such as those from the synchronous sender-id fetch, are
            // only logged and schedule no retry.
            Logger.e("$tag getPushToken() : ", e)
        }
    }

    /**
     * Generates the push token for the sender-id set by the client.
     */
    private fun processPushTokenForSenderId(context: Context) {
        // This getToken call is synchronous and blocks the calling thread until Firebase answers,
        // so it can throw; the outer catch in getPushToken then logs it.
        val token = FirebaseInstanceId.getInstance()
                .getToken(SdkConfig.getConfig().pushConfig.senderId, "FCM")

        if (MoEUtils.isEmptyString(token)) {
            Logger.e("$tag getPushTokenForSenderId() : Empty token returned. Scheduling a retry.")
            scheduleTokenRegistrationRetry(context)
            return
        }

        Logger.v("$tag getPushTokenForSenderId() : Token: $token")
        TokenHandler.processToken(context, token!!, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE)
    }

    private fun scheduleTokenRegistrationRetry(context: Context) {
        // Retries run only in the foreground; a failure while backgrounded waits until something
        // calls getPushToken again.
        if (MoEHelper.isAppInBackground()) {
            return
        }

        Logger.v("$tag scheduleTokenRegistrationRetry() : Will schedule token registration retry.")

        // A scheduler shut down by onAppBackground accepts no new tasks, so a fresh one is created
        // for the next retry.
        if (scheduler == null || scheduler!!.isShutdown) {
            scheduler = Executors.newScheduledThreadPool(1)
        }
        val task = Runnable {
            Logger.v(tag + " run() : Will try attempt to register for token.")
            getPushToken(context)
        }
        // Example: with tokenRetryInterval 20, getPushToken runs again on the scheduler thread 20
        // seconds later, and each failing run schedules another, so retries repeat until success
        // or backgrounding.
        scheduler?.schedule(task, SdkConfig.getConfig().pushConfig.tokenRetryInterval.toLong(), TimeUnit.SECONDS)
    }

    override fun onAppBackground(context: Context) {
        try {
            Logger.v("$tag goingToBackground() : Will shutdown scheduler.")

            if (scheduler != null && !scheduler!!.isShutdown) {
                // shutdownNow cancels any pending retry, so a background transition stops the
                // retry loop.
                scheduler?.shutdownNow()
            }
        } catch (e: Exception) {
            Logger.e("$tag goingToBackground() : ", e)
        }
    }

    fun onNonMoEngagePushReceived(context: Context, message: RemoteMessage) {
        // The event listener is called on the main looper, while the listener below is called
        // synchronously on the current thread.
        Handler(Looper.getMainLooper()).post {
            try {
                MoEFireBaseHelper.getInstance().eventListener?.onNonMoEngageMessageReceived(message)
            } catch (e: Exception) {
                Logger.e("$tag notifyListeners: Exception: ", e)
            }
        }
        MoEFireBaseHelper.getInstance().nonMoEngagePushReceivedListener
                ?.onPushReceived(context, message)
    }

    fun onNewToken(context: Context, token: String?) {
        try {
            if (!shouldRegisterForPush(context)) {
                Logger.e("$tag onNewToken() : Ignoring token as MoEngage is not registering for push")
                return
            }
            // Besides rejecting empty and whitespace-only tokens, this check smart-casts token to
            // a non-null String for processToken.
            if (token.isNullOrBlank()) {
                Logger.e("$tag onNewToken() : Generated token is empty, returning")
                return
            }

            TokenHandler.processToken(context, token, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE)
        } catch (e: Exception) {
            Logger.e("$tag onNewToken() : ", e)
        }
    }

    private fun shouldRegisterForPush(context: Context): Boolean {
        // Both conditions must hold: the config flag is on and the repository shows no push
        // opt-out.
        return SdkConfig.getConfig().pushConfig.isFcmPushRegistrationEnabled
                && !Injection.getRepository(context).isPushNotificationOptedOut()
    }

    companion object {

        private var instance: FcmController? = null

        /**
         * Lazily creates the single controller under a class lock, rechecking null inside so two
         * threads passing the first check still create only one.
         */
        fun getInstance(): FcmController {
            if (instance == null) {
                synchronized(FcmController::class.java) {
                    if (instance == null) {
                        instance = FcmController()
                    }
                }
            }
            return instance!!
        }
    }
}
