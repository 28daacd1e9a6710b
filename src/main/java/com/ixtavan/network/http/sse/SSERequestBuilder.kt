/*
 * Request builder preloaded with a form content type, the stored utoken and a fixed Authorization
 * header.
 */
package com.ixtavan.network.http.sse

import com.ixtavan.common_library.mmkv.MMKVManager
import okhttp3.Request

class SSERequestBuilder : Request.Builder() {

    init {
        addHeader("Content-Type", "application/x-www-form-urlencoded")
        addHeader("utoken", MMKVManager.token)
        addHeader("Authorization", "mpweb")
    }
}
