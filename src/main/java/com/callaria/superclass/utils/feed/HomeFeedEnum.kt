/*
 * These are the group names that getGroupName results are compared against.
 */
package com.callaria.superclass.utils.feed

enum class HomeFeedEnum(val groupName: String) {
    CONTROL("control"), // old homefeed
    GROUP_A1("group_a1"),
    GROUP_A2("group_a2"),
    GROUP_B1("group_b1"),
    GROUP_B2("group_b2"),
    GROUP_C1("group_c1"),
    GROUP_C2("group_c2")
}
