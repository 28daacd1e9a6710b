/*
 * Reports guide-flow analytics in two ways: the UploadHubble builder ending in commitClick, and
 * the Tracker chain ending in track, both using ids from GuideHubbleStatical. optionShow,
 * svgFinishShow and recommendDialogShow advance a shared pageType, and resetPageType clears it.
 * backGuidePage reads pageType to pick which exit event to send, so the reset and the show calls
 * must happen in screen order before a back press is reported. aiAssistantVO is set by
 * setAiAssistantVOData and read by every AI-assistant and skip-dialog event. Some events also
 * forward a study-plan event through GuideUtils.submitStudyPlanEvent.
 */
package com.valdenix.guide.statistic

import com.valdenix.guide.data.AiAssistantVO
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.LearnGuideEvent
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.source.GUIDE_SOURCE_CACHE
import com.callaria.superclass.common.util.NotificationUtil
import com.callaria.superclass.common.util.UploadHubble

/**
 * As a singleton object, pageType and aiAssistantVO are shared by every caller in the process, and
 * they are plain vars with no locking.
 */
object GuideHubbleUtil {
    /*** 0-欢迎页 1-选择页 2-结束页 3-推荐弹窗*/
    private var pageType = 0
    /**
     * Starts as an empty AiAssistantVO so commitQuestionEvent can read groupName and toggleName
     * before setAiAssistantVOData is ever called; the setter replaces the whole object.
     */
    var aiAssistantVO: AiAssistantVO = AiAssistantVO()

    fun setAiAssistantVOData(aiAssistantVO: AiAssistantVO) {
        this.aiAssistantVO = aiAssistantVO
    }

    /*** 新的引导页打开：从欢迎页开始*/
    fun resetPageType() {
        // Skipping this when a new guide opens leaves pageType at the last page of the previous
        // run, so an early back press would be reported as, for example, a dialog exit.
        pageType = 0
    }

    /*** 习题 show*/
    fun optionShow(questionItem: QuestionItem?, sourceId: String, issueOrder: Int) {
        // Set before the null check, so a back press on the question page is still reported as a
        // question-page exit even when no item was passed.
        pageType = 1
        if (questionItem == null) {
            return
        }
        // Notification permission is read again on every show and sent as push_status with the
        // values 是 or 否.
        val isOpen = NotificationUtil.areNotificationsEnabled(IAppContext.getApplication())
        // issue_order is sent one-based here (issueOrder 0 is sent as "1"), while confirmClick,
        // jumpClick, backGuidePage and commitQuestionEvent send the value unchanged.
        val hubble = UploadHubble.getInstance()
            .put("exerciseid", questionItem.itemId)
            .put("exercisetype", questionItem.optionType.toString())
            .put("source_id", sourceId)
            .put("issue_order", (issueOrder + 1).toString())
            .put("status", questionItem.type.toString())
            .put("quiz_item_type", questionItem.code)
            .put("push_status", if (isOpen) "是" else "否")
        hubble.put("set_id", GuideUtils.getSetId()).commitClick(IAppContext.getApplication(),
            GuideHubbleStatical.GUIDE_OPTION_START_SHOW)
        // Apart from analytics, tells GuideUtils that a question was shown; this runs after the
        // click has been committed.
        GuideUtils.submitStudyPlanEvent(LearnGuideEvent.QUESTION_SHOW)
    }

    /*** 结束动画 show*/
    fun svgFinishShow(sourceId: String?) {
        // The three show methods set pageType; resetPageType sets it back to 0 when a guide opens.
        pageType = 2
        // A null sourceId is sent as an empty string here, whereas recommendDialogShow falls back
        // to GUIDE_SOURCE_CACHE.
        Tracker.d("学习规划师-结束动画show")
            .withString("source_id", sourceId ?: "")
            .withString("set_id", GuideUtils.getSetId())
            .track(GuideHubbleStatical.GUIDE_SVG_FINISH_SHOW)
    }

    /*** 课程推荐弹窗 show*/
    fun recommendDialogShow(
        sourceId: String?,
        courses: List<Course>?,
        popupType: String,
        data: RecommendData?
    ) {
        pageType = 3
        val courseName = getCourseName(courses)
        val category = getCategory()

        // popupType is sent as the caller's string, unlike the confirm and cancel clicks, which
        // map an Int code to a label.
        val tracker = Tracker.d("学习规划师-课程推荐弹窗show")
            .withString("source_id", sourceId ?: GUIDE_SOURCE_CACHE)
            .withString("course_name", courseName)
            .withString("category_2", category)
            .withString("popup_type", popupType)

        // With no RecommendData, course_rec and exposed_type are both sent as 0.
        tracker
            .withString("set_id", GuideUtils.getSetId())
            .withInt("course_rec", data?.ruleType ?: 0)
            .withInt("exposed_type", data?.reportClueGenerationType ?: 0)
            .track(GuideHubbleStatical.GUIDE_DIALOG_SHOW)
        GuideUtils.submitStudyPlanEvent(LearnGuideEvent.RECOMMEND_SHOW)
    }

