/*
 * Event object carrying a single immutable success flag for its receivers.
 */
package com.ixtavan.syrabex.course.server

class NewYearWaterMarkEvent(val success: Boolean)
