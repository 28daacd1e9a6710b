/*
 * Maps the checked speed radio button to a playback rate and passes it to the activity.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import android.widget.RadioGroup
import com.ixtavan.syrabex.confucianism.R
import com.growingio.android.sdk.autoburry.VdsAgent

class SpeedCheckedChangeListener(
    private val activity: AudioPlayerActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Each change is first forwarded to VdsAgent before the speed is applied.
        VdsAgent.onCheckedChanged(this, group, checkedId)
        // Any unlisted id, including -1 when the group is cleared, falls back to 1.0.
        val speed = when (checkedId) {
            R.id.speed_0_5 -> 0.5f
            R.id.speed_0_75 -> 0.75f
            R.id.speed_1_25 -> 1.25f
            R.id.speed_1_5 -> 1.5f
            R.id.speed_2_0 -> 2.0f
            else -> 1.0f
        }

        activity.setPlaybackSpeed(speed)
    }
}