    /*** 领取课程-点击*/
    fun learnPlanNewSubmitCourse(courseList: List<Course>?, popupType: Int, data: RecommendData?) {
        // Only 0 maps to "original"; every other value, negatives included, becomes "highconsult".
        val type = if (popupType == 0) "original" else "highconsult"

        val tracker = Tracker.d("学习规划师-学习计划新版-点击领取课程")
            .withString("course_name", getCourseName(courseList))
            .withString("category_2", getCategory())
            .withString("popup_type", type)

        // wx_jump_type falls back to 1, not 0, when data is null, and only this confirm click
        // sends it.
        tracker.withString("set_id", GuideUtils.getSetId())
            .withInt("course_rec", data?.ruleType ?: 0)
            .withInt("exposed_type", data?.reportClueGenerationType ?: 0)
            .withInt("wx_jump_type", data?.wechatJumpType ?: 1)
            .track(GuideHubbleStatical.GUIDE_DIALOG_CONFIRM_CLICK)
        // Only the confirm path submits a study-plan event; learnPlanNewCancelCourse sends none.
        GuideUtils.submitStudyPlanEvent(LearnGuideEvent.ENROLL_COURSE)
    }

    /*** 放弃领取课程-点击*/
    fun learnPlanNewCancelCourse(courseList: List<Course>?, popupType: Int, data: RecommendData?) {
        val type = if (popupType == 0) "original" else "highconsult"

        val tracker = Tracker.d("学习规划师-学习计划新版-放弃领取点击")
            .withString("course_name", getCourseName(courseList))
            .withString("category_2", getCategory())
            .withString("popup_type", type)

        // Same fields as the confirm click except wx_jump_type.
        tracker.withString("set_id", GuideUtils.getSetId())
            .withInt("course_rec", data?.ruleType ?: 0)
            .withInt("exposed_type", data?.reportClueGenerationType ?: 0)
            .track(GuideHubbleStatical.GUIDE_DIALOG_ABANDON_CLICK)
    }

    /*** 答案确认-点击*/
    fun confirmClick(questionItem: QuestionItem?, sourceId: String, issueOrder: Int, answers: String) {
        // A null item sends nothing; answers is passed through verbatim and issue_order is sent as
        // the raw Int.
        if (questionItem == null) {
            return
        }
        Tracker.d("学习规划师-确认按钮点击")
            .withString("exerciseid", questionItem.itemId)
            .withInt("exercisetype", questionItem.optionType)
            .withString("source_id", sourceId)
            .withInt("issue_order", issueOrder)
            .withString("answer", answers)
            .withString("set_id", GuideUtils.getSetId())
            .track(GuideHubbleStatical.GUIDE_OPTION_BUTTON_CLICK)
    }

    /*** 练习下一题 点击*/
    fun jumpClick(questionItem: QuestionItem?, sourceId: String, issueOrder: Int) {
        if (questionItem == null) {
            return
        }

        // Unlike optionShow, this sends no status or push_status, and issue_order is not shifted.
        UploadHubble.getInstance()
            .put("exerciseid", questionItem.itemId)
            .put("exercisetype", questionItem.optionType.toString())
            .put("source_id", sourceId)
            .put("quiz_item_type", questionItem.code)
            .put("issue_order", issueOrder.toString())
            .put("set_id", GuideUtils.getSetId())
            .commitClick(
                IAppContext.getApplication(),
                GuideHubbleStatical.GUIDE_OPTION_JUMP_CLICK
            )
    }

