/*
 * Selects which non-MoEngage listener callback notifyNonMoEngageMessage invokes.
 */
package com.moengage.mi

enum class NotifyType {
    PASS_THROUGH_MESSAGE,
    NOTIFICATION_CLICK
}
