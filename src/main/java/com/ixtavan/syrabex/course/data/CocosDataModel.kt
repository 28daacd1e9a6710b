/*
 * Bundles a course id, its Session, two storage paths and a pad flag for Gson JSON, Parcelable or
 * Serializable passing. The Session's fields are written inline into the same parcel, so
 * createFromParcel must read them back with Session.CREATOR at the same position.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CocosDataModel(
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("sessionModel")
    var sessionModel: Session = Session(),
    @SerializedName("storagePath")
    var storagePath: String = "",
    @SerializedName("isPad")
    var isPad: Boolean = false,
    @SerializedName("gameStoragePath")
    var gameStoragePath: String = ""
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CocosDataModel(courseId=$courseId, sessionModel=$sessionModel, storagePath=$storagePath, isPad=$isPad, gameStoragePath=$gameStoragePath)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        // This writes the Session's fields into this parcel, and it must stay between courseId and
        // storagePath to match the read order below.
        sessionModel.writeToParcel(parcel, flags)
        parcel.writeString(storagePath)
        // The Boolean is stored as an int, with true as 1 and false as 0, and is read back as
        // readInt() != 0.
        parcel.writeInt(if (isPad) 1 else 0)
        parcel.writeString(gameStoragePath)
    }

    companion object CREATOR : Parcelable.Creator<CocosDataModel> {

        override fun createFromParcel(parcel: Parcel): CocosDataModel {
            return CocosDataModel(
                parcel.readInt(),
                Session.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CocosDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
