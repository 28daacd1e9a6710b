/*
 * Holds a zone's adsense id, title and string parameters, each empty by default.
 */
package com.valdenix.course.api.model

data class NewPeopleZoneConfig(
    val adsenseId: String = "",
    val title: String = "",
    val commonParams: Map<String, String> = emptyMap()
)
