/*
 * Base for playback managers, giving empty default methods so subclasses override only the calls
 * they need.
 */
package com.valdenix.course.schoolinspector.podcast.utils

import com.valdenix.course.schoolinspector.podcast.model.PlayState
import com.valdenix.course.schoolinspector.podcast.model.PodcastModel
import kotlinx.coroutines.flow.StateFlow

abstract class AbstractPodcastManager {
    /**
     * Null by default, so callers must allow for managers without observable state.
     */
    open fun playbackState(): StateFlow<PlayState>? = null
    open fun init(podcastModel: PodcastModel) {}

    open fun addAudioSource(podcastModel: PodcastModel) {}
    open fun play() {}
    open fun pause() {}
    open fun replay() {}
    open fun release() {}
    /**
     * An override that skips super leaves PodcastPlayer.manager set.
     */
    open fun destroy() {
        PodcastPlayer.manager = null
    }
}
