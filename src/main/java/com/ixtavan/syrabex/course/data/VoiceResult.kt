/*
 * Holds one speech-evaluation result parsed by Gson: status, overall, fluency and integrity
 * scores, and per-word details. Fields without SerializedName map to JSON keys matching their own
 * names.
 */
package com.ixtavan.syrabex.course.data

import com.ixtavan.lib.speech.response.WordInfosItem
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any JSON key that
 * is absent keeps its empty or zero default.
 */
data class VoiceResult(
    @SerializedName(value = "base_info")
    var baseInfo: BaseInfo = BaseInfo(),

    @SerializedName(value = "status")
    var status: String = "",

    @SerializedName(value = "overall")
    var overall: Int = 0,
    @SerializedName(value = "fluency")
    var fluency: Int = 0,
    @SerializedName(value = "integrity")
    var integrity: Int = 0,

    @SerializedName(value = "word_infos")
    var wordInfos: List<WordInfo> = listOf(),
    var wordInfoList: List<WordInfosItem> = listOf(),

    var audioStartPosition: Int = 0,
    var audioEndPosition: Int = 0,
    var evaluateRequestId: String = ""
)
