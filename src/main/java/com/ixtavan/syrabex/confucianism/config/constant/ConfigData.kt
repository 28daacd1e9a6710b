/*
 * Holds the app's remote configuration as one immutable-by-default snapshot that other code reads
 * settings from. Each property maps to a JSON key through Gson's SerializedName, and every
 * property has a default, so a partial or empty JSON object still yields a complete object. The
 * snapshot can be passed between Android components as a Parcelable or written out as a
 * Serializable. The speech recognition and wait settings, the buy-dialog image URL,
 * evaluatorWordScore and isTS are var and can be replaced after loading; the other properties are
 * fixed once built.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechLevelSilentConfig
import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechSentenceWaitConf
import com.ixtavan.syrabex.confucianism.config.constant.speech.SpeechSilentWaitConfig
import com.ixtavan.syrabex.confucianism.config.constant.user.UserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson can create the object through it and any key absent from the JSON keeps the
 * value shown here, for example evaluatorWordScore stays 60 and followMaxRecordTime stays 5.0
 * seconds. webQuestionUseNewObj has no SerializedName, so Gson matches it by its Kotlin property
 * name. Parcelize writes and restores only primary-constructor properties; every property here is
 * declared there, so all of them survive being passed through a Parcel, including the nested map
 * shadowAllWaitConf.
 */
