/*
 * Holds one read-only flag, isScroll, fixed at construction.
 */
package com.ixtavan.syrabex.course.utils

class OnScrollEvent(val isScroll: Boolean) {

}
