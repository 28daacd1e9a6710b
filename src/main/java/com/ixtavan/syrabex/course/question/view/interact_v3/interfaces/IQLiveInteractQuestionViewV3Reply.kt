/*
 * Declares the reply stage, which is initialised with the manager and then started with detected
 * speech. The context ID it keeps can be set or cleared between calls.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

interface IQLiveInteractQuestionViewV3Reply {

    /**
     * 初始化操作
     */
    fun init(iManager: IQLiveInteractQuestionViewV3Manager)


    /**
     * 开始调用回复
     */
    fun startReply(detectedSpeakContent: String)


    /**
     * 清理 contextId
     */
    fun clearContextId()


    /**
     * 释放资源
     */
    fun release()


    /**
     * 设置上下文ID
     */
    fun setContextId(contextId: String)

}
