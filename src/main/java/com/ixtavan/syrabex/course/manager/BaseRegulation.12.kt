package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class BaseRegulation : Serializable, Parcelable {

    //直播互动
    data class RLiveInteractV3(
        @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",//听视频Url
        @SerializedName("originalListenVideoUrl") var originalListenVideoUrl: String = "",//听视频原始Url
        @SerializedName("AIDialogPraiseVideo") var aiDialogPraiseVideo: String = "",//表扬视频
        @SerializedName("praiseVideoType") var praiseVideoType: String = "",//表扬视频类型
        @SerializedName("originalAIDialogPraiseVideo") var originalAIDialogPraiseVideo: String = "",//原始表扬视频
        @SerializedName("AIReviewPromptGroup") var aiReviewPromptGroup: Int = 0,//开课提问复习回答组
        @SerializedName("AIDialogPromptContent") var aiDialogPromptContent: String = "",//开课提问复习题目
        @SerializedName("maxInteraction") var maxInteraction: Int = 5,//最大互动次数
        @SerializedName("timeStamp") var timeStamp: Long = 0,//时间戳
        @SerializedName("qEvalLang") var qEvalLang: Int = 1,//测评语言
        @SerializedName("capabilityType") var capabilityType: String = "",//能力值
        @SerializedName("evaluationMethod") var evaluationMethod: String = "2",//测评方式
        @SerializedName("knowledgePoint") var knowledgePoint: String = "",//知识点
        @SerializedName("inCorrectEndSilentWaitTime") var inCorrectEndSilentWaitTime: Long = -2,
        @SerializedName("startSilentWaitTime") var startSilentWaitTime: Int = -2,
    ) : BaseRegulation(regulationCode = 531, regulationType = REGULATION_TYPE.LIVE_INTERACT_V3), ILiveCourseInteractDtoMerge {
        /**
         * TAG is declared in the body, so it is left out of the generated equals, hashCode and
         * copy.
         */
        val TAG = "RLiveInteractV3"
        override fun toString(): String {
            // This lists only some of the URL, prompt, count and time fields. The rest are left
            // out of log output.
            return StringBuilder()
                .append("RLiveInteractV3(")
                .append("listenVideoUrl='").append(listenVideoUrl)
                .append("', aiDialogPraiseVideo='").append(aiDialogPraiseVideo)
                .append("', aiReviewPromptGroup=").append(aiReviewPromptGroup)
                .append(", aiDialogPromptContent='").append(aiDialogPromptContent)
                .append("', maxInteraction=").append(maxInteraction)
                .append(", timeStamp=").append(timeStamp)
                .append(")")
                .toString()
        }

        /**
         * The model is built fresh on every read from the current capabilityType, evaluationMethod
         * and knowledgePoint, so later changes to those fields show up in the next model.
         */
        val initStatModel: QuestionStatModel
            get() = QuestionStatModel(
                -1,
                0,
                capabilityType,
                evaluationMethod,
                knowledgePoint
            )

        /**
         * Only praise videos of type "3" are replaced. A null dto or a null videoUrl sets both
         * fields to "", and the original URL is overwritten to match the new one.
         */
        override fun mergeAiDialogPraiseVideo(data: LiveCourseInteractDto?) {
            if (praiseVideoType != "3") return
            XLog.d(TAG, "3.0跟读题 替换鼓励url = ${data?.videoUrl ?: ""}")
            aiDialogPraiseVideo = data?.videoUrl ?: ""
            originalAIDialogPraiseVideo = aiDialogPraiseVideo
        }

        /**
         * This returns 0 because the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order and types here must match createFromParcel exactly. Moving, adding or
         * retyping one field (for example writing inCorrectEndSilentWaitTime as an Int) shifts
         * every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(listenVideoUrl)
            dest.writeString(originalListenVideoUrl)
            dest.writeString(aiDialogPraiseVideo)
            dest.writeString(praiseVideoType)
            dest.writeString(originalAIDialogPraiseVideo)
            dest.writeInt(aiReviewPromptGroup)
            dest.writeString(aiDialogPromptContent)
            dest.writeInt(maxInteraction)
            dest.writeLong(timeStamp)
            dest.writeInt(qEvalLang)
            dest.writeString(capabilityType)
            dest.writeString(evaluationMethod)
            dest.writeString(knowledgePoint)
            dest.writeLong(inCorrectEndSilentWaitTime)
            dest.writeInt(startSilentWaitTime)
        }

        class Creator : Parcelable.Creator<RLiveInteractV3> {
            override fun createFromParcel(parcel: Parcel): RLiveInteractV3 {
                // Every string was written from a non-null property, so readString() returns
                // non-null here. A parcel from another writer with a null string would throw at
                // the !!.
                return RLiveInteractV3(
                    listenVideoUrl = parcel.readString()!!,
                    originalListenVideoUrl = parcel.readString()!!,
                    aiDialogPraiseVideo = parcel.readString()!!,
                    praiseVideoType = parcel.readString()!!,
                    originalAIDialogPraiseVideo = parcel.readString()!!,
                    aiReviewPromptGroup = parcel.readInt(),
                    aiDialogPromptContent = parcel.readString()!!,
                    maxInteraction = parcel.readInt(),
                    timeStamp = parcel.readLong(),
                    qEvalLang = parcel.readInt(),
                    capabilityType = parcel.readString()!!,
                    evaluationMethod = parcel.readString()!!,
                    knowledgePoint = parcel.readString()!!,
                    inCorrectEndSilentWaitTime = parcel.readLong(),
                    startSilentWaitTime = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<RLiveInteractV3?> {
                return arrayOfNulls(size)
            }
        }
    }


    //线下互动
    class RLiveOfflineInteract : BaseRegulation(), ILiveCourseInteractDtoMerge {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveOfflineInteract> = Creator()
        }

        //表扬点名
        @SerializedName("promptCallRoll")
        private var offlineFinishPraise: LiveCourseOfflineInteractSpecialNodeDto? = null


        //表扬鼓励
        @SerializedName("promptEncourage")
        private var offlineEncourage: LiveCourseOfflineInteractSpecialNodeDto? = null

        @SerializedName("promptGuide")
        private var offlineGuide: LiveCourseOfflineInteractSpecialNodeDto? = null

        //表扬总结
        @SerializedName("promptFinish")
        private var offlineFinish: LiveCourseOfflineInteractSpecialNodeDto? = null

        /**
         * The JSON key and the field name differ, so renaming the field is harmless as long as the
         * key stays.
         */
        @SerializedName("promptNotClear")
        private var notClear: LiveCourseOfflineInteractSpecialNodeDto? = null


        //第一次语音互动
        @SerializedName("prompt")
        private var promptFirst: String? = null

        @SerializedName("listenVideoUrl")
        private var listenVideoUrl: String? = null

        /**
         * The JSON key here is "listenVideoOriginalUrl", unlike "originalListenVideoUrl" in
         * RLiveInteractV3.
         */
        @SerializedName("listenVideoOriginalUrl")
        private var listenVideoOriginalUrl: String? = null

        @SerializedName("packageId")
        private var packageId: Int = 0

        @SerializedName("timeStamp")
        private var timeStamp: Long = 0

        @SerializedName("appearTimeStamp")
        private var appearTimeStamp: Long = 0

        @SerializedName("qStandardAnswer")
        private var qStandardAnswer: String? = null

        @SerializedName("qAnswerWordNum")
        private var qAnswerWordNum: Int = 0

        @SerializedName("qHotWords")
        private var qHotWords: String? = null
    }

}
