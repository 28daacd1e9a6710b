/*
 * Each time the view lifecycle reaches minState, posts a RefreshRunnable on the root view that
 * reloads page data 100 ms later.
 */
package com.valdenix.study2.newhomepage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun repeatRefreshOnLifecycle(
    fragment: StudyCenterFragment3,
    minState: Lifecycle.State,
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
        fragment.binding.root.postDelayed(RefreshRunnable(fragment), 100)
    }
}
