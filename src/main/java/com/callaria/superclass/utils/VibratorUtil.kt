package com.callaria.superclass.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short vibration (as feedback when a seek reaches either end). A device without a vibrator,
 * or an app without the VIBRATE permission, gets nothing.
 */
@JvmName("vibratorPhoneOf")
fun vibratorPhone(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (!vibrator.hasVibrator()) return
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(50)
        }
    } catch (e: SecurityException) {
        // no VIBRATE permission
    }
}

fun Context.vibratorPhone() = vibratorPhone(this)
