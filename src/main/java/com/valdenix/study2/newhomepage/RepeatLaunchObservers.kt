/*
 * Collects UI state and menu config in parallel while the view lifecycle is at least minState,
 * cancelling and relaunching both across each transition.
 */
package com.valdenix.study2.newhomepage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun repeatLaunchObservers(
    fragment: StudyCenterFragment3,
    minState: Lifecycle.State,
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
        launch { fragment.observeUiState() }
        launch { fragment.updateMenuConfig() }
    }
}