@Parcelize
data class ConfigData(
    @SerializedName(value = "appVersion")
    val appVersion: AppVersion = AppVersion(),
    @SerializedName(value = "config")
    val config: Config = Config(),
    @SerializedName(value = "openVideoLog")
    val openVideoLog: Int = 0,
    @SerializedName(value = "userInfo")
    val userInfo: UserInfo = UserInfo(),
    @SerializedName(value = "speechConfig")
    val speechConfig: SpeechConfig = SpeechConfig(),
    @SerializedName(value = "aiSpeechConfig")
    val aiSpeechConfig: AiSpeechConfig = AiSpeechConfig(),
    @SerializedName(value = "enableFigure")
    val enableFigure: Int = 0,
    @SerializedName(value = "speechRecognizeEvaluatorENConfig")
    var speechRecognizeEvaluatorENConfig: SpeechRecognizeConfig = DEFAULT_EVALUATE_ENGLISH_CONFIG,
    @SerializedName(value = "speechRecognizeEvaluatorCHConfig")
    var speechRecognizeEvaluatorCHConfig: SpeechRecognizeConfig = DEFAULT_EVALUATE_CHINESE_CONFIG,
    @SerializedName(value = "speechRecognizeENConfig")
    var speechRecognizeENConfig: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_ENGLISH_CONFIG,
    @SerializedName(value = "speechRecognizeCHConfig")
    var speechRecognizeCHConfig: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_CHINESE_CONFIG,
    @SerializedName(value = "speechRecognizeCHConfigV3")
    var speechRecognizeCHConfigV3: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_CHINESE_CONFIG_V3,
    @SerializedName(value = "speechRecognizeENConfigV3")
    var speechRecognizeENConfigV3: SpeechRecognizeConfig = DEFAULT_RECOGNIZE_ENGLISH_CONFIG_V3,
    @SerializedName(value = "silentWaitConf")
    var silentWaitConf: SpeechSilentWaitConfig = DEFAULT_SILENT_WAIT_CONF,
    @SerializedName(value = "wordWaitConf")
    var wordWaitConf: SpeechSentenceWaitConf = WORD_WAIT_CONF,
    @SerializedName(value = "sentenceWaitConf")
    var sentenceWaitConf: SpeechSentenceWaitConf = SENTENCE_WAIT_CONF,
    @SerializedName(value = "sentenceHollowWaitConf")
    var sentenceHollowWaitConf: SpeechSentenceWaitConf = SENTENCE_HOLLOW_WAIT_CONF,
    @SerializedName(value = "shadowAllWaitConf")
    var shadowAllWaitConf: Map<String, Map<String, SpeechLevelSilentConfig>> = SHADOW_ALL_WAIT_CONF,
    @SerializedName(value = "contentType")
    val contentType: Int = 0,
    @SerializedName(value = "vodFlag")
    val vodFlag: Int = 0,
    @SerializedName(value = "pop")
    val payPopMap: Map<String, PayPopBean> = mutableMapOf(),
    @SerializedName(value = "imageBuyPopUrl")
    var loveReadHomeBuyDialogImgUrl: String = "",
    @SerializedName(value = "voiceBuyPopUrl")
    val voiceBuyPopUrl: String = "",
    @SerializedName(value = "privacy")
    val privacy: PrivacyBean? = null,
    @SerializedName(value = "isLiveAppoint")
    val isLiveAppoint: Boolean = false,
    @SerializedName(value = "isVoiceIdentify")
    val isVoiceIdentify: Boolean = false,
    @SerializedName(value = "evaluatorWordScore")
    var evaluatorWordScore: Int = 60,
    /**
     * 定义：是否走火山语音识别，默认走火山
     */
    @SerializedName(value = "isVolcEngineIdentify")
    val isVolcEngineIdentify: Boolean = true,
    /**
     * 定义：是否走原生层打点（TS）
     */
    @SerializedName(value = "isTS")
    var isTS: Boolean = false,
    /**
     * 是否开启视频加载超时检测
     */
    @SerializedName(value = "detectorTimeOutCheckOpen")
    val detectorTimeOutCheckOpen: Boolean = true,
    /**
     * 是否需要支持语音精简回放
     */
    @SerializedName(value = "isNeedSupportSimplePlayback")
    val isNeedSupportSimplePlayback: Boolean = false,
    @SerializedName(value = "livePraiseConfig")
    val livePraiseConfig: LivePraiseConfig = LivePraiseConfig(),
    /**
     * 直播间录制时长 seconds
     */
    @SerializedName(value = "followMaxRecordTime")
    val followMaxRecordTime: Double = 5.0,
    /**
     * 跟读判定停止的最低分数
     */
    @SerializedName(value = "followMinStopScore")
    val followMinStopScore: Int = 50,
    /**
     * 心跳间隔
     */
    @SerializedName(value = "heartbeatInterval")
    val heartbeatInterval: Int = 60,
    /**
     * 答题时间
     */
    @SerializedName(value = "maxCountdownTime")
    val maxCountdownTime: Int = 2,
    /**
     * 判定停止的最短时长
     */
    @SerializedName(value = "followMinStopDuration")
    val followMinStopDuration: Long = 0,
    /**
     * 错误次数阈值
     */
    @SerializedName(value = "incorrectlyThreshold")
    val incorrectlyThreshold: IncorrectlyThreshold = IncorrectlyThreshold(),
    @SerializedName(value = "openPlayLog")
    val openPlayLog: Boolean = false,
    /**
     * Web题型使用新的接口出参
     */
    val webQuestionUseNewObj: Int = 3,
    /**
     * 统一实时音量配置
     */
    @SerializedName(value = "unifiedRealTimeVolume")
    val unifiedRealTimeVolume: UnifiedRealTimeVolume = UnifiedRealTimeVolume(),
    /**
     * asr引擎模型type
     */
    @SerializedName(value = "asrEngineModelType")
    val asrEngineModelType: Int = 1,
    /**
     * 客户端作答 选择题目 作答开关
     */
    @SerializedName(value = "openClientCheckAnswer")
    val openClientCheckAnswer: Int = 0,
    /**
     * 客户端录音开关
     */
    @SerializedName(value = "openClientRecording")
    val openClientRecording: Int = 0,
    /**
     * 客户端录音配置
     */
    @SerializedName(value = "clientRecordingConfig")
    val clientRecordingConfig: EncoderConfig = EncoderConfig.DEFAULT,
    /**
     * asr过滤词（未签名）
     */
    @SerializedName(value = "asrFilterWithEmpty")
    val asrFilterWithEmpty: String = "",
    /**
     * asr过滤词（签名后）
     */
    @SerializedName(value = "asrFilterWithSigned")
    val asrFilterWithSigned: String = ""
) : Serializable, Parcelable
