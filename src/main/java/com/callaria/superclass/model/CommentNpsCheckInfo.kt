/*
 * Gson model whose fields keep their zero or false defaults when the JSON omits them.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommentNpsCheckInfo{
    //上次做nps的时间戳
    @SerializedName("commentTime")
    var commentTime:Long = 0L

    @SerializedName("needComment")
    var needComment:Boolean = false
}
