/*
 * Holds a package's id, name, resource URL, version and a need flag, filled by Gson from JSON and
 * passed either as a Parcel or by Java serialization. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, must keep the same field order. The JSON key version lands
 * in versioin, and need has no key annotation, so Gson binds it by its own name.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SessionThemeRepo(
    @SerializedName("packageId")
    val packageId: Int = 0,
    @SerializedName("packageName")
    val packageName: String = "",
    @SerializedName("resourceUrl")
    val resourceUrl: String = "",
    @SerializedName("version")
    val versioin: Int = 0,
    var need: Boolean = false,
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<SessionThemeRepo> {
        override fun createFromParcel(parcel: Parcel): SessionThemeRepo {
            return SessionThemeRepo(parcel)
        }

        override fun newArray(size: Int): Array<SessionThemeRepo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(packageId)
            writeString(packageName)
            writeString(resourceUrl)
            writeInt(versioin)
            // need travels as 1 or 0, and the constructor turns any nonzero int back into true.
            writeInt(if (need) 1 else 0)
        }
    }

    /**
     * Reads happen in writeToParcel's exact order; the !! holds because both strings are written
     * from non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )
}
