/*
 * Function object that builds a new LiveWatchTimeRecorder on every call.
 */
package com.zenberix.live_sale.control

import com.zenberix.live_sale.luckybag.LiveWatchTimeRecorder

internal object LiveWatchTimeRecorderFactory : () -> LiveWatchTimeRecorder {
    override fun invoke(): LiveWatchTimeRecorder {
        return LiveWatchTimeRecorder()
    }
}
