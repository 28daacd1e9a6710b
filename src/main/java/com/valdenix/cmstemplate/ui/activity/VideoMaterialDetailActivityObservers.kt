/*
 * Starts four state observers for the activity, each in its own coroutine on the scope the caller
 * passes in.
 */
package com.valdenix.cmstemplate.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 观察各种数据状态
 */
private fun VideoMaterialDetailActivity.observeStates(scope: CoroutineScope) {
    // Separate launches let the observers run side by side, so one that keeps suspending does not
    // hold back the rest.
    scope.launch {
        observerVideoFeeds()
    }
    scope.launch {
        observerVideoHeader()
    }
    scope.launch {
        observerCollectState()
    }
    scope.launch {
        observerNoNext()
    }
}
