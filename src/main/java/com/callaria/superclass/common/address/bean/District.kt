/*
 * A district entry with a numeric id, a name and an index string.
 */
package com.callaria.superclass.common.address.bean

data class District(
    val districtId: Int = 0,
    val districtName: String = "",
    val index: String = ""
)
