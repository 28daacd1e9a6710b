package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.merge.LiveCoursePlaybackMerge
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 规则基础类
 */
sealed class BaseRegulation : Serializable,Parcelable{
    /**
     * 连麦规则
     */
    data class RLiveOpenMic(
            /**
             * 连麦开启
             */
            @SerializedName("startTimeStamp")
            var startTimeStamp: Long = 0,
            /**
             * 连麦关闭
             */
            @SerializedName("stopTimeStamp")
            var stopTimeStamp: Long = 0
    ):BaseRegulation(){
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            // The write order here must match the read order in createFromParcel: start first,
            // then stop.
            parcel.writeLong(startTimeStamp)
            parcel.writeLong(stopTimeStamp)
        }
        companion object CREATOR : Parcelable.Creator<RLiveOpenMic> {
            /**
             * Kotlin evaluates arguments left to right, so the first readLong fills startTimeStamp
             * and the second fills stopTimeStamp, as written.
             */
            override fun createFromParcel(parcel: Parcel): RLiveOpenMic =
                RLiveOpenMic(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<RLiveOpenMic?> {
                return arrayOfNulls(size)
            }
        }
    }



    /**
     * 直播回放
     */
    data class RLivePlayBack(
            /**
             * 触发时间
             */
            @SerializedName("showTimeStamp")
            var showTimeStamp: Long = 0L,
            /**
             * 回放互动记录列表
             */
            @SerializedName("playbackInfoList")
            var playbackInfoList: List<LiveCoursePlaybackInteractRecordDto> = ArrayList()
    ) : BaseRegulation(priority = -500, regulationType = REGULATION_TYPE.LIVE_PLAYBACK), LiveCoursePlaybackMerge {
        /**
         * Replaces the whole list rather than appending to it, so an empty record leaves this
         * regulation with no playback entries.
         */
        override fun mergePlaybackInfo(record: List<LiveCoursePlaybackInteractRecordDto>) {
            this.playbackInfoList = record
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeLong(showTimeStamp)
            // The count goes before the items so the reader knows how many records to read back.
            // For example, three items give the int 3 followed by three record payloads.
            parcel.writeInt(playbackInfoList.size)
            for (item in playbackInfoList){
                item.writeToParcel(parcel,flag)
            }
        }
        companion object CREATOR : Parcelable.Creator<RLivePlayBack> {
            override fun createFromParcel(parcel: Parcel): RLivePlayBack{
                return  RLivePlayBack(
                    parcel.readLong(),
                    ArrayList<LiveCoursePlaybackInteractRecordDto>().let { result ->
                        val size = parcel.readInt()
                        // A count of 0 reads no records and produces an empty ArrayList.
                        for (item in 0 until size){
                            result.add(LiveCoursePlaybackInteractRecordDto.CREATOR.createFromParcel(parcel))
                        }
                        result
                    }
                )
            }
            override fun newArray(size: Int): Array<RLivePlayBack?> {
                return arrayOfNulls(size)
            }
        }


    }


    data class RLiveRollCall(
            /**
             * 点名互动数据
             */
            @SerializedName("promptCallRoll")
            var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("qAskVideoUrl")
            var qAskVideoUrl: String = "",
            @SerializedName("timeStamp")
            var timeStamp:Long = 0L
    ) : BaseRegulation(),ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {
        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            // Merges into the existing promptCallRoll instead of the delegated adapter, so the
            // incoming data lands on this object's own field.
            promptCallRoll.mergeCallRollData(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flag: Int) {
            // Written as a Serializable, so the reader must cast readSerializable back to
            // LiveCourseInteractDto at this same position.
            parcel.writeSerializable(promptCallRoll)
            parcel.writeString(qAskVideoUrl)
            parcel.writeLong(timeStamp)
        }
        companion object CREATOR : Parcelable.Creator<RLiveRollCall> {
            override fun createFromParcel(parcel: Parcel): RLiveRollCall{
                return  RLiveRollCall(
                    parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readString()!!,
                        parcel.readLong()
                    )
            }
            override fun newArray(size: Int): Array<RLiveRollCall?> {
                return arrayOfNulls(size)
            }
        }
    }





}
