/*
 * Declares the RTC streaming stage: initialised with the manager, started with the recognised
 * speech text, and able to reset before release.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

interface IQLiveInteractQuestionViewV3RTC {

    /**
     * 初始化操作
     */
    fun init(iManager: IQLiveInteractQuestionViewV3Manager)


    /**
     * 开始播放
     */
    fun startAIStream(mCurrentASRContent: String)


    /**
     * 重置状态
     */
    fun reset()


    /**
     * 释放资源
     */
    fun release()
}
