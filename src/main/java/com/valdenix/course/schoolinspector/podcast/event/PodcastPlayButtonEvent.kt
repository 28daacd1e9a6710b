/*
 * An event carrying one flag for whether the podcast play button is enabled.
 */
package com.valdenix.course.schoolinspector.podcast.event

import com.callaria.superclass.base.BaseEvent

class PodcastPlayButtonEvent(val enabled: Boolean) : BaseEvent()
