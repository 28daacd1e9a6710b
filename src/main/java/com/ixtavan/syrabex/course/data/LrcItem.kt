/*
 * Describes one timed line of text: start and end times as doubles, its content, and an index that
 * defaults to -1. Gson fills it from JSON, and a Parcel carries it between components, either on
 * its own or inside LrcModel.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @description 歌词对象
 */
data class LrcItem(@SerializedName("start") val start: Double = 0.0,
                   @SerializedName("end") val end: Double = 0.0,
                   @SerializedName("content") val content: String = "",
                   @SerializedName("index") var index: Int = -1) : Parcelable, Serializable {

    /**
     * Fields are written in the order start, end, content, index, and createFromParcel reads them
     * in that same order; changing one side without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(start)
        parcel.writeDouble(end)
        parcel.writeString(content)
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LrcItem> {
        override fun createFromParcel(parcel: Parcel): LrcItem {
            // Constructor arguments are positional, so the order of reads must match the write
            // order; a null content string makes the !! throw.
            return LrcItem(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<LrcItem?> {
            return arrayOfNulls(size)
        }
    }
}
