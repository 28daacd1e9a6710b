/*
 * Carries three permission flags as Gson-mapped fields and can be passed as Parcelable or
 * Serializable. Parceling writes the flags as ints in the order recordaudio, camera, storage, and
 * Creator reads them back in that same order, so both sides must change together.
 */
package com.ixtavan.common_library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PermissionModel(
    @SerializedName("recordaudio") var recordaudio: Boolean = false,
    @SerializedName("camera") var camera: Boolean = false,
    @SerializedName("storage") var storage: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, camera=true alone writes 0, 1, 0.
        parcel.writeInt(if (recordaudio) 1 else 0)
        parcel.writeInt(if (camera) 1 else 0)
        parcel.writeInt(if (storage) 1 else 0)
    }

    class Creator : Parcelable.Creator<PermissionModel> {
        override fun createFromParcel(parcel: Parcel): PermissionModel {
            // Any nonzero int reads as true. The arguments are positional and match the write
            // order.
            return PermissionModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PermissionModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
