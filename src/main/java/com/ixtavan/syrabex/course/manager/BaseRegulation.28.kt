package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each subclass supplies its own writeToParcel and CREATOR; the sealed parent holds no state to
 * write.
 */
sealed class BaseRegulation : Serializable, Parcelable {

    data class RLanteLorRailRepair(
        @SerializedName(value = "timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName(value = "imageUrl")
        var imageUrl: String = ""
    ) : BaseRegulation() {

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A Parcel carries no field names, so createFromParcel must read the fields back in
         * exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.timeStamp)
            parcel.writeString(this.imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorRailRepair> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorRailRepair> {
            override fun createFromParcel(parcel: Parcel): RLanteLorRailRepair {
                // The !! holds because writeToParcel only ever writes a non-null String here.
                return RLanteLorRailRepair(
                    timeStamp = parcel.readLong(),
                    imageUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorRailRepair?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RLanteLorPictureStage(
        @SerializedName(value = "timeStamp")
        var timeStamp: Long = 0L,
        @SerializedName(value = "imageUrl")
        var imageUrl: String = "",
        @SerializedName(value = "audioUrl")
        var audioUrl: List<String> = mutableListOf(),
        @SerializedName(value = "title")
        var title: List<String> = mutableListOf()
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The lists are written as string lists so Creator can rebuild each with
         * createStringArrayList, in the order imageUrl, audioUrl, then title.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.timeStamp)
            parcel.writeString(this.imageUrl)
            parcel.writeStringList(this.audioUrl)
            parcel.writeStringList(this.title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorPictureStage> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorPictureStage> {
            override fun createFromParcel(parcel: Parcel): RLanteLorPictureStage {
                return RLanteLorPictureStage(
                    timeStamp = parcel.readLong(),
                    imageUrl = parcel.readString()!!,
                    audioUrl = parcel.createStringArrayList()!!,
                    title = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorPictureStage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The JSON keys qTextCn and qTextEn map onto textCn and textEn. Renaming a property keeps its
     * key, but changing an annotation value changes the key.
     */
    data class RLanteLorPictureBookReadStage(
        @SerializedName(value = "imageUrl")
        var imageUrl: String = "",
        @SerializedName(value = "audioUrl")
        var audioUrl: String = "",
        @SerializedName(value = "qTextCn")
        var textCn: String = "",
        @SerializedName(value = "qTextEn")
        var textEn: String = ""
    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.imageUrl)
            parcel.writeString(this.audioUrl)
            parcel.writeString(this.textCn)
            parcel.writeString(this.textEn)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLanteLorPictureBookReadStage> = Creator()
        }

        class Creator : Parcelable.Creator<RLanteLorPictureBookReadStage> {
            override fun createFromParcel(parcel: Parcel): RLanteLorPictureBookReadStage {
                return RLanteLorPictureBookReadStage(
                    imageUrl = parcel.readString()!!,
                    audioUrl = parcel.readString()!!,
                    textCn = parcel.readString()!!,
                    textEn = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RLanteLorPictureBookReadStage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
