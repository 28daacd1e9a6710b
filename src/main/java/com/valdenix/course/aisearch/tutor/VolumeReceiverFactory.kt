/*
 * A singleton function object that creates a new VolumeBroadcastReceiver each time it is invoked.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.tutor.utils.VolumeBroadcastReceiver

object VolumeReceiverFactory : () -> VolumeBroadcastReceiver {
    override fun invoke(): VolumeBroadcastReceiver {
        return VolumeBroadcastReceiver()
    }
}
