/*
 * Lazily builds one shared MiPushRepository under a lock with a re-check; the context from the
 * first call is kept, and later contexts are ignored.
 */
package com.moengage.mi

import android.content.Context

object Injection {

    private val lock = Object()

    private var repository: MiPushRepository? = null

    fun getRepository(context: Context): MiPushRepository {

        if (repository == null) {
            synchronized(lock) {
                if (repository == null) {
                    repository = MiPushRepository(context)
                }
            }
        }
        return repository!!
    }
}
