package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * This is the base for regulations parsed from a string by REGULATION_TYPE. Subclasses decide
 * which messages they accept through meetTheConditions.
 */
abstract class BaseRegulation : Serializable, Parcelable {
    companion object {
        /**
         * 体验标准发音
         * **/
        const val LISTEN_FOLLOW_PRACTISE_STANDARD_PRONUNCIATION: Int = 0
        /**
         * 体验错误发音
         * **/
        const val LISTEN_FOLLOW_PRACTISE_ERROR_PRONUNCIATION: Int = 1
        /**
         * 开始评测
         * **/
        const val LISTEN_FOLLOW_PRACTISE_START_SPEECH_EVALUATION: Int = 2
        /**
         * 停止评测
         */
        const val LISTEN_FOLLOW_PRACTISE_STOP_SPEECH_EVALUATION: Int = 3

        const val POINT_CODE_DISCONNECT = 1
        const val POINT_CODE_CONNECT = 2

        internal const val ERROR_VOLUME_LEVEL = 0

        internal fun transformStringToMap(
            regulation: String,
            regulationType: REGULATION_TYPE
        ): BaseRegulation {
            return when (regulationType) {
                REGULATION_TYPE.LIVE_ANSWER -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveAnswer()
                        } else {
                            // An empty source string never reaches the parser. A null parse result
                            // also falls back to a default instance, so callers always get a
                            // non-null regulation.
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveAnswer>() {}.type
                            ) ?: RLiveAnswer()
                        }
                    }
                }
                REGULATION_TYPE.LIVE_INTERACT -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveInteract()
                        } else {
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveInteract>() {}.type
                            ) ?: RLiveInteract()
                        }
                    }
                }
                REGULATION_TYPE.LIVE_INTERACT_FOLLOW -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveInteractFollow()
                        } else {
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveInteractFollow>() {}.type
                            ) ?: RLiveInteractFollow()
                        }
                    }
                }
                // For these types the regulation string is ignored entirely. The result carries
                // only the type and takes its data later through the merge calls.
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_NAME,
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_AGE,
                REGULATION_TYPE.LIVE_INTERACT_BEFORE_CLASS_NAME,
                REGULATION_TYPE.LIVE_INTERACT_BEFORE_CLASS_AGE,
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_ENCOURAGE,
                REGULATION_TYPE.LIVE_INTERACT_BIG_PRAISE,
                REGULATION_TYPE.LIVE_INTERACT_LITTLE_PRAISE,
                REGULATION_TYPE.LIVE_INTERACT_END_ENCOURAGE_INFO,
                REGULATION_TYPE.LIVE_INTERACT_ONCE_MORE,
                REGULATION_TYPE.LIVE_INTERACT_UNSAID_ONCE,
                REGULATION_TYPE.LIVE_INTERACT_UNSAID_TWICE
                -> {
                    return RLiveCourseInteractDto(regulationType)
                }
                else -> {
                    // Any REGULATION_TYPE not listed above is rejected. A new type needs a branch
                    // here before it can be parsed.
                    throw IllegalArgumentException()
                }
            }
        }

        internal fun BaseRegulation.transformRegulation(
            messageData: MessageSignalData,
            nowTimestamp: Long
        ): TransformRegulation {
            // The timestamp is written into the caller's messageData object itself. The caller
            // sees the new value after this returns.
            return when (this) {
                is RLiveAnswer -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveAnswerTransformRegulation(this, messageData)
                }
                is RLiveInteract -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveInteractTransformRegulation(this, messageData)
                }
                is RLiveInteractFollow -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveInteractFollowTransformRegulation(this, messageData)
                }
                is RLiveCourseInteractDto -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveCourseInteractDtoTransformRegulation(this, messageData)
                }
                else -> {
                    // Only the four subclasses above can be turned into a TransformRegulation. Any
                    // other subclass throws here.
                    throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * The cast is unchecked because of type erasure. A wrong T fails with ClassCastException where
     * the result is used, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T: BaseRegulation> getRealRegulation():T{
        return this as T
    }

    open fun resetToDefault() {}

    /**
     * This always returns ERROR_VOLUME_LEVEL (0) and cannot be overridden by subclasses.
     */
    fun getDefaultVolumeLevel(): Int {
        return ERROR_VOLUME_LEVEL
    }

    open fun transformMessageData(data: BaseTransformMessageData): BaseTransformMessageData {
        return data
    }

    abstract fun meetTheConditions(data: BaseTransformMessageData): Boolean
    abstract fun getRegulationType(): REGULATION_TYPE

    /**
     * Each instance gets its own LiveCourseInteractDtoMergeImp, so merged data is never shared
     * between regulations.
     */
    @Keep
    internal class RLiveCourseInteractDto(private var regulationType: REGULATION_TYPE) :
        BaseRegulation(),
        ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeImp() {
        override fun getRegulationType(): REGULATION_TYPE {
            return regulationType
        }

        /**
         * The regulation matches only messages whose type equals the type it was built with.
         */
        override fun meetTheConditions(data: BaseTransformMessageData): Boolean {
            if (regulationType == data.type) {
                return true
            }
            return false
        }
    }

    /**
     * Each merge call replaces the previously stored value rather than combining with it.
     */
    internal class LiveCourseInteractDtoMergeImp : ILiveCourseInteractDtoMerge {
        private lateinit var ageAskInfoData: LiveCourseInteractDto
        private lateinit var nameAskInfoData: LiveCourseInteractDto
        private lateinit var ageEncourageInfoData: LiveCourseInteractDto
        private lateinit var nameEncourageInfoData: LiveCourseInteractDto
        private lateinit var praiseInfoData: LiveCourseInteractDto

        private lateinit var hotWordsInfo: String
        private lateinit var unsaidOnceInfo: LiveCourseInteractDto
        private lateinit var unsaidTwiceInfo: LiveCourseInteractDto
        private lateinit var onceMoreInfo: LiveCourseInteractDto
        private lateinit var endEncourageInfo: LiveCourseInteractDto
        private lateinit var littlePraiseInfo: LiveCourseInteractDto
        private lateinit var bigPraiseInfo: LiveCourseInteractDto
        private lateinit var listenGuideVideoUrlList: List<LiveCourseFollowVideoDto>
        private lateinit var aiDialogPraiseVideo: LiveCourseInteractDto

        override fun mergeAgeAskInfoData(data: LiveCourseInteractDto) {
            ageAskInfoData = data
        }

        override fun mergeNameAskInfoData(data: LiveCourseInteractDto) {
            nameAskInfoData = data
        }

        override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto) {
            ageEncourageInfoData = data
        }

        override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto) {
            nameEncourageInfoData = data
        }

        override fun mergePraiseInfoData(data: LiveCourseInteractDto) {
            praiseInfoData = data
        }

        override fun mergeHotWordsInfo(data: String) {
            this.hotWordsInfo = data
        }

        override fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto) {
            unsaidOnceInfo = data
        }

        override fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto) {
            this.unsaidTwiceInfo = data
        }

        override fun mergeOnceMoreInfo(data: LiveCourseInteractDto) {
            this.onceMoreInfo = data
        }

        override fun mergeEndEncourageInfo(data: LiveCourseInteractDto) {
            endEncourageInfo = data
        }

        override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto) {
            littlePraiseInfo = data
        }

        override fun mergeBigPraiseInfo(data: LiveCourseInteractDto) {
            bigPraiseInfo = data
        }

        override fun mergeListenGuideVideoUrlList(data: List<LiveCourseFollowVideoDto>?) {
            // A null list is stored as an empty list, so the field is always initialised after
            // this call.
            this.listenGuideVideoUrlList = data ?: listOf()
        }

        override fun mergeAiDialogPraiseVideo(data: LiveCourseInteractDto) {
            this.aiDialogPraiseVideo = data
        }
    }

    @Parcelize
    data class RLiveInteract(
        @SerializedName("promptCallRoll")
        private var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptEncourage")
        private var promptEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptGuide")
        private var promptGuide: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFinish")
        private var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),

        @SerializedName("promptFirst")
        private var promptFirst: String = "",
        @SerializedName("promptSecond")
        private var promptSecond: String = "",

        //错题讲解
        @SerializedName("listenVideoUrl")
        private var listenVideoUrl: String = "",
        @SerializedName("listenVideoOriginalUrl")
        private var listenVideoOriginalUrl: String = "",
        @SerializedName("packageId")
        private var packageId: Int = 0,
        @SerializedName("timeStamp")
        private var timeStamp: Long = 0,
        @SerializedName("appearTimeStamp")
        private var appearTimeStamp: Long = 0,

        @SerializedName("qStandardAnswer")//RLiveAnswer 的 qStandardAnswer
        private var qStandardAnswer: String = "",
        @SerializedName("qHotWords")
        private var qHotWords: String = "",
        @SerializedName("qEvalLang")
        private var qEvalLang: Int = 0,//0:中文，1标准英文音频[语音题]，2标准英文文本[语音题]
        @SerializedName("qAnswerWordNum")
        private var qAnswerWordNum: Int = 0,//音频答案中包含的词汇个数(语音题用，阅读题和选择题不用)
        @SerializedName("inCorrectEndSilentWaitTime")
        private var inCorrectEndSilentWaitTime: Long = 0,//接收到错误精彩结束消息后延迟一定时间不拾音,
        @SerializedName("startSilentWaitTime")
        private var startSilentWaitTime: Int = 0//老师给学生发题，点击下一题跳过了老师的互动语音，导致服务器没收到老师开始发语音的时间，计算不了静默等待时间，则下一题需根据这个字段进行判断 大于0则需要这个字段的时间,小于0直接拾音
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {
        override fun getRegulationType(): REGULATION_TYPE {
            return REGULATION_TYPE.LIVE_INTERACT
        }

        // Follow-read regulations accept every message, with no filtering by type.
        override fun meetTheConditions(data: BaseTransformMessageData): Boolean {
            return true
        }

        // Every constructor property is mixed in with the 31 multiplier, in declaration order. A
        // new property should be added here too, or instances that differ only in it will share a
        // hash.
        override fun hashCode(): Int {
            var result = promptCallRoll?.hashCode() ?: 0
            result = 31 * result + (promptEncourage?.hashCode() ?: 0)
            result = 31 * result + (promptGuide?.hashCode() ?: 0)
            result = 31 * result + (promptFinish?.hashCode() ?: 0)
            result = 31 * result + promptFirst.hashCode()
            result = 31 * result + promptSecond.hashCode()
            result = 31 * result + listenVideoUrl.hashCode()
            result = 31 * result + listenVideoOriginalUrl.hashCode()
            result = 31 * result + packageId
            result = 31 * result + timeStamp.hashCode()
            result = 31 * result + appearTimeStamp.hashCode()
            result = 31 * result + qStandardAnswer.hashCode()
            result = 31 * result + qHotWords.hashCode()
            result = 31 * result + qEvalLang
            result = 31 * result + qAnswerWordNum
            result = 31 * result + inCorrectEndSilentWaitTime.hashCode()
            result = 31 * result + startSilentWaitTime
            return result
        }
    }

    @Parcelize
    data class RLiveInteractFollow(
        @SerializedName("showTimeStamp") var showTimeStamp: Long = 0,
        @SerializedName("qEvalLang") var qEvalLang: Int = 2,
        @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",
        @SerializedName("listenVideoOriginalUrl") var listenVideoOriginalUrl: String = "",
        @SerializedName("qStandardAnswer") var qStandardAnswer: String = "",
        @SerializedName("qAnswerWordNum") var qAnswerWordNum: Int = 0,
        @SerializedName("promptUnsaidOnce") var promptUnsaidOnce: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptUnsaidTwice") var promptUnsaidTwice: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptOnceMore") var promptOnceMore: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptEndEncourage") var promptEndEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptLittlePraise") var promptLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptBigPraise") var promptBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("qShowAnswer") var qShowAnswer: String = "",
        @SerializedName("capabilityType") var capabilityType: String = "",
        @SerializedName("evaluationMethod") var evaluationMethod: String = "2",
        @SerializedName("knowledgePoint") var knowledgePoint: String = "",
        @SerializedName("correctEndSilentWaitTime") var correctEndSilentWaitTime: Long = -2,//跟读题目正确结束的静默等待时间大于0则需要这个字段的时间,小于0直接拾音
        @SerializedName("inCorrectEndSilentWaitTime") var inCorrectEndSilentWaitTime: Long = -2//跟读题目错误结束的静默等待时间大于0则需要这个字段的时间,小于0直接拾音
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        private var answer: String? = null

        // Built once: qStandardAnswer when qShowAnswer is empty, otherwise qShowAnswer with its bracketed parts rewritten
        fun getShowAnswer(): String {
            // The result is cached on the first call. Later changes to qShowAnswer or
            // qStandardAnswer are not reflected until a new instance is made.
            if (answer == null) {
                answer = if (qShowAnswer.isEmpty()) {
                    qStandardAnswer
                } else {
                    // The non-greedy pattern drops each bracketed span on its own, so "a[x]b[y]c"
                    // becomes "abc". A greedy match would also remove the "b" between the two
                    // brackets.
                    qShowAnswer.replace("\\[.*?\\]".toRegex()) { "" }
                }
            }
            return answer!!
        }

        // The six prompt merges forward to the matching nested prompt object. All other merge
        // calls still go to the delegated adapter.
        override fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto) {
            promptUnsaidOnce.mergeUnsaidOnceInfo(data)
        }

        override fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto) {
            promptUnsaidTwice.mergeUnsaidTwiceInfo(data)
        }

        override fun mergeOnceMoreInfo(data: LiveCourseInteractDto) {
            promptOnceMore.mergeOnceMoreInfo(data)
        }

        override fun mergeEndEncourageInfo(data: LiveCourseInteractDto) {
            promptEndEncourage.mergeEndEncourageInfo(data)
        }

        override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto) {
            promptLittlePraise.mergeLittlePraiseInfo(data)
        }

        override fun mergeBigPraiseInfo(data: LiveCourseInteractDto) {
            promptBigPraise.mergeBigPraiseInfo(data)
        }

        override fun getRegulationType(): REGULATION_TYPE {
            return REGULATION_TYPE.LIVE_INTERACT_FOLLOW
        }

        // This regulation accepts every message regardless of its type.
        override fun meetTheConditions(data: BaseTransformMessageData): Boolean {
            return true
        }
    }

    /**
     * The list must be non-null and non-empty. Only the first entry's volume is carried over.
     */
    open fun getUploadAudioTransferData(data: List<AudioVolume>?): BaseUploadAudioTransferData {
        return SimpleUploadAudioTransferData(data!![0].volume)
    }


    /**
     * Zero means the parcel contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
