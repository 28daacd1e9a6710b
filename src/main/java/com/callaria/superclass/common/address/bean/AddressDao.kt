/*
 * One province record holding its cities as SubCity items; every field defaults to empty, zero or
 * false.
 */
package com.callaria.superclass.common.address.bean

data class AddressDao(
    val index: String = "",
    //是否为直辖市
    val isMunicipality: Boolean = false,
    val provinceCode: Int = 0,
    val provinceId: Int = 0,
    val provinceName: String = "",
    val subCityList: List<SubCity> = listOf()
)
