/*
 * Pairs a heartbeat's integer report time with its text content.
 */
package com.ixtavan.syrabex.course.manager

data class HeartbeatData(
        val reportTime: Int,
        val content: String
)
