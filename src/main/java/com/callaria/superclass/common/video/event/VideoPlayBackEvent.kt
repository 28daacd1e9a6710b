/*
 * Empty class with no members; only its type carries any meaning.
 */
package com.callaria.superclass.common.video.event

class VideoPlayBackEvent