    /*** 返回 退出*/
    fun backGuidePage(questionItem: QuestionItem?, sourceId: String, issueOrder: Int, setId: String) {
        // pageType is only read here, never changed, so repeated back presses send the same exit
        // event until a show method or resetPageType moves it.
        val type = pageType
        // These defaults let the question-page exit still be sent, with an empty exerciseid and
        // exercisetype 0, when the item is null.
        var itemId = ""
        var code = 0
        if (questionItem != null) {
            itemId = questionItem.itemId
            code = questionItem.optionType
        }
        // A pageType outside 0 to 3 sends no event; the private setter paths in this object only
        // ever assign those four values.
        when (type) {
            0 -> {
                //欢迎页
                Tracker.d("学习规划师-欢迎页面退出")
                    .withString("source_id", sourceId)
                    .withString("set_id", setId)
                    .track(GuideHubbleStatical.GUIDE_SVG_START_DESTROY)
            }
            1 -> {
                //选择页面
                Tracker.d("学习规划师-习题选择页面退出")
                    .withString("exerciseid", itemId)
                    .withInt("exercisetype", code)
                    .withString("source_id", sourceId)
                    .withInt("issue_order", issueOrder)
                    .withString("set_id", setId)
                    .track(GuideHubbleStatical.GUIDE_OPTION_START_DESTROY)
            }
            2 -> {
                //结束页面
                Tracker.d("学习规划师-结束动画退出")
                    .withString("source_id", sourceId)
                    .withString("set_id", setId)
                    .track(GuideHubbleStatical.GUIDE_SVG_FINISH_DESTROY)
            }
            // The dialog exit carries only set_id, without source_id.
            3 -> {
                Tracker.d("学习规划师-推荐弹窗退出")
                    .withString("set_id", setId)
                    .track(GuideHubbleStatical.GUIDE_DIALOG_DESTROY)
            }
        }
    }

    /**获取类目*/
    fun getCategory(): String {
        val sb = StringBuilder()
        // Keeps entries whose key is not 0 and whose value is non-empty, and joins them with
        // commas in map iteration order; for {0→"x", 3→"Math", 8→""} the result is "Math".
        GuideUtils.subjectIdMap
            .filter { it.key != 0L && it.value.isNotEmpty() }
            .values
            .joinTo(sb, separator = ",")
        // An empty join returns the literal "category" instead of an empty string.
        return sb.takeIf { it.isNotEmpty() }?.toString() ?: "category"
    }

    /**课程名称，最多取前三个：课程1,课程2,课程3*/
    fun getCourseName(courses: List<Course>?): String{
        val courseSB = StringBuilder("")
        // A null list skips the block and returns an empty string, and an empty list returns the
        // same through the early return.
        courses?.let {
            if (it.isEmpty()) {
                return courseSB.toString()
            }
            // Every element is visited but only indices 0 to 2 are appended, so five courses A to
            // E give "A,B,C".
            it.forEachIndexed { index, course ->
                if (index < 3) {
                    courseSB.append(course.title)
                    // A comma follows index 0 or 1 only when another element comes after it, so
                    // two courses give "A,B" with no trailing comma.
                    if (index < 2 && index < it.size - 1) {
                        courseSB.append(",")
                    }
                }
            }
        }
        return courseSB.toString()
    }

    /**===================================== AI助教相关归因埋点 =========================================*/
    /**直接进入*/
    fun learnGuideAiAssistentEnter(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        // The four AI-assistant wrappers differ only in the event id they pass to
        // commitQuestionEvent.
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.AI_ASSISTENT_DIALOG_ENTER)
    }

    /**弹窗-show*/
    fun learnGuideAiAssistentShow(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.AI_ASSISTENT_DIALOG_SHOW)
    }

    /**跳过*/
    fun learnGuideAiAssistentSkip(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.AI_ASSISTENT_DIALOG_SKIP)
    }

    /**关闭*/
    fun learnGuideAiAssistentClose(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.AI_ASSISTENT_DIALOG_CLOSE)
    }

    /**===================================== 普通快速跳过相关归因埋点 =========================================*/
    /**show*/
    fun learnGuideNormalSkipDialogShow(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        // The skip-dialog events reuse the same payload, so they also carry the current
        // aiAssistantVO group and toggle names.
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.GUIDE_BACK_DIALOG_SHOW)
    }

    /**点击取消*/
    fun learnGuideNormalSkipDialogCancel(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.GUIDE_BACK_DIALOG_CANCEL)
    }

    /**点击确认*/
    fun learnGuideNormalSkipDialogConfirm(questionItem: QuestionItem,sourceId: String,issueOrder: Int){
        commitQuestionEvent(questionItem,sourceId,issueOrder, GuideHubbleStatical.GUIDE_BACK_DIALOG_OK)
    }

    /**=======================================  被归因的事件（习题） =================================================*/
    private fun commitQuestionEvent(item: QuestionItem,sourceId: String,issueOrder: Int,eventId:String){
        // Sends the question fields plus groupName and toggleName from the current aiAssistantVO;
        // if setAiAssistantVOData was never called, those come from the default empty object.
        UploadHubble.getInstance()
            .put("exerciseid", item.itemId)
            .put("exercisetype", item.optionType.toString())
            .put("source_id",sourceId)
            .put("quiz_item_type", item.code)
            .put("status",item.type.toString())
            .put("issue_order", issueOrder.toString())
            .put("groupName", aiAssistantVO.groupName)
            .put("toggleName", aiAssistantVO.toggleName)
            .put("set_id", GuideUtils.getSetId())
            .commitClick(IAppContext.getApplication(), eventId)
    }
}
