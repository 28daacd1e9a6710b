/*
 * Describes one phase as read by Gson (guide link, id, name, order and its sessions) and can be
 * parcelled or serialized.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

import java.io.Serializable

@Parcelize
data class PhaseInfo(
        @SerializedName("guideUrl") val guideUrl: String = "",
        @SerializedName("id") val id: String = "0",
        @SerializedName("name") val name: String = "",
        @SerializedName("order") val order: Int = 0,
        @SerializedName("sessionList") var sessionList: MutableList<Session> = mutableListOf()
): Serializable, Parcelable {
        override fun toString(): String {
                return "PhaseInfo(guideUrl='$guideUrl', id=$id, name='$name', order=$order, sessionList=$sessionList)"
        }
        @IgnoredOnParcel
        @Transient
        var isOptional = false
}
