/*
 * Bundles a current Question and Session with boolean flags, two ints and an error string, and
 * lets the whole set be saved through Gson field names, Java serialization or an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order: the
 * nested Question and Session first, then the flags and ints, then the error string and the last
 * two flags. Adding, removing or reordering a property needs the same change in both methods, or
 * later fields are read from the wrong positions.
 */
package com.ixtavan.syrabex.course.vm

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a var with a default, so an instance can be built with no arguments. The JSON
 * key for showSurpriseNotice is showSurprisePage, so renaming the property must keep that
 * annotation.
 */
data class QuestionState(
    @SerializedName("currentQuestion")
    var currentQuestion: Question = Question(-1),
    @SerializedName("currentSession")
    var currentSession: Session = Session(sessionId = -1),
    @SerializedName("isChangedSession")
    var isChangedSession: Boolean = false,
    /**
     * only playVideo
     */
    @SerializedName("isJustToShowVideo")
    var isJustToShowVideo: Boolean = false,
    @SerializedName("forceToCreateType")
    var forceToCreateType: Boolean = false,
    @SerializedName("cocosSession")
    var cocosSession : Boolean = false,
    @SerializedName("ready")
    var ready : Boolean = false,
    @SerializedName("onlyFinish")
    var onlyFinish : Boolean = false,
    @SerializedName("toResultPage")
    var toResultPage : Boolean = false,
    @SerializedName("showSurprisePage")
    var showSurpriseNotice : Boolean = false,
    @SerializedName("hasSurprise")
    var hasSurprise : Int = -1,
    @SerializedName("toDetectiveResultPage")
    var toDetectiveResultPage : Boolean = false,
    @SerializedName("toStudyReportPage")
    var toStudyReportPage : Boolean = false,
    @SerializedName("toRecordResultPage")
    var toRecordResultPage : Boolean = false,
    @SerializedName("toReadWorksSectionPage")
    var toReadWorksSectionPage : Boolean = false,
    @SerializedName("isVideoSeek")
    var isVideoSeek : Boolean = false,
    @SerializedName("videoSeekPosition")
    var videoSeekPosition : Int = 0,
    @SerializedName("error")
    var error : String = "",
    @SerializedName("isXiazoStaticPicbook")
    var  isXiazoStaticPicbook : Boolean = false,
    @SerializedName("isPictureBook")
    var  isPictureBook: Boolean = false,
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested objects write their own fields inline with no length or marker, so reading
        // relies on Question and Session consuming exactly what they wrote here.
        currentQuestion.writeToParcel(parcel, flags)
        currentSession.writeToParcel(parcel, flags)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isChangedSession) 1 else 0)
        parcel.writeInt(if (isJustToShowVideo) 1 else 0)
        parcel.writeInt(if (forceToCreateType) 1 else 0)
        parcel.writeInt(if (cocosSession) 1 else 0)
        parcel.writeInt(if (ready) 1 else 0)
        parcel.writeInt(if (onlyFinish) 1 else 0)
        parcel.writeInt(if (toResultPage) 1 else 0)
        parcel.writeInt(if (showSurpriseNotice) 1 else 0)
        // hasSurprise is an Int, not a flag, so it is written as is, and a default of -1 survives
        // the round trip.
        parcel.writeInt(hasSurprise)
        parcel.writeInt(if (toDetectiveResultPage) 1 else 0)
        parcel.writeInt(if (toStudyReportPage) 1 else 0)
        parcel.writeInt(if (toRecordResultPage) 1 else 0)
        parcel.writeInt(if (toReadWorksSectionPage) 1 else 0)
        parcel.writeInt(if (isVideoSeek) 1 else 0)
        parcel.writeInt(videoSeekPosition)
        // error is non-null, so the reader's non-null assertion on readString holds for parcels
        // written by this method.
        parcel.writeString(error)
        parcel.writeInt(if (isXiazoStaticPicbook) 1 else 0)
        parcel.writeInt(if (isPictureBook) 1 else 0)
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    // Android looks for a static field named CREATOR to rebuild Parcelable objects, and naming the
    // companion CREATOR provides it.
    companion object CREATOR : Parcelable.Creator<QuestionState> {
        override fun createFromParcel(parcel: Parcel): QuestionState {
            // Arguments are positional in constructor order. Eight flags come first, so the ninth
            // int after the nested objects lands in hasSurprise. Five more flags follow, then
            // videoSeekPosition, error and the last two flags.
            return QuestionState(
                Question.createFromParcel(parcel),
                Session.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QuestionState?> {
            // Parcel uses this when reading arrays of this type, and every slot starts as null.
            return arrayOfNulls(size)
        }
    }

}
