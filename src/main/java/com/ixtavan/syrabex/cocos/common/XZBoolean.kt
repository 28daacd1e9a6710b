/*
 * Integer true/false flags, plus a source-only annotation that limits annotated Ints to those two
 * values.
 */
package com.ixtavan.syrabex.cocos.common

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

object XZBoolean {
    const val TRUE = 1
    const val FALSE = 0

    @IntDef(TRUE, FALSE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Def
}
