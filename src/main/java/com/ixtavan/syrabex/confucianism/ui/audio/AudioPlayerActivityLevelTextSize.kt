/*
 * Level text is 10f when RouterPath.IS_PAD equals 1, otherwise 15f.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.arouter.RouterPath

private val levelTextSize: Float     // 级别文字尺寸
    get() {
        return if (RouterPath.IS_PAD == 1) 10f else 15f
    }
