/*
 * Stores and reads the push token in the app's PushConfig. Every call opens that config again by
 * the context's package name.
 */
package com.almerix.toptoon.push

import android.content.Context
import com.almerix.toptoon.common.PushConfig

/**
 * Keeps the push token in PushConfig under its push token key.
 */
class PushTokenRegistry {
    companion object {
        /**
         * Makes sure the PushConfig store exists for this context.
         */
        fun register(context: Context): PushConfig =
            PushConfig.getInstance(context, context.packageName)

        fun register(context: Context, token: String) {
            register(context).putString(PushConfig.getPushTokenKey(), token)
        }

        /**
         * Does the same as register(context, token), under another name.
         */
        fun save(context: Context, token: String) = register(context, token)

        /**
         * An absent token reads as "".
         */
        fun getToken(context: Context): String =
            register(context).getString(PushConfig.getPushTokenKey())
    }
}
