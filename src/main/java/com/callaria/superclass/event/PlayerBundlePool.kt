/*
 * Keeps three reusable Bundles for player event payloads, and each overload takes one from
 * obtain() and puts one value under a fixed PlayerEventKey. A pooled bundle counts as free only
 * while it is empty, so obtain() marks it with a placeholder entry, and it stays taken until
 * something empties it. Every entry point locks the companion object, and the nested obtain()
 * calls re-enter that same lock.
 */
package com.callaria.superclass.event

import android.os.Bundle

import com.callaria.superclass.base.logger.MyLogger

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

class PlayerBundlePool private constructor() {

    companion object {
        /**
         * The pool size is fixed, so a fourth request while all three bundles are taken falls
         * through to an unpooled Bundle.
         */
        private const val poolSize = 3
        private val pool =
            CopyOnWriteArrayList<Bundle>().apply {
                for (i in 0 until poolSize) {
                    this.add(Bundle())
                }
            }

        // Hands out the first empty pooled bundle, or a fresh one if all are in use
        @Synchronized
        fun obtain(): Bundle {
            for (i in 0 until poolSize) {
                if (pool[i].isEmpty) {
                    // The placeholder makes the bundle non-empty so the next call skips it, even
                    // if the caller adds nothing.
                    pool[i].putString("default", "default")
                    return pool[i]
                }
            }
            MyLogger.w("PlayerBundlePool", "<create new bundle object>")
            // This bundle is not added to the pool, so the pool never hands it out again.
            return Bundle()
        }

        @Synchronized
        fun obtainInt(key: String, integer: Int): Bundle {
            return obtain()
                .apply {
                    putInt(key, integer)
                }
        }

        @Synchronized
        fun obtainPrivate(key: String, integer: Int): Bundle {
            // Stores the integer under INT_DATA and the key string as the value of
            // KEY_PRIVATE_EVENT, so the bundle carries both.
            return obtain(integer)
                .apply {
                    putString(PlayerEventKey.KEY_PRIVATE_EVENT, key)
                }
        }

        @Synchronized
        fun obtain(bool: Boolean): Bundle {
            return obtain()
                .apply {
                    putBoolean(PlayerEventKey.BOOL_DATA, bool)
                }
        }

        @Synchronized
        fun obtain(integer: Int): Bundle {
            return obtain()
                .apply {
                    putInt(PlayerEventKey.INT_DATA, integer)
                }
        }

        @Synchronized
        fun obtain(l: Long): Bundle {
            return obtain()
                .apply {
                    putLong(PlayerEventKey.LONG_DATA, l)
                }
        }

        @Synchronized
        fun obtain(str: String): Bundle {
            return obtain()
                .apply {
                    putString(PlayerEventKey.STRING_DATA, str)
                }
        }

        @Synchronized
        fun obtain(float: Float): Bundle {
            return obtain()
                .apply {
                    putFloat(PlayerEventKey.FLOAT_DATA, float)
                }
        }

        @Synchronized
        fun obtain(serializable: Serializable): Bundle {
            return obtain()
                .apply {
                    putSerializable(PlayerEventKey.SERIALIZABLE_DATA, serializable)
                }
        }
    }
}
