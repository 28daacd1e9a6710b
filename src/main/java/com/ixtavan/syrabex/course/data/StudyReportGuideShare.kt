/*
 * Carries a share's description, link, title, image URL, scheme URL and share type, filled by Gson
 * from JSON and passed as a Parcel or by Java serialization. writeToParcel and the private Parcel
 * constructor used by CREATOR write and read five strings and then the share type, in one fixed
 * order.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StudyReportGuideShare(
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("imgUrl")
    val imgUrl: String = "",
    @SerializedName("schemeUrl")
    var schemeUrl: String = "",
    @SerializedName("shareType")
    var shareType: Int? = 0
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(desc)
            writeString(link)
            writeString(title)
            writeString(imgUrl)
            writeString(schemeUrl)
            // presence flag followed by the value when shareType is set
            val type = shareType
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, shareType 3 writes 1 then 3, while null writes only 0, so the
                // reader sees 0 and reads no second int.
                writeInt(type)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StudyReportGuideShare> {
        override fun createFromParcel(parcel: Parcel): StudyReportGuideShare {
            return StudyReportGuideShare(parcel)
        }

        override fun newArray(size: Int): Array<StudyReportGuideShare?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The if reads the presence flag first and reads the value only when the flag is nonzero,
     * mirroring writeToParcel; reordering these reads would shift every value after them.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

}
