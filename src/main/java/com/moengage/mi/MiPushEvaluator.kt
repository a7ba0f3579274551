package com.moengage.mi

import com.moengage.core.MoEUtils
import com.moengage.core.RemoteConfig
import com.moengage.core.SdkConfig

class MiPushEvaluator {

    /**
     * Will determine if this token should be sent to server or not.
     * @param savedToken previously saved token.
     * @param currentToken token which is either being registered of already exists.
     */
    fun shouldSendTokenToServer(savedToken: String, currentToken: String): Boolean {
        // An empty saved token means none has been sent yet, so the token is always sent;
        // otherwise it is sent only when it differs.
        return if (!MoEUtils.isEmptyString(savedToken)) {
            savedToken != currentToken
        } else {
            true
        }
    }

    /**
     * Checks whether pre-conditions for registering for push notification are met or not.
     * @param miUiVersion MiUI Version
     * @param sdkConfig SdkConfig
     * @param remoteConfig RemoteConfig
     * @return true if conditions are satisfied, false otherwise.
     */
    fun canEnableModule(miUiVersion: String?, sdkConfig: SdkConfig, remoteConfig: RemoteConfig): Boolean {
        // All four conditions must hold: a non-empty MIUI version, remote Push Amp Plus enabled,
        // and both app id and app key set.
        return !MoEUtils.isEmptyString(miUiVersion)
                && remoteConfig.isPushAmpPlusEnabled
                && !MoEUtils.isEmptyString(sdkConfig.pushConfig.miPushConfig.appId)
                && !MoEUtils.isEmptyString(sdkConfig.pushConfig.miPushConfig.appKey)
    }
}
