/*
 * Carries one course question, read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order, with
 * fileList last behind a presence flag. CREATOR rebuilds instances through that constructor.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebQuestion(
    @SerializedName(value = "courseId")
    var courseId: Int = 0,
    @SerializedName(value = "params")
    var params: Question = Question(),
    @SerializedName(value = "questionId")
    var questionId: Int = 0,
    @SerializedName(value = "teacherCharacter")
    var teacherCharacter: String = "",
    @SerializedName(value = "uid")
    val uid: String? = "",
    @SerializedName(value = "cTableId")
    val cTableId: Int = 0,
    @SerializedName(value = "sessionId")
    val sessionId: Int = 0,
    @SerializedName(value = "roomId")
    val roomId: String? = "",
    @SerializedName(value = "fileList")
    var fileList: List<FileInfo>? = null
) : Serializable, Parcelable {
    /**
     * Reads in exactly writeToParcel's order. teacherCharacter is force-unwrapped, so a null
     * string there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Question.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        null
    ) {
        // A leading 0 marks a null list; otherwise the size and the items follow
        fileList = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<FileInfo>(size).also { list ->
                repeat(size) { list.add(FileInfo.CREATOR.createFromParcel(parcel)) }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        // The nested Question is written inline with no null flag, matching its CREATOR read in
        // the constructor.
        params.writeToParcel(parcel, flags)
        parcel.writeInt(questionId)
        parcel.writeString(teacherCharacter)
        parcel.writeString(uid)
        parcel.writeInt(cTableId)
        parcel.writeInt(sessionId)
        parcel.writeString(roomId)

        // For two files this writes 1, 2, then each file in turn; a null list writes only 0.
        if (fileList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(fileList!!.size)
            fileList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework finds it as the class's creator.
     */
    companion object CREATOR : Parcelable.Creator<WebQuestion> {
        override fun createFromParcel(parcel: Parcel): WebQuestion {
            return WebQuestion(parcel)
        }

        /**
         * The array starts with every slot null.
         */
        override fun newArray(size: Int): Array<WebQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
