/*
 * Carries share text, an image URL, a link and a title, all nullable and defaulting to empty
 * strings, as parsed by Gson. It writes them to a Parcel as four strings in a fixed order, and
 * Creator reads them back in that same order.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareInfo(
    @SerializedName("desc")
    val desc: String? = "",
    @SerializedName("imgUrl")
    val imgUrl: String? = "",
    @SerializedName("link")
    val link: String? = "",
    @SerializedName("title")
    val title: String? = ""
) : Parcelable, Serializable {
    /**
     * Each value is printed inside quotes, so a null field shows as 'null'.
     */
    override fun toString(): String {
        return "ShareInfo(desc='$desc', imgUrl='$imgUrl', link='$link', title='$title')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is passed straight to writeString, and readString returns null for it, so nulls
     * survive the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(desc)
        out.writeString(imgUrl)
        out.writeString(link)
        out.writeString(title)
    }

    class Creator : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            return ShareInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ShareInfo?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfo> = Creator()
    }
}
