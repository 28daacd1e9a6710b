/*
 * Models the request method: GET, or POST carrying the MIME type its body is encoded as.
 */
package com.callaria.noah.prefetch

sealed class Method {
    object Get : Method()

    sealed class Post(val mimeType: String) : Method() {
        object PostJson : Post("application/json")
        object PostEncodeForm : Post("application/x-www-form-urlencoded")

        companion object {
            /**
             * Maps a content type to a Post variant; any type other than the two listed falls back
             * to PostJson.
             */
            fun get(type: String): Method {
                return when (type) {
                    "application/x-www-form-urlencoded" -> PostEncodeForm
                    "application/json" -> PostJson
                    else -> PostJson
                }
            }
        }
    }
}
