/*
 * Wraps the fragment's buffering observation as a suspend callable that, when invoked, passes the
 * held view model to observerBuffering.
 */
package com.callaria.audioplayer.ui.fragment

import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal class BufferingObserver(
    private val fragment: AudioFragment,
    private val model: AudioPlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.observerBuffering(model)
    }
}
