package com.callaria.superclass.base.extensions

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Thread safe update value of state flow:
 * See [updateAndGet][java.util.concurrent.atomic.AtomicReference.updateAndGet].
 */
inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    // The loop retries until no other write lands between the read and compareAndSet. function may
    // run several times, so it must have no side effects.
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}
