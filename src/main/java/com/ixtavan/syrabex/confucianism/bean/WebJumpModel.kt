/*
 * Holds the settings for one page jump: a jump type, a URL, an id and path, and five boolean
 * flags. Gson maps each field by its name, and the class can be passed between Android components
 * as Serializable or as Parcelable. writeToParcel writes the nine fields in constructor order, and
 * Creator.createFromParcel reads them back in the same order, so the two lists must always change
 * together. The static CREATOR field is what Android's Parcelable mechanism looks up to rebuild an
 * instance.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebJumpModel(
    @SerializedName("jumpType")
    val jumpType: Int = 1,
    @SerializedName("isLandscape")
    val isLandscape: Boolean = false,
    @SerializedName("h5Url")
    val h5Url: String = "",
    @SerializedName("mpId")
    val mpId: String = "1",
    @SerializedName("mpPath")
    val mpPath: String = "",
    @SerializedName("isCloseCurPage")
    val isCloseCurPage: Boolean = false,
    @SerializedName("isPadFullScreen")
    val isPadFullScreen: Boolean = false,
    @SerializedName("isCocosQuestion")
    val isCocosQuestion: Boolean = false,
    @SerializedName("isTab")
    val isTab: Boolean = false,
) : Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * Each boolean is written as the Int 1 or 0 and read back as "nonzero means true". Strings are
     * written as they are, and none can be null because every String field is non-null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(jumpType)
            writeInt(if (isLandscape) 1 else 0)//boolean
            writeString(h5Url)
            writeString(mpId)
            writeString(mpPath)
            writeInt(if (isCloseCurPage) 1 else 0)//boolean
            writeInt(if (isPadFullScreen) 1 else 0)//boolean
            writeInt(if (isCocosQuestion) 1 else 0)//boolean
            writeInt(if (isTab) 1 else 0)//boolean
        }

    }

    class Creator : Parcelable.Creator<WebJumpModel> {
        override fun createFromParcel(parcel: Parcel): WebJumpModel {
            parcel.run {
                // Arguments are read by position, so their order must match writeToParcel exactly,
                // for example jumpType, then isLandscape, then h5Url. readString()!! throws if the
                // parcel holds a null string.
                return WebJumpModel(
                    readInt(),
                    readInt() != 0,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                )
            }
        }

        override fun newArray(size: Int): Array<WebJumpModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebJumpModel> = Creator()
    }
}
