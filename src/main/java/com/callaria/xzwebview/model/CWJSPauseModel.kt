/*
 * Wraps one pause flag that defaults to false; @Keep stops shrinking tools removing it.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSPauseModel(
    val pause: Boolean = false
)
