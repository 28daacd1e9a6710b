/*
 * Carries the current course level and its list of levels, mapped from JSON by Gson and sent
 * between Android components as a Parcelable. The writer and the creator walk the same field
 * order, so changing one requires changing the other.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LevelInfo(
    @SerializedName("curCourseLevel")
    //当前级别
    val currentLevel: Int = 0,
    @SerializedName("courseLevelList")
    val levelList: List<LevelItemInfo> = mutableListOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(currentLevel)
            // The size goes first so the reader knows how many item blocks follow; for example, 3
            // items write 3 and then three blocks.
            parcel.writeInt(levelList.size)
            levelList.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LevelInfo> {
        override fun createFromParcel(parcel: Parcel): LevelInfo {
            val currentLevel = parcel.readInt()
            val listSize = parcel.readInt()
            val levelList = mutableListOf<LevelItemInfo>()
            // A size of zero leaves the rebuilt list empty.
            repeat(listSize) {
                levelList += LevelItemInfo.createFromParcel(parcel)
            }
            return LevelInfo(currentLevel, levelList)
        }

        override fun newArray(size: Int): Array<LevelInfo?> {
            return arrayOfNulls(size)
        }
    }


}
