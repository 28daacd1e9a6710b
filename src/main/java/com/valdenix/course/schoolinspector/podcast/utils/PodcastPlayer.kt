/*
 * Holds process-wide podcast state in one singleton: the active manager, the finished item, a
 * saved position and a flow-backed list of streamed items. initPodcastManager stores the starting
 * PlayState and picks a manager by type, leaving none for UNKNOWN. release hands teardown to that
 * manager, whose default destroy clears the slot.
 */
package com.valdenix.course.schoolinspector.podcast.utils

import com.valdenix.course.schoolinspector.podcast.model.PlayState
import com.valdenix.course.schoolinspector.podcast.model.PodcastModel
import com.valdenix.course.schoolinspector.podcast.model.PodcastType
import kotlinx.coroutines.flow.MutableStateFlow

object PodcastPlayer {

    var manager: AbstractPodcastManager? = null

    var currentWebViewKey: String? = null

    // 组件是否展示
    var isShowing = false

    // 完播组件
    var completePodcast: PodcastModel? = null

    // 记录播放位置
    var resumePosition: List<Int> = listOf(0, 0)

    // 流式组件
    private val streamPodcastFlow = MutableStateFlow<List<PodcastModel>>(listOf())

    val streamPodcastList: List<PodcastModel>
        get() = streamPodcastFlow.value

    var initialPlayState: PlayState = PlayState()

    fun initPodcastManager(podcastType: PodcastType, playState: PlayState) {
        initialPlayState = playState
        manager = when (podcastType) {
            PodcastType.COMPLETE -> CompletePodcastManager()
            PodcastType.STREAM -> StreamPodcastManager()
            PodcastType.UNKNOWN -> null
        }
    }

    fun addStreamPodcast(podcast: PodcastModel) {
        // Assigns a new list instead of mutating, so the StateFlow sees a changed value; two items
        // plus one gives a three-item list.
        streamPodcastFlow.value = streamPodcastFlow.value + podcast
    }

    fun clearCompletePodcastList() {
        completePodcast = null
    }

    fun clearStreamPodcastList() {
        streamPodcastFlow.value = listOf()
    }

    /**
     * Does nothing when no manager is set.
     */
    fun release() {
        manager?.destroy()
    }
}
