/*
 * Coordinates the video players of a course page from one shared singleton, holding views only
 * through weak references. Views register by position; requestPlay(position) plays the matching
 * view, pauses the rest and records the position for the no-argument requestPlay and canPlay. The
 * three public flags are set by callers and are reset here only by releaseAll.
 */
package com.valdenix.course.util

import com.valdenix.course.ui.view.video.VideoCoursePlayerView
import com.callaria.superclass.base.logger.MyLogger
import java.lang.ref.WeakReference

object VideoCoursePageManager {

    private var playerViews = listOf<WeakReference<VideoCoursePlayerView>>()

    private var currentPosition = 0

    var isPauseFromUser = false

    var dialogIsShowing = false

    var pageIsPause = false

    fun releaseAll() {
        currentPosition = 0
        playerViews.forEach {
            it.get()?.resetUrl()
            it.get()?.requestPause()
        }
        playerViews = listOf()
        dialogIsShowing = false
        pageIsPause = false
        isPauseFromUser = false
    }

    fun addPlayerView(view: VideoCoursePlayerView) {
        // Drops any live entry at the same position before appending, so a position keeps one live
        // view; cleared references stay until releaseAll.
        playerViews = playerViews.filterNot { it.get()?.position == view.position } + WeakReference(view)
        MyLogger.d("VideoCoursePageManager", "addPlayerView: ${playerViews.size}")
    }

    fun hasPlayingVideo(): Boolean {
        return playerViews.any {
            it.get()?.isPlaying ?: false
        }
    }

    fun requestPlay(position: Int) {
        currentPosition = position
        playerViews.forEach {
            if (it.get()?.position == position) {
                it.get()?.requestPlay()
            } else {
                it.get()?.requestPause()
            }
        }
    }

    fun requestPlay() {
        // Replays the position from the last requestPlay, or 0 after releaseAll.
        requestPlay(currentPosition)
    }

    fun requestPause() {
        playerViews.forEach {
            it.get()?.requestPause()
        }
    }

    fun requestMuteOrUnMute(isMute: Boolean) {
        playerViews.forEach {
            it.get()?.muteOrUnMute(isMute)
        }
    }

    fun canPlay(position: Int): Boolean {
        // After requestPlay(3), canPlay(3) is true and canPlay(4) false; pageIsPause makes both
        // false.
        return currentPosition == position && !pageIsPause
    }

    fun preLoadByFirstFrame(position: Int) {
        // The view registered at position + 1 is the one preloaded.
        playerViews.forEach {
            val viewPosition = it.get()?.position ?: -1
            if (viewPosition == position) {
                val nextPos = viewPosition + 1
                // For position 2, this rescans the list and preloads each view registered at
                // position 3.
                playerViews.forEach { next ->
                    if (next.get()?.position == nextPos) {
                        next.get()?.preLoadPlay()
                    }
                }
            }
        }
    }

}
