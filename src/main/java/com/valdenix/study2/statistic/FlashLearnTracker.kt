/*
 * Builds analytics events for the flash-learning screens. Each top-level function makes one event:
 * Tracker.d opens it with a label, withString attaches fields, and track ends the chain with that
 * event's fixed id string. The functions share no state and need no call order. Identifiers arrive
 * either as separate String parameters or from a FlashLearnTrackerCommonParam read inside
 * with(...). Most string fields go through ifBlank { "-1" }, so an empty or whitespace-only value
 * is attached as "-1" and any other text is kept as is, while numeric arguments are turned into
 * text with no fallback.
 */
@file:Suppress("FunctionName")

package com.valdenix.study2.statistic

import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.callaria.superclass.base.statistical.Tracker

/**
 * Lesson-type label values, one per kind of lesson; as top-level const val with no visibility
 * modifier they are public compile-time constants.
 */
const val FLASH_LESSON_LESSON_TYPE_AI_LESSON_MULTI_TASK = "闪学多环节"
const val FLASH_LESSON_LESSON_TYPE_AI_LESSON_SINGLE_TASK = "闪学单环节"
const val FLASH_LESSON_LESSON_TYPE_NORMAL_LESSON = "普通课节"

/**
 * The four arguments must be non-null Strings, because ifBlank only applies to a non-null
 * receiver, so callers have to resolve nulls before calling.
 */
