/*
 * Integer codes for answer results, correction categories and a device-conflict case in the tutor
 * feature.
 */
package com.valdenix.course.aisearch.tutor.constant

const val DO_RIGHT = 1
const val DO_WRONG = 2
const val CORRECTION_TOTAL = 1
const val CORRECTION_GOOD = 2
const val CORRECTION_ERROR = 4
const val CORRECTION_SUGGESTION = 5
const val USER_DEVICE_CONFLICT = 137
