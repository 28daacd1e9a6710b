/*
 * Event object carrying a single immutable integer opusId for its receivers.
 */
package com.ixtavan.syrabex.course.server

class MixVideoEvent(val opusId: Int)