internal fun trackExtraCoursePosterSharingPyqClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    bgUrl: String,
) {
    // Example: courseId "c1", clazzNumber " ", clazzLessonNumber "" and bgUrl "u" give course_id
    // c1, clazz_number -1, clazzlesson_number -1 and image_url u.
    Tracker
        .d("结尾语音卡片分享海报-朋友圈点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("image_url", bgUrl.ifBlank { "-1" })
        .track("14579654827403264")
}

/**
 * Same four fields as trackExtraCoursePosterSharingPyqClick, with only the label and the id passed
 * to track differing, so a change to the field set has to be repeated in each poster click
 * function to keep them aligned.
 */
internal fun trackExtraCoursePosterSharingWechatClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    bgUrl: String,
) {
    Tracker
        .d("结尾语音卡片分享海报-好友点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("image_url", bgUrl.ifBlank { "-1" })
        .track("14579652707575808")
}

/**
 * Third poster click variant; it has the same fields and blank handling as the two above and its
 * own label and id.
 */
internal fun trackExtraCoursePosterSharingSaveToLocalClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    bgUrl: String,
) {
    Tracker
        .d("结尾语音卡片分享海报-下载图片点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("image_url", bgUrl.ifBlank { "-1" })
        .track("14579657044289536")
}

/**
 * The only poster function with a fifth field, card_name, which also falls back to "-1" when
 * blank.
 */
internal fun trackExtraCoursePosterSharingExposure(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    bgUrl: String,
    cardName: String,
) {
    Tracker
        .d("结尾语音卡片分享海报曝光事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("image_url", bgUrl.ifBlank { "-1" })
        .withString("card_name", cardName.ifBlank { "-1" })
        .track("14579646988380160")
}

/**
 * Uses the same label as trackExtraCoursePosterSharingPyqClick but a different id, and carries
 * scene in place of image_url, so the two events are told apart by id and fields, not by label.
 */
internal fun trackSharingPyqClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    scene: String,
) {
    Tracker
        .d("结尾语音卡片分享海报-朋友圈点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("scene", scene.ifBlank { "-1" })
        .track("14908423219144704")
}

/**
 * Shares its label with trackExtraCoursePosterSharingSaveToLocalClick and differs from it by id
 * and by the scene field.
 */
internal fun trackSharingSaveToLocalClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    scene: String,
) {
    Tracker
        .d("结尾语音卡片分享海报-下载图片点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("scene", scene.ifBlank { "-1" })
        .track("14908425306073088")
}

/**
 * Shares its label with trackExtraCoursePosterSharingWechatClick and differs from it by id and by
 * the scene field.
 */
internal fun trackSharingWechatClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    scene: String,
) {
    Tracker
        .d("结尾语音卡片分享海报-好友点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("scene", scene.ifBlank { "-1" })
        .track("14908420140591104")
}

// region 课节列表页（课程列表页，单课程课节列表）

/**
 * 课节列表页-浏览事件
 */
internal fun trackFlashLessonListActivityExposure(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // with(commonParam) makes courseId and clazzNumber resolve to that object's properties; only
    // these two are attached, so anything else it holds is left out of this event.
    with(commonParam) {
        Tracker
            .d("课节列表页浏览事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .track("14538886057977856")
    }
}

/**
 * sx_lesson_type is attached under a key of the same name and, like the identifiers, becomes "-1"
 * when blank.
 */
internal fun trackLessonClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    sx_lesson_type: String,
) {
    Tracker
        .d("课节列表页课节点击")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("sx_lesson_type", sx_lesson_type.ifBlank { "-1" })
        .track("14585729998546944")
}

// endregion 课节列表页（课程列表页，单课程课节列表）

// region 课节过渡页(环节结束过渡页)

/**
 * 课节过渡页-继续按钮点击事件
 */
internal fun trackStageCompleteDialogContinueBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
    clickType: Int,
) {
    // clickType is attached as sx_click_type through string interpolation, so 2 becomes "2"; an
    // Int never renders blank, so it gets no "-1" fallback.
    with(commonParam) {
        Tracker
            .d("环节结束过渡页-继续按钮点击事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("stage_number", stageNumber.ifBlank { "-1" })
            .withString("sx_click_type", "$clickType")
            .track("14538803482290176")
    }
}

/**
 * 课节过渡页-完成学习点击事件
 */
internal fun trackStageCompleteDialogLearnCompleteBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // This event and the other transition-page events without extra arguments attach the same four
    // fields from commonParam (course_id, clazz_number, clazzlesson_number, stage_number) and
    // differ only in label and id.
    with(commonParam) {
        Tracker
            .d("环节结束过渡页-完成学习点击事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("stage_number", stageNumber.ifBlank { "-1" })
            .track("14538806711379968")
    }
}

/**
 * 课节过渡页-再学一遍点击事件
 */
internal fun trackStageCompleteDialogLearnAgainBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // Same four commonParam fields as the learn-complete event, under its own label and id.
    with(commonParam) {
        Tracker
            .d("环节结束过渡页-再学一遍点击事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("stage_number", stageNumber.ifBlank { "-1" })
            .track("14538773238409216")
    }
}

/**
 * 课节过渡页-浏览事件
 */
internal fun trackStageCompleteDialogExposure(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // Exposure of the transition page, with the same four fields as its button events so they can
    // be matched on the same identifiers.
    with(commonParam) {
        Tracker
            .d("环节结束过渡页浏览事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("stage_number", stageNumber.ifBlank { "-1" })
            .track("14538743927236608")
    }
}

/**
 * 课节过渡页-返回按钮点击事件
 */
internal fun trackStageCompleteDialogReturnBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // Same four fields, with the return-button label and id.
    with(commonParam) {
        Tracker
            .d("环节结束过渡页-返回按钮点击事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("stage_number", stageNumber.ifBlank { "-1" })
            .track("14538813045696512")
    }
}

// endregion 课节过渡页(环节结束过渡页)

// region 课程页面统计上报

/**
 * 课程页面停留时长
 */
internal fun trackFlashLessonListPageStayDuration(
    commonParam: FlashLearnTrackerCommonParam,
    stayTime: Long,
) {
    // Only clazz_number comes from commonParam, with no course_id. stayTime is attached through
    // toString, so 4500L gives "4500", and zero or negative values pass through unchanged.
    // page_type is always the literal "1" here.
    with(commonParam) {
        Tracker.d("课程详情-页面停留时长")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("stay_time", stayTime.toString())
            .withString("page_type", "1")
            .track("14034870613600256")
    }
}
// endregion 课程页面统计上报

// region 板书视频页统计上报

/**
 * 板书视频页-页面浏览
 */
internal fun trackIntensiveReadingVideoPageExposure(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // Each board-video event from this one through the popup confirm attaches clazz_number,
    // clazzlesson_number and content_id from commonParam, and none of them attaches course_id.
    with(commonParam) {
        Tracker.d("板书视频-页面浏览")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14030146100815872")
    }
}

/**
 * 板书视频页-点击跳过
 */
internal fun trackIntensiveReadingVideoSkipBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // The skip click carries only the three content fields, with no timing value.
    with(commonParam) {
        Tracker.d("板书视频-点击跳过")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14031159293732864")
    }
}

/**
 * 板书视频页-点击播放/暂停按钮
 *  @param playTime 播放时长
 *  @param playStatus 视频播放状态
 */
internal fun trackIntensiveReadingVideoPlayBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
    playTime: Long,
    playStatus: Int,
) {
    // play_time and play_status are the numbers as text, so playTime 12000 and playStatus 1 give
    // "12000" and "1". No mapping or range check is applied to the status here.
    with(commonParam) {
        Tracker.d("板书视频-点击播放/暂停按钮")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .withString("play_time", playTime.toString())
            .withString("play_status", playStatus.toString())
            .track("14030167477217280")
    }
}

/**
 * 板书视频页-点击返回按钮
 */
internal fun trackIntensiveReadingVideoPageBackIconClick(
    commonParam: FlashLearnTrackerCommonParam,
    playTime: Long,
) {
    // Adds play_time to the three content fields; no play status is part of this event.
    with(commonParam) {
        Tracker.d("板书视频-点击返回按钮")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .withString("play_time", playTime.toString())
            .track("14034510278912000")
    }
}

/**
 * 板书视频页-页面停留时长
 */
internal fun trackIntensiveReadingVideoPageStayTime(
    commonParam: FlashLearnTrackerCommonParam,
    stayTime: Long,
) {
    // stay_time is converted with toString like the other duration fields, so a value of 0 is
    // attached as "0", not "-1".
    with(commonParam) {
        Tracker.d("板书视频-页面停留时长")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .withString("stay_time", stayTime.toString())
            .track("14034499891980288")
    }
}

/**
 * 板书视频-点击弹窗按钮-继续按钮点击
 */
internal fun trackIntensiveReadingVideoPagePopupContinueBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // The popup continue and confirm events carry the same three content fields and are
    // distinguished only by label and id.
    with(commonParam) {
        Tracker.d("板书视频-弹窗按钮-继续按钮点击")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14034519416924160")
    }
}

