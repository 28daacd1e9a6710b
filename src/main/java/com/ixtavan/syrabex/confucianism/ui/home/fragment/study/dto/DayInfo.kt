/*
 * Holds one day of the course listing: a display string for its opening time, its courses, and a
 * flag for showing it at the top. CoursePageInfo writes it inline, so writeToParcel and
 * createFromParcel must keep the order string, count, courses, flag.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DayInfo(
        @SerializedName("openTimeShowStr")
        val openTimeShowStr: String = "",
        @SerializedName("courseInfoList")
        val courseInfoList: MutableList<CourseInfoDto> = mutableListOf(),
        @SerializedName("showAtTop")
        val showAtTop: Boolean = false
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openTimeShowStr)
        parcel.writeInt(courseInfoList.size)
        courseInfoList.forEach {
            // writeParcelable stores each course with its class name, so the read side needs a
            // class loader to rebuild it.
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (showAtTop) 1 else 0)
    }

    class Creator : Parcelable.Creator<DayInfo> {
        override fun createFromParcel(parcel: Parcel): DayInfo {
            return DayInfo(
                    parcel.readString(),
                    parcel.run {
                        val ls = mutableListOf<CourseInfoDto>()
                        // The count is read once, when the range is built, so three courses mean
                        // exactly three parcelables are read before the flag.
                        for (i in 0 until parcel.readInt()) {
                            ls.add(parcel.readParcelable(DayInfo::class.java.classLoader))
                        }
                        ls
                    },
                    (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<DayInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayInfo> = Creator()
    }

}
