package com.callaria.shortvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.uistate.isVideoCard
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.volc.TTVideoPlayerManger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun ShortVideoFragment.repeatWithViewLifecycle(minState: Lifecycle.State) {
    // The block restarts each time the view lifecycle reaches minState, and its coroutines are
    // cancelled when it drops below.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            launch {
                // A newer state cancels unfinished work for the previous one.
                videoViewModel.videoUiState.collectLatest {
                    mAdapter.submitList(it.videoList)

                    // Preload only the entries that are video cards
                    TTVideoPlayerManger.configPreload(it.videoList.filter {
                        isVideoCard(it)
                    }.map {
                        PlayVideoModel(
                            "${it.id} ${it.content.title}",
                            it.videoInfo.url,
                            it.videoInfo.urlH265,
                            it.content.title,
                            0,
                            it.videoInfo.length,
                            true
                        )
                    })
                }
            }

            launch {
                // Suspends until the list holds more than one entry, then preloads once per
                // restart from the current page position.
                videoViewModel.videoUiState.first {
                    it.videoList.size > 1
                }
                videoViewModel.preloadVideo(svScreenState.pagePositionFlow.value.position)
            }

            launch {
                videoViewModel.toastEvent.collectLatest {
                    it.asString(requireContext()).toastCenter()
                }
            }

            launch { viewCreatedJob4() }
            launch { viewCreatedJob5() }
            launch { viewCreatedJob6() }
            launch { viewCreatedJob7() }
            launch { viewCreatedJob8() }
        }
}
