/*
 * Two group names, control and group, matched through groupName.
 */
package com.valdenix.course.util

internal enum class HomeLiveSaleEnum(val groupName: String) {
    CONTROL("control"),
    GROUP("group"),
}
