/*
 * Models a tree of content nodes that Gson fills from JSON keys and that Android can pass in a
 * Parcel. writeToParcel and the Parcel constructor must keep the same order: three strings, then
 * the child count, then each child written recursively. If one order changes and the other does
 * not, every later read is misaligned.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QBaseContent(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("typeEnum")
    val typeEnum: String = "",
    @SerializedName("property")
    val property: String = "",
    @SerializedName("body")
    var body: MutableList<QBaseContent> = arrayListOf()
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<QBaseContent>().apply {
            // Reads exactly the count written by writeToParcel, so a node with two children reads
            // two nested nodes, each taking its whole subtree before the next.
            repeat(parcel.readInt()) { add(CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun toString(): String {
        // Leaves out property and body, so child nodes never show in this text.
        return "QBaseContent(content='$content', typeEnum='$typeEnum')"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(typeEnum)
        parcel.writeString(property)
        parcel.writeInt(body.size)
        body.forEach { it.writeToParcel(parcel, flags) }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBaseContent> {
        override fun createFromParcel(parcel: Parcel): QBaseContent {
            return QBaseContent(parcel)
        }

        override fun newArray(size: Int): Array<QBaseContent?> {
            return arrayOfNulls(size)
        }
    }
}
