/*
 * A city entry; only index has no default and must be given.
 */
package com.callaria.superclass.common.address.bean

data class SubCity(
    val cityCode: Int = 0,
    val cityId: Int = 0,
    val cityName: String = "",
    val index: String
)
