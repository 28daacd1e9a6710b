/*
 * Holds four string fields; only attributes is nullable, and eventType defaults to "2".
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSEventModel(
    val eventKey: String = "",
    val eventId: String = "",
    val eventType: String = "2",
    val attributes: String? = ""
)
