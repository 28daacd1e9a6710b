/*
 * Supplies a new single-thread executor each time this function object is invoked.
 */
package com.zenberix.livecore.wrapper.impl.xstream

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object LPXStreamManagerSingleThreadPool2: () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
