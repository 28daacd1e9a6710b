/*
 * Suspending top-level wrapper that hands loading observing to the given AudioFragment.
 */
package com.callaria.audioplayer.ui.fragment

internal suspend fun observeLoading(fragment: AudioFragment) {
    fragment.observerLoading()
}
