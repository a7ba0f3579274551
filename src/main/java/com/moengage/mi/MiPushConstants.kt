package com.moengage.mi

/**
 * [MODULE_TAG] should be used for every logging this module.
 */
const val MODULE_TAG = "MiPush_2.0.00_"
/**
 * Source name used to tag tokens registered through this module.
 */
const val PUSH_SOURCE_PUSH_AMP = "pushAmpPlus"
