/*
 * Holds one immutable boolean outcome, exposed as the success property.
 */
package com.ixtavan.syrabex.course.server

class NewYearWorkMixEvent(val success: Boolean)
