/*
 * Holds a course's id, url, zip path, name, version, type and report name, with Gson JSON keys and
 * defaults, and can pass between components either as a Parcel or through Java serialization.
 */
package com.ixtavan.app_resource.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

//课件基本信息
data class CourseBaseInfo (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("url") val url: String = "",
    @SerializedName("zipPath") val zipPath: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("version") val version: Long = 0L,
    @SerializedName("courseType") var courseType: String = "0",
    @SerializedName("courseNameForReport") var courseNameForReport: String = ""

) :
    Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the seven fields in a fixed order, and createFromParcel reads them back in that same
     * order, so adding or moving a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeString(zipPath)
        parcel.writeString(name)
        parcel.writeLong(version)
        parcel.writeString(courseType)
        parcel.writeString(courseNameForReport)
    }


    class Creator : Parcelable.Creator<CourseBaseInfo> {
        /**
         * Reads by position, and each !! makes a null string in the parcel throw
         * NullPointerException instead of using the empty default.
         */
        override fun createFromParcel(parcel: Parcel): CourseBaseInfo {
            return CourseBaseInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(), courseType = parcel.readString()!! ,
                courseNameForReport = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CourseBaseInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CourseBaseInfo> = Creator()
    }

}
