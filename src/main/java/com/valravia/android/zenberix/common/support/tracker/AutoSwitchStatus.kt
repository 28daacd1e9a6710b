/*
 * Maps whether an automatic room switch succeeded to the string code sent in tracking events.
 */
package com.valravia.android.zenberix.common.support.tracker

enum class AutoSwitchStatus(val status : String) {
    SUCCESS("1"),
    FAIL("2")
}
