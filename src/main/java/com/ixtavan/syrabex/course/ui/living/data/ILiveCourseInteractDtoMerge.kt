package com.ixtavan.syrabex.course.ui.living.data

/**
 * 互动数据合并接口
 *
 */
interface ILiveCourseInteractDtoMerge {

    /**
     * 合并点赞数据
     */
    fun mergePraiseInfoData(data: LiveCourseInteractDto?) {}

    /**
     * 合并第一次未开口提醒
     */
    fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并第二次未开口提醒
     */
    fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并再次练习提醒
     */
    fun mergeOnceMoreInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并大点赞互动
     */
    fun mergeBigPraiseInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并小点赞互动
     */
    fun mergeLittlePraiseInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并结束鼓励信息
     */
    fun mergeEndEncourageInfo(data: LiveCourseInteractDto?) {}

    /**
     * 合并名字鼓励信息
     */
    fun mergeNameEncourageInfoData(data: LiveCourseInteractDto?) {}

    /**
     * 合并年龄鼓励信息
     */
    fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto?) {}

    /**
     * 合并AI对话表扬视频
     */
    fun mergeAiDialogPraiseVideo(data: LiveCourseInteractDto?) {}

    /**
     * 合并课程课件完成
     */
    fun mergeFinishData(data: LiveCourseInteractDto?) {}

    /**
     * 合并鼓励数据
     */
    fun mergeEncourageData(data: LiveCourseInteractDto?) {}

    /**
     * 合并询问名字数据
     */
    fun mergeNameAskInfoData(data: LiveCourseInteractDto?) {}

    /**
     * 合并询问年龄数据
     */
    fun mergeAgeAskInfoData(data: LiveCourseInteractDto?) {}

    /**
     * 合并点名数据
     */
    fun mergeCallRollData(data: LiveCourseInteractDto?) {}

    /**
     * 合并引导数据
     */
    fun mergeGuideData(data: LiveCourseInteractDto?) {}

    /**
     * 跟读-视频任务列表
     */
    fun mergeListenGuideVideoUrlList(data: List<LiveCourseFollowVideoDto>?) {}

    /**
     * 合并热词信息
     */
    fun mergeHotWordsInfo(data: String?) {}
}
