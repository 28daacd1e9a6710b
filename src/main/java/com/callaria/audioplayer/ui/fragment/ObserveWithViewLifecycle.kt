/*
 * Runs the AudioFragment's state observers in parallel, tied to the view lifecycle rather than the
 * fragment's own.
 */
package com.callaria.audioplayer.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * 在 fragment 的 viewLifecycleOwner 生命周期至少处于 minState 时，
 * 为 AudioFragment 的各项状态分别启动一个订阅协程；
 * 生命周期低于 minState 时这些协程被取消，再次达到时重新启动。
 */
internal suspend fun observeWithViewLifecycle(
    fragment: Fragment,
    minState: Lifecycle.State,
    audioFragment: AudioFragment,
) {
        // repeatOnLifecycle only returns once the view lifecycle is destroyed, so the calling
        // coroutine stays suspended until then.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            with(audioFragment) {
                // Read once per restart of the block, so every observer in one round gets the same
                // instance.
                val model = audioViewModel
                // An uncaught failure in any child cancels this round's scope and its sibling
                // observers.
                launch { observerPlayState(model) }
                launch { observerPlaySpeedModeState(model) }
                launch { observerPlayingAudio() }
                launch { observerPosition(model) }
                // this@with is the AudioFragment itself, passed explicitly here.
                launch { observeUiState(this@with, model) }
                launch { observeErrors(this@with, model) }
            }
        }
    }
