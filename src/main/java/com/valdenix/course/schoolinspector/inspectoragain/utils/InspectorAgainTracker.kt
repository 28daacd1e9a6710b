/*
 * Reports analytics events for one page, and every event is built the same way: Tracker.d with an
 * event name, withString for each parameter, then track with an event id. newsId is shared mutable
 * state read by most events, so it must be set before they fire; until then they send an empty
 * string. PAGE_SOURCE is the fixed page value sent by the three events that include a page
 * parameter.
 */
package com.valdenix.course.schoolinspector.inspectoragain.utils

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker

/**
 * 介绍: 再探页面的数据打点上报
 */
object InspectorAgainTracker {
    const val PAGE_SOURCE = "2"


    var newsId: String = ""

    /**
     * 反馈入口点击
     */
    fun eventFeedbackClick() {
        Tracker.d("反馈入口点击").withString("newsid", newsId)
            .withString("page", PAGE_SOURCE)
            .withString("loginstate", if (SignInUser.getInstance().isSignIn) "1" else "0")
            .track("15898610167605248")
    }

    /**
     * 再探内容卡片曝光
     */
    fun eventInspectorAgainCardShow(cardType: Int) {
        Tracker.d("再探内容卡片曝光").withString("newsid", newsId)
            .withString("sender", getSender(cardType))
            .track("15925970411546624")
    }

    /**
     *  再探页面曝光
     */
    fun eventInspectorAgainShow() {
        Tracker.d("再探页面曝光").withString("newsid", newsId)
            .track("15898612995942400")
    }

    /**
     *  问答对话发送，上报用户输入方式
     */
    fun eventQuestionSend() {
        Tracker.d("问答对话发送").withString(
            "interactiontype",
            AISearchStorageHelper.getUserInputMethodForInspector().ordinal.toString()
        ).track("15925987484723200")
    }

    /**
     * 引用弹窗内容点击
     */
    fun eventRefItemClick() {
        Tracker.d("引用弹窗内容点击").withString("newsid", newsId)
            .withString("page", PAGE_SOURCE)
            .track("15898611855091712")
    }

    /**
     * 引用来源入口点击
     */
    fun eventReferenceClick() {
        Tracker.d("引用来源入口点击").withString("newsid", newsId)
            .withString("page", PAGE_SOURCE)
            .track("15898596577994752")
    }


    /**
     * 再探sug点击打点
     */
    fun eventSugItemClick(content: String) {
        Tracker.d("再探SUG点击").withString("newsid", newsId)
            .withString("sug", content)
            .track("15898614926370816")
    }

    /**
     * 获取发送者：用户消息为 "user"，其余为 "AI"
     */
    fun getSender(cardType: Int): String {
        return if (cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode)
            "user" else "AI"
    }

}
