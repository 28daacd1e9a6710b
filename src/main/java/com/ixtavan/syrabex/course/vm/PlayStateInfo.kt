/*
 * Holds a playback record (state code, playVoth, URL, session id) that Gson maps from JSON keys
 * and Android passes as Parcelable or Serializable.
 */
package com.ixtavan.syrabex.course.vm

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
@Parcelize
data class PlayStateInfo(
    @SerializedName("playState")
    var playState: Int = 0,
    @SerializedName("playVoth")
    var playVoth: String = "",
    @SerializedName("playUrl")
    var playUrl: String = "",
    @SerializedName("sessionId")
    var sessionId: Int = 0,
) : Serializable,Parcelable
