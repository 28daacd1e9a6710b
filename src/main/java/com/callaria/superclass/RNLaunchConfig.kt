/*
 * Parcelable launch options; back-press interception defaults to enabled.
 */
package com.callaria.superclass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RNLaunchConfig(
    val interceptorBackEnable: Boolean = true,
) : Parcelable