/**
 * 板书视频-点击弹窗按钮-确认按钮点击
 */
internal fun trackIntensiveReadingVideoPagePopupConfirmBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // Confirm counterpart of the popup continue event, with identical fields.
    with(commonParam) {
        Tracker.d("板书视频-弹窗按钮-确认按钮点击")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14034515644868608")
    }
}

// region 板书结果页

/**
 * 板书结果页-页面浏览
 */
internal fun trackIntensiveReadingResultDialogExposure(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // The result-dialog events read the same three content fields from commonParam as the
    // video-page events.
    with(commonParam) {
        Tracker.d("板书结果页-页面浏览")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14034913697949696")
    }
}

/**
 * 板书结果页-页面停留时长
 */
internal fun trackIntensiveReadingResultDialogStayTime(
    commonParam: FlashLearnTrackerCommonParam,
    stayTime: Long,
) {
    // Adds stay_time, converted with toString, to the three content fields.
    with(commonParam) {
        Tracker.d("板书结果页-页面停留时长")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .withString("stay_time", stayTime.toString())
            .track("14034917590722560")
    }
}

/**
 * 板书结果页-点击关闭
 */
internal fun trackIntensiveReadingResultDialogContinue(
    commonParam: FlashLearnTrackerCommonParam,
) {
    // The label passed to Tracker.d is the close-click event, and the fields match the
    // result-dialog exposure.
    with(commonParam) {
        Tracker.d("板书结果页-点击关闭")
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
            .withString("content_id", contentId.ifBlank { "-1" })
            .track("14034921119377408")
    }
}
// endregion 板书结果页

// region 闪卡浮窗

internal fun trackFlashFloatingBtnShow(courseId: String, clazzNumber: String) {
    // The floating button events take plain strings rather than commonParam; show and click attach
    // the same two fields and differ only in label and id.
    Tracker
        .d("闪卡浮窗曝光")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .track("15496961272473600")
}

/**
 * Click counterpart of trackFlashFloatingBtnShow, with identical field handling.
 */
internal fun trackFlashFloatingBtnClick(courseId: String, clazzNumber: String) {
    Tracker
        .d("闪卡浮窗点击")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .track("15496966020491264")
}
// endregion 闪卡浮窗

// 《图鉴》按钮点击事件
internal fun trackExtraIllusBtnClick(commonParam: FlashLearnTrackerCommonParam) {
    // Only courseId and clazzNumber are read from commonParam for this list-page button.
    with(commonParam) {
        Tracker.d("课节列表-图鉴按钮点击事件")
            .withString("course_id", courseId.ifBlank { "-1" })
            .withString("clazz_number", clazzNumber.ifBlank { "-1" })
            .track("14562367416133632")
    }
}

/**
 * 详情页配置按钮点击
 */
internal fun trackPrepareBtnClick(btnText: String, url: String) {
    // btnText and url are attached as given, with no ifBlank fallback, so an empty string stays
    // empty rather than becoming "-1".
    Tracker
        .d("详情页配置按钮点击")
        .withString("text", btnText)
        .withString("content_url", url)
        .track("14951834183165952")
}

/**
 * Reads clazzNumber directly off commonParam instead of through with, and attaches only
 * clazz_number.
 */
internal fun trackAddTeacherWechatBtnClick(commonParam: FlashLearnTrackerCommonParam) {
    Tracker
        .d("课程详情-添加老师微信点击")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
         .track("14034888062887936")
}

/**
 * Same shape as trackAddTeacherWechatBtnClick, with only clazz_number attached under its own label
 * and id.
 */
internal fun trackCheckDescriptionBtnClick(commonParam: FlashLearnTrackerCommonParam) {
    Tracker
        .d("课程详情-查看课前说明点击")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .track("14034890850134016")
}
