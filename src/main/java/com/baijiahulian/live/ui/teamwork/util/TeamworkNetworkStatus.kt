/*
 * Network outcome states, each carrying the string code that LiveTracker sends in its report.
 */
package com.baijiahulian.live.ui.teamwork.util

enum class TeamworkNetworkStatus(val status: String) {
    INIT("1"), SUCCESS("2"), FAIL("3"), TIMEOUT("4")
}
