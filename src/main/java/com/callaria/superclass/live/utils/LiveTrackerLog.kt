/*
 * Sends a debug message to the business table, with a placeholder for null.
 */
package com.callaria.superclass.live.utils

import com.callaria.superclass.base.statistical.Tracker

fun track(message: String?) {
    Tracker.d(message ?: "empty message").trackToBizTable()
}
