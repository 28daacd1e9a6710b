/*
 * Models an answer option: a type code, an index string and a list of QBaseContent nodes, filled
 * by Gson from JSON and passed through a Parcel. The Parcel constructor reads an int, a string, a
 * child count, then that many nodes, in the same order writeToParcel writes them. Any change to
 * one order must be made in the other.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QOptionContent(
    @SerializedName("optionType")
    val optionType: Int = 0,

    @SerializedName("optionIndex")
    val optionIndex: String = "",

    @SerializedName("body")
    val body: MutableList<QBaseContent> = arrayListOf()
) : Serializable, Parcelable {


    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        (mutableListOf<QBaseContent>().apply {
            repeat(parcel.readInt()) {
                // Delegates to QBaseContent's creator, which reads each node's nested children
                // before the next node.
                add(QBaseContent.createFromParcel(parcel))
            }
        })
    )

    override fun toString(): String {
        return "QOptionContent(optionType=$optionType, optionIndex='$optionIndex', body=$body)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(optionType)
        parcel.writeString(optionIndex)
        // The count goes first so the reader knows how many nodes follow; an empty body writes
        // just 0.
        parcel.writeInt(body.size)
        body.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QOptionContent> {
        override fun createFromParcel(parcel: Parcel): QOptionContent {
            return QOptionContent(parcel)
        }

        override fun newArray(size: Int): Array<QOptionContent?> {
            return arrayOfNulls(size)
        }
    }
}
