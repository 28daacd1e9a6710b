/*
 * Holds six mutable fields, each with a default, which the generated Moshi adapter reads from and
 * writes to JSON.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PinActionRequestParams(
    var action: String = "",
    var roomId: String = "",
    var type: String = "",
    var text: String = "",
    var picNumber: String = "",
    var switchTo: SwitchTo = SwitchTo()
)
