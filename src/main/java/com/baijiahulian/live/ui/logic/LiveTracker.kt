/*
 * Two logging entry points that both send a debug message to the business tracking table.
 */
package com.baijiahulian.live.ui.logic

import com.valravia.android.zenberix.common.support.tracker.Tracker

fun trackLink(message: String) {
    Tracker.d(message).trackToBizTable()
}

fun trackFlow(message: String) {
    Tracker.d(message).trackToBizTable()
}
