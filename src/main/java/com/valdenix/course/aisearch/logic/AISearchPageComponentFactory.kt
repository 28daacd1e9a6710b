/*
 * Builds the item view for a view type code by checking it, in order, against module codes from
 * AISearchModuleCodeEnum, and falls back to a plain empty View when no code matches. Every created
 * view then gets full-width, wrap-content staggered-grid layout params. After that it gets equal
 * left and right margins, unless its code is in the small no-margin list.
 */
package com.valdenix.course.aisearch.logic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.card.AIMessageCard
import com.valdenix.course.aisearch.card.AISiteSearchPolymerizationCard
import com.valdenix.course.aisearch.card.CourseDetailCard
import com.valdenix.course.aisearch.card.EveryoneAskingCard
import com.valdenix.course.aisearch.card.HotCourseCard
import com.valdenix.course.aisearch.card.HotTeacahersCard
import com.valdenix.course.aisearch.card.InspectorAgainAIMessageCard
import com.valdenix.course.aisearch.card.NewSessionTimeStampCard
import com.valdenix.course.aisearch.card.TeacherDetailCard
import com.valdenix.course.aisearch.card.TutorRecordCard
import com.valdenix.course.aisearch.card.UserMessageCard
import com.valdenix.course.aisearch.card.UserMessageImageCard
import com.valdenix.course.aisearch.card.UserMessageSendingCard
import com.valdenix.course.aisearch.tutor.card.TutorAITextMessageCard
import com.valdenix.course.aisearch.tutor.card.TutorCompositionCorrectionCard
import com.valdenix.course.aisearch.tutor.card.TutorCompositionQACard
import com.valdenix.course.aisearch.tutor.card.TutorHomeWorkCorrectionCard
import com.valdenix.course.aisearch.tutor.card.TutorHomeWorkQACard
import com.valdenix.course.aisearch.tutor.card.TutorImageHandlingCard
import com.valdenix.course.aisearch.tutor.card.TutorImageHandlingCardV2
import com.valdenix.course.aisearch.tutor.card.TutorNewTipCard
import com.valdenix.course.aisearch.tutor.card.TutorUserMessageImageCard
import com.valdenix.course.aisearch.tutor.card.TutorUserTextMessageCard
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin

/**
 * Keeps no per-view state beyond the default margin and the no-margin list, so one instance can
 * build views for any number of rows.
 */
class AISearchPageComponentFactory {


    /**
     * Default horizontal margin, 15 passed through getDp, computed once per factory and used
     * whenever createView is called without horMargin.
     */
    val margin = 15.getDp()

    // 这些卡片不设置水平边距
    private val NO_MARGIN_CODES = mutableListOf<Int>(
        AISearchModuleCodeEnum.NONE.moduleCode,
        AISearchModuleCodeEnum.CARD_CODE_ALL_ASK.moduleCode,
        AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode,
    )

    /**
     * The first module code equal to viewType decides the card class, and each card is built only
     * from the parent's context, without being added to parent. Example: a CARD_CODE_ALL_ASK code
     * yields an EveryoneAskingCard with no side margins, while CARD_CODE_AI yields an
     * AIMessageCard with horMargin on both sides.
     */
    fun createView(parent: ViewGroup, viewType: Int, horMargin: Int = margin): View {
        // Declared without an initializer; each branch of the chain below assigns it exactly once,
        // so it is always set before the layout params step.
        val view: View
        if (viewType == AISearchModuleCodeEnum.CARD_CODE_AI.moduleCode) {
            view = AIMessageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_HOT_COURSES.moduleCode) {
            view = HotCourseCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_HOT_TEACHERS.moduleCode) {
            view = HotTeacahersCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_ALL_ASK.moduleCode) {
            view = EveryoneAskingCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TEACHER_DETAIL.moduleCode) {
            view = TeacherDetailCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_COURSE_DETAIL.moduleCode) {
            view = CourseDetailCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode) {
            view = UserMessageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode) {
            view = UserMessageImageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode) {
            //新的会话
            view = NewSessionTimeStampCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode) {
            //加载中
            view = UserMessageSendingCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_RECORD.moduleCode) {
            view = TutorRecordCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode) {
            view = TutorAITextMessageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_TEXT.moduleCode) {
            view = TutorUserTextMessageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode) {
            view = TutorUserMessageImageCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_SENDING.moduleCode) {
            view = TutorImageHandlingCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_IMAGE_HANDLING_PROGRESS.moduleCode) {
            view = TutorImageHandlingCardV2(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_NEW_TIP.moduleCode) {
            view = TutorNewTipCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode) {
            view = TutorCompositionCorrectionCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode) {
            view = TutorCompositionQACard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode) {
            view = TutorHomeWorkQACard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode) {
            view = TutorHomeWorkCorrectionCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_SITE_SEARCH_POLYMERIZATION.moduleCode) {
            //AI 站内聚合
            view = AISiteSearchPolymerizationCard(parent.context)
        } else if (viewType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) {
            view = InspectorAgainAIMessageCard(parent.context)
        } else {
            // Fallback for codes without a card: an empty View, which still receives layout params
            // and, unless its code is in the no-margin list, side margins as well.
            view = View(parent.context)
        }

        // 统一处理边距
        view.layoutParams = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )
        // Runs after the layout params are replaced, so the margins land on the new params;
        // setting them earlier would lose them when layoutParams is reassigned.
        if (!NO_MARGIN_CODES.contains(viewType)) {
            // Only left and right are given here; top and bottom keep whatever the new params
            // hold. Passing horMargin = 0 makes cards outside the no-margin list span edge to
            // edge.
            view.updateMargin(left = horMargin, right = horMargin)
        }
        return view
    }


}
