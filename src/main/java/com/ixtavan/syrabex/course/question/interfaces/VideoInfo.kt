/*
 * Immutable pairing of a video type code with its URL.
 */
package com.ixtavan.syrabex.course.question.interfaces

data class VideoInfo(val videoType: Int, val videoUrl: String)
