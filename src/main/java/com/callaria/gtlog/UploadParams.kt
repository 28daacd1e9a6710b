/*
 * Bundles the callback, request headers and day count for one log upload. It is built once through
 * its Builder and its properties are read-only afterward; days defaults to 0, and callback and
 * headers default to null when not set.
 */
package com.callaria.gtlog

class UploadParams private constructor() {
    // upload file need callback,you can update ui
    var callback: UploadCallback? = null; private set

    //request header
    var headers: Map<String, String>? = null; private set

    // Upload log days
    var days = 0; private set

    interface UploadCallback {
        // Upload log success
        fun onSuccess(msg: String)

        // Upload log fail
        fun onFailure(errCode: Int, msg: String)
    }

    class Builder {
        private var callback: UploadCallback? = null
        private var headers: Map<String, String>? = null
        private var days = 0

        fun setCallback(callback: UploadCallback) = apply {
            this.callback = callback
        }

        fun setHeader(headers: Map<String, String>?) = apply {
            this.headers = headers
        }

        fun setDays(days: Int) = apply {
            this.days = days
        }

        /**
         * Each build returns a new instance holding the builder's current values.
         */
        fun build() = UploadParams().apply {
            this.days = this@Builder.days
            this.callback = this@Builder.callback
            this.headers = this@Builder.headers
        }
    }
}
