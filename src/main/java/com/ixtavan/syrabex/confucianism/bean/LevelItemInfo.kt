/*
 * Describes one course level, with its id, level number, name, title and nested content. It is
 * mapped from JSON by Gson and parcelled field by field in exactly the order the creator reads
 * them back.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import kotlinx.parcelize.parcelableCreator

data class LevelItemInfo(
    @SerializedName("id")
    val id: Int = 0, //id
    @SerializedName("courseLevel")
    val courseLevel: Int = 0, // 级别
    @SerializedName("courseLevelName")
    val courseLevelName: String = "", // 级别名称
    @SerializedName("title")
    val title: String = "", // 标题
    @SerializedName("levelContent")
    val levelContent: LevelContent = LevelContent()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeInt(courseLevel)
            writeString(courseLevelName)
            writeString(title)
            // The nested content is written inline after the two strings, so it must be read last,
            // through its own creator.
            levelContent.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LevelItemInfo> {
        override fun createFromParcel(parcel: Parcel): LevelItemInfo {
            return LevelItemInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<LevelContent>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LevelItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
