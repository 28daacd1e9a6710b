package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable {


    /**
     * SerializedName fixes the JSON key, so renaming the property doesn't change what Gson reads
     * or writes.
     */
    data class RReviewLiveBadge(

            @SerializedName("showTimeStamp")
            var showTimeStamp:Long=-1
    ) : BaseRegulation() {


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
        }

        /**
         * Rebuilds the badge from the one long written by writeToParcel.
         */
        class Creator : Parcelable.Creator<RReviewLiveBadge> {
            override fun createFromParcel(parcel: Parcel): RReviewLiveBadge = with(parcel) {
                RReviewLiveBadge(
                        readLong()
                )
            }

            override fun newArray(size: Int): Array<RReviewLiveBadge?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RReviewLiveBadge> = Creator()

        }
    }

    data class RReviewLiveChoice(

            @SerializedName("showTimeStamp")
            var showTimeStamp:Long=0,

            @SerializedName("startTimeStamp")
            var startTimeStamp:Long=0,

            @SerializedName("openAnswerTimeStamp")
            var openAnswerTimeStamp:Long=0,

            @SerializedName("stopTimeStamp")
            var stopTimeStamp:Long=0,

            @SerializedName("qText")
            var qText: String = "",

            @SerializedName("qImage")
            var qImage: String = "",

            @SerializedName("qOptionType")
            var qOptionType:Int =1,

            @SerializedName("selectTextList")
            var selectTextList:MutableList<String>  = ArrayList(),

            @SerializedName("selectImageList")
            var selectImageList:MutableList<String> = ArrayList(),

            @SerializedName("showTimeStampList")
            var showTimeStampList:MutableList<Long> = ArrayList(),

            @SerializedName("selectShowProportionList")
            var selectShowProportionList:MutableList<Int> = ArrayList(),

            @SerializedName("selectIsCorrectList")
            var selectIsCorrectList:MutableList<Int> = ArrayList()

    ) : BaseRegulation() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Keep this order in step with Creator.createFromParcel below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
            out.writeLong(startTimeStamp)
            out.writeLong(openAnswerTimeStamp)
            out.writeLong(stopTimeStamp)
            out.writeString(qText)
            out.writeString(qImage)
            out.writeInt(qOptionType)
            // writeStringList records its own count, which createStringArrayList reads back.
            out.writeStringList(selectTextList)
            out.writeStringList(selectImageList)
            // Number lists are written as their size followed by the elements
            out.writeInt(showTimeStampList.size)
            showTimeStampList.forEach {
                out.writeLong(it)
            }
            // The reader's repeat(readInt()) uses this count to know how many elements follow. An
            // empty list writes 0 and reads back as an empty list.
            out.writeInt(selectShowProportionList.size)
            selectShowProportionList.forEach {
                out.writeInt(it)
            }

            out.writeInt(selectIsCorrectList.size)
            selectIsCorrectList.forEach {
                out.writeInt(it)
            }
        }

        class Creator : Parcelable.Creator<RReviewLiveChoice> {
            override fun createFromParcel(parcel: Parcel): RReviewLiveChoice = with(parcel) {
                // Reads must match writeToParcel field by field in order and type, because the
                // parcel holds no names or tags. Adding, dropping or reordering a field on one
                // side only shifts every later read.
                RReviewLiveChoice(
                        readLong(),
                        readLong(),
                        readLong(),
                        readLong(),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        createStringArrayList()!!,
                        createStringArrayList()!!,
                        ArrayList<Long>().apply { repeat(readInt()){add(readLong())} },
                        ArrayList<Int>().apply { repeat(readInt()){add(readInt())} },
                        ArrayList<Int>().apply { repeat(readInt()){add(readInt())} }
                )
            }

            override fun newArray(size: Int): Array<RReviewLiveChoice?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RReviewLiveChoice> = Creator()
        }
    }

}
