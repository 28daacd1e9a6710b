/*
 * Pages whose id and label are attached to address-sync events and jump URLs.
 */
package com.callaria.superclass.common.address.utils

enum class CurrentPage {
    SETTING,
    MATERIAL,
    ORDER,
}
