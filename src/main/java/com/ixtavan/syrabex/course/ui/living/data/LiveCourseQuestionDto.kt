/*
 * Holds one live-course question as parsed by Gson: its ids, name and hot words, plus one
 * LiveCourseInteractDto for each interaction step, such as roll calls, praise, guidance and
 * retries after unclear speech. Each step field starts as an empty LiveCourseInteractDto, so a key
 * the JSON omits leaves a non-null value rather than null. Little praise and big praise each
 * arrive in two private variants, a default one and a video one, and public getters choose between
 * them.
 */
package com.ixtavan.syrabex.course.ui.living.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
* 直播题目的业务实体
* */
class LiveCourseQuestionDto: Serializable {

    @SerializedName("qTypeId")
    var qTypeId = 0

    @SerializedName("questionId")
    var questionId = 0

    @SerializedName("qName")
    var qName: String = ""

    //热词
    @SerializedName("hotWords")
    var hotWords: String = ""

    //点名提问
    @SerializedName("callRollInfo")
    var callRollInfo = LiveCourseInteractDto()

    //点名表扬
    @SerializedName("encourageInfo")
    var encourageInfo = LiveCourseInteractDto()

    //引导
    @SerializedName("guideInfo")
    var guideInfo = LiveCourseInteractDto()

    //完成提问
    @SerializedName("finishInfo")
    var finishInfo = LiveCourseInteractDto()

    //表扬
    @SerializedName("praiseInfo")
    var praiseInfo = LiveCourseInteractDto()

    //提问名字
    @SerializedName("nameAskInfo")
    var nameAskInfo = LiveCourseInteractDto()

    //提问名字鼓励
    @SerializedName("nameEncourageInfo")
    var nameEncourageInfo = LiveCourseInteractDto()

    //提问年龄
    @SerializedName("ageAskInfo")
    var ageAskInfo = LiveCourseInteractDto()

    //提问年龄鼓励
    @SerializedName("ageEncourageInfo")
    var ageEncourageInfo = LiveCourseInteractDto()

    //没听清一次
    @SerializedName("unsaidOnceInfo")
    var unsaidOnceInfo = LiveCourseInteractDto()

    //没听清两次
    @SerializedName("unsaidTwiceInfo")
    var unsaidTwiceInfo = LiveCourseInteractDto()

    //没听清多次
    @SerializedName("onceMoreInfo")
    var onceMoreInfo = LiveCourseInteractDto()

    //小表扬
    @SerializedName("littlePraiseInfo")
    private var defaultLittlePraiseInfo = LiveCourseInteractDto()

    // 小表扬（视频）
    @SerializedName("videoLittlePraise")
    private var videoLittlePraise = LiveCourseInteractDto()

    /**
     * Returns videoLittlePraise only when its videoUrl is non-empty, and otherwise falls back to
     * the object parsed from littlePraiseInfo.
     */
    val littlePraiseInfo: LiveCourseInteractDto
        get() = if (videoLittlePraise.videoUrl.isNotEmpty()) videoLittlePraise else defaultLittlePraiseInfo

    //大表扬
    @SerializedName("bigPraiseInfo")
    private var defaultBigPraiseInfo = LiveCourseInteractDto()

    // 大表扬（视频）
    @SerializedName("videoBigPraise")
    private var videoBigPraise = LiveCourseInteractDto()

    /**
     * Uses the same choice as littlePraiseInfo for big praise, so the video variant wins only when
     * its videoUrl is non-empty.
     */
    val bigPraiseInfo: LiveCourseInteractDto
        get() = if (videoBigPraise.videoUrl.isNotEmpty()) videoBigPraise else defaultBigPraiseInfo

    //结束鼓励
    @SerializedName("endEncourageInfo")
    var endEncourageInfo = LiveCourseInteractDto()

    //AI对话表扬
    @SerializedName("aiDialoaPraiseVideo")
    var aiDialoaPraiseVideo = LiveCourseInteractDto()

    /**
     * Has no SerializedName, so Gson's default naming reads it from a key with this exact field
     * name, and it stays an empty list when the key is missing.
     */
    var listenGuideVideoUrlList: List<LiveCourseFollowVideoDto> = ArrayList()
}
