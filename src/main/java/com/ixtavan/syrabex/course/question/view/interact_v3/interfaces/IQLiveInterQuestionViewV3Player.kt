/*
 * Declares the playback stage: it is initialised with the manager, started with the recognised
 * speech text, then released.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

interface IQLiveInterQuestionViewV3Player {

    /**
     * 初始化操作
     */
    fun init(iManager: IQLiveInteractQuestionViewV3Manager)


    /**
     * 开始播放
     */
    fun startPlay(mCurrentASRContent: String)


    /**
     * 释放资源
     */
    fun release()
}
