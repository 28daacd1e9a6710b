/*
 * Declares the FrameRange type, which has no state or behavior.
 */
package com.ixtavan.syrabex.course.data

class FrameRange
