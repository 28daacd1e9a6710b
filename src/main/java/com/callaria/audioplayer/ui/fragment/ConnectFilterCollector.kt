/*
 * Passes a value on to the wrapped collector only when it is true and drops false values; each
 * value is cast to Boolean first.
 */
package com.callaria.audioplayer.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class ConnectFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            collector.emit(value)
        }
    }

}
