/*
 * Chooses whether a circle clip uses the larger or the smaller half-side.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

enum class LiveCircleType {
    CircleMax,
    CircleMin
}
