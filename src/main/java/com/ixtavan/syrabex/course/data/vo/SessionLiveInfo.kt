/*
 * Carries a session's live status, start, end, unlock and expiry times, and the client-clock flag
 * as Gson-mapped fields that can also travel in a Parcel. writeToParcel and
 * CREATOR.createFromParcel form a pair: the writer emits seven values typed int, long, long, long,
 * int, int, long. The reader must take them in that same order and type, since a Parcel stores no
 * field names. Times default to -1, and the expiry time defaults to Long.MAX_VALUE, so any real
 * millisecond timestamp compares below it.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 课节直播状态 圆桌课，辅导课
 */
data class SessionLiveInfo(
        @SerializedName("liveStatus")
        val liveStatus: Int = 1,//辅导课是否直播中,1:未上课/2:课中/3:下课
        @SerializedName("liveStartTime")
        val liveStartTime: Long = -1,//辅导课上课时间，单位毫秒
        @SerializedName("liveEndTime")
        val liveEndTime: Long = -1,//辅导课下课时间， 单位毫秒
        @SerializedName("liveUnlockTime")
        val liveUnlockTime: Long = -1,//回放解锁时间，单位毫秒
        @SerializedName("liveSmallClassState")
        val liveSmallClassState: Int = -1,//圆桌课课程状态
        @SerializedName("isSys")
        var isSys: Int = 0,//是否需要使用客户端的系统时间,1:是/0:否
        @SerializedName("liveExpireTime")
        var liveExpireTime: Long = Long.MAX_VALUE//回放到期时间，单位毫秒
): Serializable ,Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionLiveInfo> {
            override fun newArray(size: Int): Array<SessionLiveInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): SessionLiveInfo {
                // Arguments follow constructor order, so each read fills the field written at the
                // same position; one wrong read type would shift every later value.
                return SessionLiveInfo(
                        source.readInt(),
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readLong()
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must be added at the same position both here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(liveStatus)
        dest.writeLong(liveStartTime)
        dest.writeLong(liveEndTime)
        dest.writeLong(liveUnlockTime)
        dest.writeInt(liveSmallClassState)
        dest.writeInt(isSys)
        dest.writeLong(liveExpireTime)
    }
}
