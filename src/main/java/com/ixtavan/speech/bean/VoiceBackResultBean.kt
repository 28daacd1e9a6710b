/*
 * Holds one speech evaluation result for Gson mapping and Serializable passing: timing, score,
 * word details, audio locations and request id. Every property has a default, so callers set only
 * what they have. The var properties can also be filled in after construction.
 */
package com.ixtavan.speech.bean

import com.ixtavan.lib.speech.response.WordInfosItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoiceBackResultBean(
    @SerializedName("audioDuration")// 总时间
    val audioDuration: Long = -1,

    @SerializedName("isResulted") var isResulted:Boolean = false,

    @SerializedName("isLastResponse")
    val isLastResponse: Boolean = false,// 表示当前音频是结束音频。

    @SerializedName("wordInfos")
    val wordInfos: List<WordInfosItem> = mutableListOf(),

    @SerializedName("overall")
    val overall: Int = 0, // 得分

    @SerializedName("audioLocalPath")
    var audioLocalPath: String = "",

    @SerializedName("audioNetPath")
    var audioNetPath: String = "",

    @SerializedName("url")
    var url: String = "",

    @SerializedName("requestId")
    var requestId: String = "",

    @SerializedName("muteBefore") var muteBefore: Long = 0, // 头部静音的时间

    @SerializedName("voiceTotalDuration") var voiceTotalDuration: Long = 0, // 音频文件总时间

    @SerializedName("muteAfter") var muteAfter: Long = 0,  // 尾部静音的时间

    // What the web page gets back through callbackMap.speech.
    @SerializedName("audioInfo") val audioInfo: Long = 0, // 录音时长（秒）

    @SerializedName("isSuccess") val isSuccess: Boolean = false,

    @SerializedName("isError") val isError: Boolean = false,

    @SerializedName("audioFileUri") val audioFileUri: String = "", // 本地录音文件

    @SerializedName("backupAudioUrl") val backupAudioUrl: String = "",

    @SerializedName("scores") val scores: Int = 0,

    @SerializedName("audioUrl") val audioUrl: String = "",

    @SerializedName("words") val words: List<WordInfosItem> = mutableListOf()

):Serializable
