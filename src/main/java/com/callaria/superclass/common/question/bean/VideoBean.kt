/*
 * Carries a media URL, a cover URL and a Long duration.
 */
package com.callaria.superclass.common.question.bean

data class VideoBean(val audioUrl: String?, val duration: Long, val coverUrl: String?)
