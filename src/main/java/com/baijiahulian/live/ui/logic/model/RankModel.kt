/*
 * Parcelable bundle of room, sub-room, user and live identifiers plus a small-room flag, suitable
 * for Intents and Bundles.
 */
package com.baijiahulian.live.ui.logic.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankModel(
    val isLittleRoom: Boolean = false,
    val roomNumber: String = "",
    val subRoomNumber: String = "",
    val userNumber:String = "",
    val liveId: String = ""
) : Parcelable
