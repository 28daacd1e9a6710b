package com.valravia.android.zenberix_basesdk.logic

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short tick of the vibrator as feedback of a tap. No vibrator, or no VIBRATE permission, gives
 * nothing.
 */
fun triggerClickVibration(context: Context?) {
    val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (!vibrator.hasVibrator()) return
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(30)
        }
    } catch (e: SecurityException) {
        // no VIBRATE permission
    }
}
