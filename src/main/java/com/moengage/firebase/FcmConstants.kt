/*
 * Defines the log-tag prefix that this module's classes prepend to their own tags.
 */
package com.moengage.firebase

const val MODULE_TAG = "FCM_4.0.02_"
