/*
 * Wraps a list of LrcItem mapped from the JSON key "sents" and writes it to a parcel as a count
 * followed by each item's fields, which the creator reads back in the same order.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @description 歌词数据对象
 */
data class LrcModel(@SerializedName("sents") val items: List<LrcItem> = emptyList()) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count written first tells createFromParcel how many items to read; an empty list
        // writes only 0.
        parcel.writeInt(items.size)
        items.forEach {
            // Each item writes its fields inline with no null flag or type marker, so the reader
            // must call LrcItem.CREATOR directly.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LrcModel> {
        override fun createFromParcel(parcel: Parcel): LrcModel {
            return LrcModel(
                    arrayListOf<LrcItem>().apply {
                        val length = parcel.readInt()
                        // For example, a count of 3 runs this loop three times, and each pass
                        // reads start, end, content and index.
                        for (i in 0 until length) {
                            add(LrcItem.CREATOR.createFromParcel(parcel))
                        }
                    })
        }

        override fun newArray(size: Int): Array<LrcModel?> {
            return arrayOfNulls(size)
        }
    }
}
