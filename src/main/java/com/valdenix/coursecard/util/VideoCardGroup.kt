/*
 * Names the test groups; CONTROL's name is what switches a feature off.
 */
package com.valdenix.coursecard.util

enum class VideoCardGroup(val groupName: String) {
    GROUP("group"),
    CONTROL("control")
}
