/*
 * Holds one mutable list row for the address UI; only isMunicipality is fixed at construction.
 */
package com.callaria.superclass.common.address.ui

data class AddressItemUiState(
    var index: String = "",
    var name: String = "",
    var code: Int = 0,
    var id: Int = 0,
    var isSelected: Boolean = false,
    var displayIndex: Boolean = false,
    val isMunicipality: Boolean = false,   // 直辖市（只有市级），没有两级省市
)
