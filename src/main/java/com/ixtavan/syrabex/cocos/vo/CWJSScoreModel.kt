package com.ixtavan.syrabex.cocos.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * class: CWJSScoreModel.
 * <p>
 * Description: CWJSScoreModel
 * <p>
 */
@Keep
data class CWJSScoreModel(
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("score")
    val score: Int = 1
) : Serializable
