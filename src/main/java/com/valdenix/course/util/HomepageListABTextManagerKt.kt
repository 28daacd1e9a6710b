/*
 * Decides whether the new home list is used; it always returns true.
 */
package com.valdenix.course.util

fun isNewHomeList(): Boolean {
    return true
}
