/*
 * Shape of a guide cut-out; only Circle changes the computed geometry.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

enum class LiveClipType {
    RoundRect,
    Circle,
    None
}
