/*
 * Describes one course session: its questions, ids, type, body and display fields, mapped from
 * JSON by Gson. As a Parcelable, writeToParcel and the Parcel constructor must keep the same field
 * order, and clone gives a copy that shares the nested list and body.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("questionList")
    var questionList: MutableList<Question> = mutableListOf(),
    //当前环节 id
    @SerializedName("sessionId")
    var sessionId: Int = 0,
    //当前环节的序号
    @SerializedName("sessionOrder")
    val sessionOrder: Int = 0,
    // 环节类型
    @SerializedName("sessionType")
    var sessionType: Int = 0,
    @SerializedName("sessionTypeName")
    val sessionTypeName: String = "",
    @SerializedName("sessionBody")
    val sessionBody: SessionBody = SessionBody(),
    @SerializedName("opusid")
    var opusId: Int = 0,
    @SerializedName("hasSurprise")
    var hasSurprise: Boolean = false,
    @SerializedName("lottieUrl")
    val lottieUrl: String = "",
    @SerializedName("picbookType")
    var picbookType: Int = 1, //绘本类型
) : Parcelable, Cloneable {

    /**
     * Builds a new Session with the same field values, but questionList and sessionBody are the
     * same objects, so adding a question through the copy also changes the original's list.
     */
    public override fun clone(): Session {
        return Session(
            questionList = questionList,
            sessionId = sessionId,
            sessionOrder = sessionOrder,
            sessionType = sessionType,
            sessionTypeName = sessionTypeName,
            sessionBody = sessionBody,
            opusId = opusId,
            hasSurprise = hasSurprise,
            lottieUrl = lottieUrl,
            picbookType = picbookType
        )
    }

    /**
     * Reads the list size first and then builds that many Questions from the parcel, followed by
     * the plain fields and the SessionBody, in exactly the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) { Question.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        SessionBody.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This count tells the constructor how many Question entries to read before sessionId, so
        // it must come first.
        parcel.writeInt(questionList.size)
        for (item in questionList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sessionId)
        parcel.writeInt(sessionOrder)
        parcel.writeInt(sessionType)
        parcel.writeString(sessionTypeName)
        sessionBody.writeToParcel(parcel, flags)
        parcel.writeInt(opusId)
        // The Boolean is written as 1 or 0 because the constructor reads it back as readInt() !=
        // 0.
        parcel.writeInt(if (hasSurprise) 1 else 0)
        parcel.writeString(lottieUrl)
        parcel.writeInt(picbookType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(parcel)
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
