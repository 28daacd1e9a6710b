/*
 * Holds a like count that Gson reads from the likeCount key.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class LikeCountModel(@SerializedName("likeCount") val likeCount: Int)  //点赞模型
