/*
 * Carries one page of the study course listing: Gson fills it from JSON by the serialized names,
 * and it crosses Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle the same fields in the same order. Each day is written inline by DayInfo's own
 * parcel code.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoursePageInfo(
        @SerializedName("homeInfo")
        var homeInfo: HomeInfo? = null,
        @SerializedName("nextIndexId")
        val nextIndexId: Int = -1,
        @SerializedName("hasNext")
        var hasNext: Boolean = false,
        @SerializedName("cTableId")
        var cTableId: Int = 0,
        @SerializedName("list")
        var list: MutableList<DayInfo>? = mutableListOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(homeInfo)
        parcel.writeInt(nextIndexId)
        parcel.writeInt((if (hasNext) 1 else 0))
        parcel.writeInt(cTableId)
        // A presence flag comes before the list so that null survives the round trip. A null list
        // writes only 0. An empty list writes 1 and then size 0, and is read back as an empty
        // list. Two days write 1, then 2, then both days' fields.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            list?.apply {
                parcel.writeInt(this.size )
                this.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<CoursePageInfo> {
        override fun createFromParcel(parcel: Parcel): CoursePageInfo {
            return CoursePageInfo(
                    parcel.readSerializable() as HomeInfo?,
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else { // 下面的情况下 必须 parcel.readInt() != 0
                        val ls = mutableListOf<DayInfo>()
                        // The count is read once, when the range is built, before any day is read.
                        for (i  in 0 until parcel.readInt()) {
                            ls.add(DayInfo.CREATOR.createFromParcel(parcel))
                        }
                        ls
                    })
        }

        override fun newArray(size: Int): Array<CoursePageInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoursePageInfo> = Creator()
    }

}
