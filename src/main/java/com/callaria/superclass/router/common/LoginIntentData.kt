/*
 * Bundles a login channel, callback id and extra Bundle into a Parcelable, all defaulting to
 * empty.
 */
package com.callaria.superclass.router.common

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads lets Java callers omit trailing arguments and fall back to those defaults.
 */
@Keep
@Parcelize
data class LoginIntentData @JvmOverloads constructor(
    val channel: String = "",
    val callbackId: String = "",
    val extra: Bundle = Bundle(),
) : Parcelable
