/*
 * Lists the experiment groups, whose groupName is compared with the cached group.
 */
package com.valdenix.coursecard.util

enum class HomepageCourseCardEnum(val groupName: String) {
    CONTROL("control"),
    GROUP("group")
}
