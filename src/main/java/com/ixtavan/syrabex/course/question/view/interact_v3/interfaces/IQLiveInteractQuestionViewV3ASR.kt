/*
 * Declares the speech-recognition stage, which also gets recognition callbacks as an
 * ILiveCourseRecognizeListener; it is initialised with the manager before recognition starts.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener

interface IQLiveInteractQuestionViewV3ASR :ILiveCourseRecognizeListener{

    /**
     * 初始化操作
     */
    fun init(iManager: IQLiveInteractQuestionViewV3Manager)


    /**
     * 开始识别语音
     */
    fun startRecognize()


    /**
     * 释放资源
     */
    fun release()



}
