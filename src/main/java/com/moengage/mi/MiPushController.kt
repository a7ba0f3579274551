/*
 * Decides whether this device should use Mi push and, if so, registers with MiPushClient using the
 * configured app id and key. initMiPushIfRequired is the entry point: its task checks opt-out,
 * manufacturer, config flags and the MIUI version, then registers only from the main process. A
 * single-thread scheduler reruns that entry point after a configured delay while the app is in the
 * foreground. The scheduler is shut down when the app goes to the background. Callbacks for
 * non-MoEngage messages are posted to the main thread.
 */
package com.moengage.mi

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Logger
import com.moengage.core.MoECallbacks
import com.moengage.core.MoEUtils
import com.moengage.core.RemoteConfig
import com.moengage.core.SdkConfig
import com.moengage.core.executor.Task
import com.moengage.core.executor.TaskManager
import com.moengage.core.listeners.OnAppBackgroundListener
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object MiPushController : OnAppBackgroundListener {

    private val tag = MODULE_TAG + MiPushController::class.java.simpleName
    /**
     * Created lazily by scheduleTokenRegistrationRetry and shut down in goingToBackground; a
     * shut-down instance is replaced on the next retry, not reused.
     */
    private var scheduler: ScheduledExecutorService? = null

    init {
        // Registers for background notifications when the object is first accessed, so the
        // scheduler can be stopped when the app leaves the foreground.
        MoECallbacks.getInstance().addAppBackgroundListener(this)
    }

    /**
     * Checks if the app can register for Mi Push or not.
     * @param context Context
     * @return true if device can register for Push Notifications, false otherwise.
     */
    internal fun canRegisterForPush(context: Context): Boolean {
        // Cheap local checks run first, and any failing one skips the reflective MIUI lookup; the
        // manufacturer must equal "Xiaomi" exactly.
        when {
            Injection.getRepository(context).isPushNotificationOptedOut() -> return false
            MoEUtils.deviceManufacturer() != "Xiaomi" -> return false
            !SdkConfig.getConfig().pushConfig.miPushConfig.isRegistrationEnabled -> return false
        }

        val version = getMiUiVersion()
        Logger.v("$tag canRegisterForPush() : Mi-Ui version: $version")
        // Requires a non-empty MIUI version, the remote Push Amp Plus flag, and a non-empty app id
        // and app key.
        return MiPushEvaluator().canEnableModule(version, SdkConfig.getConfig(), RemoteConfig.getConfig())
    }

    /**
     * Method that registers for push token and initialises Mi Push when running in the app's
     * main process.
     * @param context Context
     */
    internal fun initialiseMiPush(context: Context) {
        try {
            Logger.v("$tag initialiseMiPush() : Will initialise Mi Push if required.")
            if (shouldInit(context)) {
                Logger.v("$tag initialiseMiPush() : Will register for Mi Push")
                MiPushClient.registerPush(context.applicationContext, SdkConfig.getConfig().pushConfig.miPushConfig.appId, SdkConfig.getConfig().pushConfig.miPushConfig.appKey)
            } else {
                Logger.v("$tag initialiseMiPush() : Mi Push service already running need to re-initialise")
            }
        } catch (e: Exception) {
            Logger.e("$tag initialiseMiPush() : Exception: ", e)
        }
    }

    /**
     * Method returns whether push should be initialised or not.
     * @param context Context
     * @return true if the current process is the app's main process, false otherwise.
     */
    private fun shouldInit(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (manager != null) {
            val processInfo = manager.runningAppProcesses
            val packageName = context.packageName
            val currentPid = Process.myPid()
            for (info in processInfo) {
                // Both the pid and the process name must match, so a secondary process such as one
                // named "package:remote" returns false and does not register.
                if (info.pid == currentPid && packageName == info.processName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Schedules token registration.
     * @param context Context
     */
    fun scheduleTokenRegistrationRetry(context: Context) {
        try {
            // No retry is scheduled in the background, which matches goingToBackground stopping
            // the scheduler.
            if (MoEHelper.isAppInBackground()) {
                return
            }
            Logger.v("$tag scheduleTokenRegistrationRetry() : Will schedule token registration retry.")
            // A missing or shut-down scheduler is replaced by a new single-thread pool.
            scheduler?.let {
                if (it.isShutdown) {
                    scheduler = Executors.newScheduledThreadPool(1)
                }
            } ?: kotlin.run {
                scheduler = Executors.newScheduledThreadPool(1)
            }

            val retryRunnable: Runnable = Runnable {
                initMiPushIfRequired(context)
            }

            // The delay is tokenRetryInterval in seconds: with 20, initMiPushIfRequired runs again
            // 20 seconds later, and every precondition is re-checked.
            scheduler?.schedule(retryRunnable, SdkConfig.getConfig().pushConfig.tokenRetryInterval.toLong(), TimeUnit.SECONDS)
        } catch (e: Exception) {
            Logger.e("$tag scheduleTokenRegistrationRetry() : ", e)
        }
    }

    override fun goingToBackground() {
        try {
            Logger.v("$tag goingToBackground() : Will shutdown scheduler.")
            if (scheduler != null && scheduler?.isShutdown == false) {
                // shutdownNow discards a retry that is still waiting.
                scheduler?.shutdownNow()
            }
        } catch (e: Exception) {
            Logger.e("$tag goingToBackground() : ", e)
        }
    }

    /**
     * Initialises Mi Push Service.
     * @param context Context
     */
    fun initMiPushIfRequired(context: Context) {
        Logger.v("$tag initMiPushIfRequired() : Will try to initialise Mi Push.")
        // The checks and registration run inside a TaskManager Task, not directly on the caller.
        TaskManager.getInstance().execute(Task {
            if (canRegisterForPush(context)) {
                initialiseMiPush(context)
            } else {
                Logger.v("$tag Pre-conditions not met, cannot initialise Mi Push.")
            }
        })
    }

    internal fun getMiUiVersion(): String? {
        return try {
            val classLoader = javaClass.classLoader ?: return null
            // Reads the property through SystemProperties.get by reflection; any exception, such
            // as a missing class or method, is logged and gives null.
            val cls = classLoader.loadClass("android.os.SystemProperties")
            val getMethod = cls.getDeclaredMethod("get", String::class.java)
            getMethod.invoke(cls, "ro.miui.ui.version.code") as String
        } catch (e: java.lang.Exception) {
            Logger.e("$tag getMiUiVersion() : MiUI version not found.")
            null
        }
    }

    /**
     * This method will notify the click and pass through message to Non MoEngage Listener
     * @param context Context
     * @param message [MiPushMessage]
     * @param notifyType notify type it can be NotificationClicked or PassThroughMessage
     *
     */
    internal fun notifyNonMoEngageMessage(context: Context, message: MiPushMessage, notifyType: NotifyType) {
        // Posted to the main looper, so listener calls run on the main thread; with no listener
        // nothing is called, and listener exceptions are only logged.
        Handler(Looper.getMainLooper()).post {
            try {
                when (notifyType) {
                    NotifyType.NOTIFICATION_CLICK -> {
                        MoEMiPushHelper.getInstance().getEventListener()?.onNonMoEngageNotificationClicked(context, message)
                    }
                    NotifyType.PASS_THROUGH_MESSAGE -> {
                        MoEMiPushHelper.getInstance().getEventListener()?.onNonMoEngagePassThroughMessage(context, message)
                    }
                }
            } catch (e: Exception) {
                Logger.e("$tag notifyNonMoEngageMessage() : ", e)
            }
        }
    }
}
