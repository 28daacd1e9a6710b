/*
 * Source-retained IntDef, so lint flags Int values outside the six TextStyleMode codes; it is
 * absent at runtime.
 */
package com.valdenix.study2.data

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    TextStyleMode.NormalStyle,
    TextStyleMode.HintStyle,
    TextStyleMode.MissStyle,
    TextStyleMode.BlankStyle,
    TextStyleMode.WrongStyle,
    TextStyleMode.SpokenStyle
)
annotation class TextStyleType
