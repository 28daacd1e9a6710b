/*
 * Returns a level text size: 10 when IS_PAD equals 1, otherwise 15.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.arouter.RouterPath

internal object LevelTextSize : () -> Float {
    override fun invoke(): Float = if (RouterPath.IS_PAD == 1) 10f else 15f
}
