package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

/**
 * 交互事件监听接口
 * 用于通知检测到的交互事件
 */
interface InteractionListener {
    // 当检测到有效交互时回调
    fun onInteractionDetected(interactionType: InteractionType, detector: InteractionDetector)
    
    // 当检测超时时回调
    fun onDetectionTimeout()
}
