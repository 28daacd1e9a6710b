package com.valdenix.guide.logic.event

import com.callaria.superclass.base.BaseEvent

/**
 * 欢迎页动画过渡完毕后的通知事件
 */
class LearnGuideWelcomAnimTransitionFinishEvent : BaseEvent()
