/*
 * Names the picker's three address levels with values 0 to 2.
 */
package com.callaria.superclass.common.address.logic

enum class AddressLevel(val value: Int) {
    PROVINCE(0),
    CITY(1),
    COMMUNITY(2)
}
