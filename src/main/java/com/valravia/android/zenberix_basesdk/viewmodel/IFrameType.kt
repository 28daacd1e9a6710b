/*
 * Kinds of iframe event; NONE marks the initial, eventless state.
 */
package com.valravia.android.zenberix_basesdk.viewmodel

internal enum class IFrameType {
    NONE, OPEN, UPDATE, CLOSE
}
