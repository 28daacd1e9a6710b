/*
 * Holds six string parameters, each defaulting to empty, as a Parcelable whose parcel code
 * @Parcelize generates; questionId and newsid stay reassignable.
 */
package com.callaria.superclass.common.comment.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentSefParam(
    val searchWords: String = "",
    val pageTab: String = "",
    var questionId: String = "",
    val sessionId: String = "",
    val moduleData: String = "",
    var newsid: String = ""
) : Parcelable
