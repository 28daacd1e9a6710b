/*
 * Describes a filter option that has two ids and two names. Each i-prefixed property returns its
 * matching function's result, so implementers only supply the four functions.
 */
package com.valdenix.study2.homepage.courselist.filter.model

interface ICourseFilterItem {
    val iSubId: Int
        get() = subId()
    val iSubName: String
        get() = subName()
    val iDisplayId: Int
        get() = displayId()
    val iDisplayName: String
        get() = displayName()

    fun subId(): Int
    fun subName(): String
    fun displayId(): Int
    fun displayName(): String
}
