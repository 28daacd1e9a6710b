/*
 * Generic server reply envelope that Gson fills with code, msg, time, an optional popup and the
 * typed data payload.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class HttpResponse<T> : Serializable, Parcelable {

    @SerializedName("data")
    var data: T? = null

    @SerializedName("time")
    var time: Long = 0L

    @SerializedName("transport")
    var w: CommonPopWindow? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("msg")
    var msg: String = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker int goes into the parcel. createFromParcel reads it back and returns a new
        // HttpResponse<Any> with default fields, so none of data, code, msg, time or w crosses a
        // parcel.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<HttpResponse<*>> {
        override fun createFromParcel(parcel: Parcel): HttpResponse<*> {
            //读出序列化时写入的标记
            parcel.readInt()
            return HttpResponse<Any>()
        }

        override fun newArray(size: Int): Array<HttpResponse<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HttpResponse<*>> = Creator()
    }
}
