/*
 * Source-retained annotation letting lint restrict Int values to TextSizeScaleMode constants.
 */
package com.valdenix.study2.data

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    TextSizeScaleMode.SMALL,
    TextSizeScaleMode.MID,
    TextSizeScaleMode.LARGE
)
annotation class TextSizeScaleType
