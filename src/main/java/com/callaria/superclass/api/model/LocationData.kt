/*
 * Five-string location record, all empty by default; @Keep shields it from shrinking and renaming.
 */
package com.callaria.superclass.api.model

import androidx.annotation.Keep

@Keep
data class LocationData(
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val name: String = "",
    val address: String = "",
)
