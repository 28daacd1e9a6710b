package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * class: CWJSPauseModel.
 * <p>
 * Description: CWJSPauseModel
 * <p>
 */
@Keep
data class CWJSPauseModel(
    val pause: Boolean = false,
) : Serializable
