/*
 * Holds the app's remote configuration as Gson fills it from JSON keys named by @SerializedName,
 * and lets it move through Android parcels by hand-written code. writeToParcel writes the fields
 * in constructor order, and Creator.createFromParcel reads them back positionally in that same
 * order, so both sides must change together. Every constructor parameter has a default, so a key
 * absent from the JSON keeps the value set here. The class also declares Serializable, and CREATOR
 * in the companion is how Android finds the reader.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.confucianism.config.constant.AiSpeechConfig
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
import com.ixtavan.user.UserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator

data class ConfigData(
    @SerializedName("appVersion")
    val appVersion: AppVersion = AppVersion(),
    @SerializedName("config")
    val config: Config = Config(),
    @SerializedName("userInfo")
    val userInfo: UserInfo = UserInfo(),
    @SerializedName("speechConfig")    //科大讯飞在线评测
    val speechConfig: SpeechConfig = SpeechConfig(),
    @SerializedName("aiSpeechConfig")    //AI评测配置
    val aiSpeechConfig: AiSpeechConfig = AiSpeechConfig(),
    @SerializedName("speechRecognizeEvaluatorENConfig")
    var speechRecognizeEvaluatorENConfig: SpeechRecognizeConfig = DEFAULT_EVALUATE_ENGLISH_CONFIG,   //讯飞在线评测英文
    @SerializedName("speechRecognizeEvaluatorCHConfig")
    var speechRecognizeEvaluatorCHConfig: SpeechRecognizeConfig = DEFAULT_EVALUATE_CHINESE_CONFIG,   //讯飞在线评测中文
    @SerializedName("speechRecognizeENConfig")
    var speechRecognizeENConfig: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_ENGLISH_CONFIG,   //讯飞在线语音识别英文
    @SerializedName("speechRecognizeCHConfig")
    var speechRecognizeCHConfig: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_CHINESE_CONFIG,   //讯飞在线语音识别中文

    @SerializedName("speechRecognizeCHConfigV3")
    var speechRecognizeCHConfigV3: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_CHINESE_CONFIG_V3,   //讯飞在线语音识别中文
    @SerializedName("speechRecognizeENConfigV3")
    var speechRecognizeENConfigV3: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_ENGLISH_CONFIG_V3,   //讯飞在线语音识别英文

    @SerializedName("contentType")
    val contentType: Int = 0,

    @SerializedName("vodFlag")
    val vodFlag: Int = 0,
    @SerializedName("pop")
    val payPopMap: Map<String, PayPopBean> = linkedMapOf(),//付费弹窗配置
    @SerializedName("imageBuyPopUrl")
    var loveReadHomeBuyDialogImgUrl: String = "",//爱上阅读首页购买弹窗图片url
    @SerializedName("voiceBuyPopUrl")
    val voiceBuyPopUrl: String = "",//爱上阅读音乐弹窗购买弹窗图片url
    @SerializedName("privacy")
    val privacy: PrivacyBean? = null,
    @SerializedName("isLiveAppoint")
    val isLiveAppoint: Boolean = false, // 是否是直播预约课
    @SerializedName("isVoiceIdentify")
    val isVoiceIdentify: Boolean = false,//科大讯飞v1
    @SerializedName("evaluatorWordScore")
    var evaluatorWordScore: Int = 60,//科大讯飞v1     //高于多少分智能评测算过
    @SerializedName("isVolcEngineIdentify")//火山引擎
    val isVolcEngineIdentify: Boolean = true,
    @SerializedName("isTS")//火山引擎
    var isTS: Boolean = false,
    @SerializedName("detectorTimeOutCheckOpen")
    val detectorTimeOutCheckOpen: Boolean = true,//点读检测超时开关
    @SerializedName("isNeedSupportSimplePlayback")
    val isNeedSupportSimplePlayback: Boolean = false,//是否需要播放极简回放
    @SerializedName("livePraiseConfig")
    val livePraiseConfig: LivePraiseConfig = LivePraiseConfig(),//直播间点赞配置
    @SerializedName("followMaxRecordTime")
    val followMaxRecordTime: Double = 5.toDouble(),//跟读最大录音时长
    @SerializedName("followMinStopScore")
    val followMinStopScore: Int = 50,//跟读最小停止录音得分
    @SerializedName("followMinStopDuration")
    val followMinStopDuration: Long = 0,//跟读最小停止录音时长
    @SerializedName("openPlayLog")
    val openPlayLog: Boolean = false,//是否开启播放日志上报
    val webQuestionUseNewObj: Int = 3//网课作答跳转
) : Serializable, Parcelable {

    /**
     * Whether the live courseware plays on the Volc engine. It is read from the JSON only: it is
     * not part of the parcel, so a copy read back from storage has it false.
     */
    @SerializedName("isCoursePlayerVolc")
    var isCoursePlayerVolc: Boolean = false

    // Nested objects go out in three styles, and each needs its own matching read.
    // writeSerializable is read with readSerializable. writeParcelable puts a class name first and
    // is read with readParcelable. A direct writeToParcel call writes no header, so its reader
    // must call that class's creator directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(appVersion)
        // Config is written without a class header, so the reader rebuilds it with
        // parcelableCreator<Config>() rather than readParcelable.
        config.writeToParcel(parcel, flags)
        parcel.writeParcelable(userInfo, flags)
        speechConfig.writeToParcel(parcel, flags)
        parcel.writeParcelable(aiSpeechConfig, flags)
        parcel.writeParcelable(speechRecognizeEvaluatorENConfig, flags)
        parcel.writeParcelable(speechRecognizeEvaluatorCHConfig, flags)
        parcel.writeParcelable(speechRecognizeENConfig, flags)
        parcel.writeParcelable(speechRecognizeCHConfig, flags)
        parcel.writeParcelable(speechRecognizeCHConfigV3, flags)
        parcel.writeParcelable(speechRecognizeENConfigV3, flags)
        parcel.writeInt(contentType)
        parcel.writeInt(vodFlag)
        // The count goes first so the reader knows how many key/value pairs follow. An empty map
        // writes only 0. Pairs follow the map's own iteration order.
        parcel.writeInt(payPopMap.size)
        payPopMap.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeSerializable(entry.value)
        }
        parcel.writeString(loveReadHomeBuyDialogImgUrl)
        parcel.writeString(voiceBuyPopUrl)
        // privacy may be null. The reader casts the result to PrivacyBean?, so a null written here
        // comes back as null.
        parcel.writeSerializable(privacy)
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isLiveAppoint) 1 else 0)
        parcel.writeInt(if (isVoiceIdentify) 1 else 0)
        parcel.writeInt(evaluatorWordScore)
        parcel.writeInt(if (isVolcEngineIdentify) 1 else 0)
        parcel.writeInt(if (isTS) 1 else 0)
        parcel.writeInt(if (detectorTimeOutCheckOpen) 1 else 0)
        parcel.writeInt(if (isNeedSupportSimplePlayback) 1 else 0)
        // LivePraiseConfig is written inline with no header, so the reader calls
        // LivePraiseConfig.CREATOR directly.
        livePraiseConfig.writeToParcel(parcel, flags)
        parcel.writeDouble(followMaxRecordTime)
        parcel.writeInt(followMinStopScore)
        parcel.writeLong(followMinStopDuration)
        parcel.writeInt(if (openPlayLog) 1 else 0)
        parcel.writeInt(webQuestionUseNewObj)
    }

    // 0 means no special contents, such as file descriptors, are flagged in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConfigData> {
        /**
         * Kotlin evaluates the arguments left to right, so each read consumes the next value in
         * the order writeToParcel wrote it. The !! on readParcelable and readString throws
         * NullPointerException if a null comes back where the constructor needs a non-null value.
         */
        override fun createFromParcel(parcel: Parcel): ConfigData {
            return ConfigData(
                parcel.readSerializable() as AppVersion,
                parcelableCreator<Config>().createFromParcel(parcel),
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                SpeechConfig.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readParcelable(ConfigData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                // entry count first, then key/value pairs as written by writeToParcel
                mutableMapOf<String, PayPopBean>().apply {
                    // The count is read once, when the range is built. For example, a count of 2
                    // reads two key/value pairs, and a count of 0 or less reads none. The pairs go
                    // into a mutableMapOf, which keeps insertion order, so the map order written
                    // is kept.
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString()!!, parcel.readSerializable() as PayPopBean)
                    }
                },
                parcel.readString()!!,parcel.readString()!!,parcel.readSerializable() as PrivacyBean?,
                parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt(),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0,
                LivePraiseConfig.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        /**
         * Returns an all-null array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<ConfigData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigData> = Creator()
    }
}
