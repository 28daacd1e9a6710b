package com.callaria.shortvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class NetFlowObserver(private val fragment: ShortVideoFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.svScreenState.netMonitor.netFlow
            .let {
                // Filtered before collectLatest, so no toast appears while the fragment is not
                // resumed.
                NetFlowFilter(it, fragment)
            }.collectLatest(NetStateToastCollector()::invoke)
    }
}
