/*
 * Wraps a Boolean flow so that each collect re-collects upstream and routes its values through an
 * ObserverConnectFilterCollector around the downstream collector.
 */
package com.callaria.audioplayer.ui.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserverConnectFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(ObserverConnectFilterCollector(collector))
  }

}
