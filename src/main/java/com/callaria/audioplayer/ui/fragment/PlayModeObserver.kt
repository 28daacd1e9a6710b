/*
 * Wraps the fragment's play-mode observation as a suspend callable that, when invoked, passes the
 * held view model to observerPlayMode.
 */
package com.callaria.audioplayer.ui.fragment

import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal class PlayModeObserver(
    private val fragment: AudioFragment,
    private val model: AudioPlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.observerPlayMode(model)
    }
}
