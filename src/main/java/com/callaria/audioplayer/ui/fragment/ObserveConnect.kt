/*
 * Suspending top-level wrapper that hands connection observing to the given AudioFragment.
 */
package com.callaria.audioplayer.ui.fragment

internal suspend fun observeConnect(fragment: AudioFragment) {
    fragment.observerConnect()
}
