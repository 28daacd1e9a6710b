package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 评估结果
 *
 * @property identifiedText 识别到的文本
 * @property pronunciationScore 发音分数
 * @property audioLocalPath 音频本地路径
 * @property audioNetPath 音频(jsc)网络路径
 */
class EvaluateResult(
    @SerializedName("identifiedText")
    val identifiedText: String = "",

    /**
     * 当客户端传输的音频中无人声时，静音字段会返回true，其他情况不返回此字段
     */
    @SerializedName("isSilent")
    val isSilent: Boolean = false,

    @SerializedName("overall")
    val overall: Int = 0,

    @SerializedName("pronunciationScore")
    val pronunciationScore: Int = 0,

    @SerializedName("wordInfos")
    val wordInfos: List<WordInfo> = emptyList(),

    @SerializedName("audioLocalPath")
    val audioLocalPath: String = "",

    @SerializedName("audioNetPath")
    val audioNetPath: String ="",

    @SerializedName("requestId")
    val requestId:String = ""
) : Serializable
