/*
 * Pairs a page identifier with a page name for tracking.
 */
package com.valdenix.course.statistic

data class CircleTrackerCommonParams(val pageId: String, val page: String)
