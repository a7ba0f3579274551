/*
 * Exposes Mi push initialisation through the core MiPushHandler interface by delegating to
 * MiPushController.
 */
package com.moengage.mi

import android.content.Context
import com.moengage.core.mipush.MiPushHandler

class MiPushHandlerImpl : MiPushHandler {
    override fun initMiPushIfRequired(context: Context) {
        MiPushController.initMiPushIfRequired(context)
    }
}
