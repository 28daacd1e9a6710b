/*
 * Holds an optional VidAuth and an optional UrlSource for the player; the SerializedName keys
 * match the property names for Gson.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.google.gson.annotations.SerializedName

data class PlaySourceModel(
    @SerializedName("vodSource")
    var vodSource: VidAuth? = null,
    @SerializedName("urlSource")
    var urlSource: UrlSource? = null
)
