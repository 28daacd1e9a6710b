/*
 * Carries no data; the type of an instance is the whole signal.
 */
package com.ixtavan.syrabex.course.utils

class HorizontalScrollEvent {
}
