/*
 * Holds one phase's study state parsed by Gson: flags, star count, live room data, sessions, and
 * report and homework state. writeToParcel and createFromParcel must walk the same field sequence,
 * with the nullable liveInfo and sessionList each preceded by a presence flag. Nested objects go
 * out through their own writeToParcel and come back through their CREATOR.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class PhaseStatus(
    @SerializedName("isStudy")
    val isStudy: Boolean = false,

    @SerializedName("isOpen")
    val isOpen: Int = 0,

    @SerializedName("starVal") // 0 1 2 3 根据归档的数量 判断是有多少颗星星
    val starVal: Int = 0,

    @SerializedName("isFinish")
    val isFinish: Boolean = false,

    @SerializedName("isSelectStudy")
    var isSelectStudy: Int = 0, // 0,1 ,0代表未选中, 1代表选中
    @SerializedName("name")
    val name: String = "",

    @SerializedName("displayName")
    val displayName: String = "",

    @SerializedName("isGreyUser")
    val isGreyUser: Boolean = false,

    @SerializedName("liveInfo")
    var liveInfo: SessionLiveInfo? = SessionLiveInfo(),

    @SerializedName("liveRoomVersion")   //兼容直播(1) 和 直播间(2)
    var liveRoomVersion: Int = 0,

    @SerializedName("sessionList")
    val sessionList: List<VerifySessionBean>? = ArrayList(),

    @SerializedName("learnReportType")
    val learnReportType: Int = 0,   //0:暂无   1:生成中   2:已生成

    @SerializedName("expectCompleteTime")
    val expectCompleteTime: Long = 0,

    @SerializedName("homeworkState")
    val homeworkState: Int = 0,

    @SerializedName("homeworkDetail")
    val homeworkDetail: String = ""

) : Serializable, Parcelable {
    /**
     * Only the value 1 counts as selected; 0 or any other value gives false.
     */
    fun isOptional() = isSelectStudy == 1

    /** 1 when the phase's lesson has been listened to (learnt), 0 not yet; as the backend sends it (not parcelled). */
    @SerializedName("listenState")
    var listenState: Int = 0
    override fun describeContents(): Int {
        return 0
    }

    /**
     * listenState is skipped here, so it comes back as 0 after a round trip; because it is
     * declared in the body, it also stays out of equals, hashCode and copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 and are read back with != 0.
        parcel.writeInt(if (isStudy) 1 else 0)
        parcel.writeInt(isOpen)
        parcel.writeInt(starVal)
        parcel.writeInt(if (isFinish) 1 else 0)
        parcel.writeInt(isSelectStudy)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeInt(if (isGreyUser) 1 else 0)
        // The presence flag comes first: 1 followed by liveInfo's own fields, or just 0 when it is
        // null, which the reader checks before calling SessionLiveInfo.CREATOR.
        liveInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,flags)
        }?: let {
            parcel.writeInt(0)
        }
        parcel.writeInt(liveRoomVersion)
        // A list of two beans writes 1, 2, then both beans; null writes only 0; an empty list
        // writes 1, 0 and reads back as an empty list, not null.
        sessionList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { bean ->
                bean.writeToParcel(parcel, flags)
            }
        }?: let {
            parcel.writeInt(0)
        }
        parcel.writeInt(learnReportType)
        parcel.writeLong(expectCompleteTime)
        parcel.writeInt(homeworkState)
        parcel.writeString(homeworkDetail)
    }

    companion object CREATOR : Parcelable.Creator<PhaseStatus> {

        // 即时报告
        const val STUDYREPORT_INSTANT = 0
        // 报告生成中
        const val STUDYREPORT_GENERATING = 1
        // 已生成报告
        const val STUDYREPORT_GENERATED = 2

        override fun createFromParcel(parcel: Parcel): PhaseStatus {
            // Reads mirror writeToParcel step by step; one missing or extra read shifts every
            // later value.
            val isStudy = parcel.readInt()!=0
            val isOpen = parcel.readInt()
            val starVal = parcel.readInt()
            val isFinish = parcel.readInt()!=0
            val isSelectStudy = parcel.readInt()
            // !! throws if the parcel holds a null string; the writer only stores these non-null
            // properties, so a matching round trip passes.
            val name = parcel.readString()!!
            val displayName = parcel.readString()!!
            val isGreyUser = parcel.readInt()!=0
            val hadLiveInfo = parcel.readInt()!=0
            val liveInfo:SessionLiveInfo? = if(hadLiveInfo) SessionLiveInfo.CREATOR.createFromParcel(parcel) else null
            val liveRoomVersion = parcel.readInt()
            val hadSessionList = parcel.readInt()!=0
            val sessionList = if(hadSessionList){
                val size = parcel.readInt()
                val list = ArrayList<VerifySessionBean>(size)
                for (i in 0 until size){
                    list.add(VerifySessionBean.CREATOR.createFromParcel(parcel))
                }
                list as ArrayList<VerifySessionBean>
            }else{
                null
            }
            val learnReportType = parcel.readInt()
            val expectCompleteTime = parcel.readLong()
            val homeworkState = parcel.readInt()
            val homeworkDetail = parcel.readString()!!

            // Positional arguments follow the constructor order; listenState is not set and keeps
            // 0.
            return PhaseStatus(isStudy,isOpen,starVal,isFinish,isSelectStudy,name,displayName,isGreyUser,liveInfo,liveRoomVersion,sessionList,learnReportType,expectCompleteTime,homeworkState,homeworkDetail)
        }

        override fun newArray(size: Int): Array<PhaseStatus?> {
            return arrayOfNulls(size)
        }
    }
}
