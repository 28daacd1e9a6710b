/*
 * Describes a student with a name, head image, open-mic timestamps and a video URL; Gson maps the
 * JSON keys through SerializedName, and the openMicTimeStamps key fills the stamps property. The
 * Parcel layout is name, head image, stamp count, each OpenMicTimeStamps record, then the URL.
 * createFromParcel reads the fields in exactly that order, and only studentVideoUrl can be
 * reassigned after construction.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VisualStudent(

    @SerializedName("name") val name: String = "",
    @SerializedName("studentHeadImg") val studentHeadImg: String = "",
    @SerializedName("openMicTimeStamps") val stamps: List<OpenMicTimeStamps> = ArrayList(),
    @SerializedName("studentVideoUrl") var studentVideoUrl: String = ""
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(studentHeadImg)
        val stampList = stamps
        val listSize = stampList.size
        parcel.writeInt(listSize)
        stampList.forEach {
            it.writeToParcel(parcel, flags)
        }

        // The URL comes after the stamp records, so the reader must consume every stamp before
        // reading it.
        parcel.writeString(studentVideoUrl)
    }

    companion object CREATOR : Parcelable.Creator<VisualStudent> {
        override fun createFromParcel(parcel: Parcel): VisualStudent {

            val name = parcel.readString()!!
            val headImg = parcel.readString()!!

            // With three stamps, this reads 3 and then three OpenMicTimeStamps records before
            // reading the URL string.
            val listSize = parcel.readInt()
            val timeStamps = ArrayList<OpenMicTimeStamps>(listSize)
            for (i in 0 until listSize) {
                val item = OpenMicTimeStamps.CREATOR.createFromParcel(parcel)
                timeStamps.add(item)
            }

            val videoUrl = parcel.readString()!!

            val data =  VisualStudent(
                name, headImg, timeStamps, videoUrl
            )
            return data
        }

        override fun newArray(size: Int): Array<VisualStudent?> {
            return arrayOfNulls(size)
        }
    }

}
