/*
 * Offers hooks to adjust an OkHttpClient builder and report a lane, with pass-through defaults.
 */
package com.callaria.superclass.network

import okhttp3.OkHttpClient

public interface DebugDiffNetInterface {
    public companion object {
        /**
         * Returns a new instance on each call.
         */
        public fun get(): DebugDiffNetInterface {
            return DebugDiffNetImpl()
        }
    }

    public fun createDebugBuild(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    public fun getLane(): String = ""
}
