/*
 * Builds a fresh StageBitRateDetection on every invocation, exposed as a no-argument function
 * object.
 */
package com.zenberix.livecore.wrapper.impl.xstream

import com.zenberix.livecore.logic.StageBitRateDetection

internal object LPXStreamManagerStageBitRateDetection2: () -> StageBitRateDetection {
    override fun invoke(): StageBitRateDetection {
        return StageBitRateDetection()
    }
}
