/*
 * Declares how to register a recognition listener, start speech recognition for an audio model,
 * and cancel it.
 */
package com.ixtavan.syrabex.course.ui.living.manager.imanager

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel

/**
 * No method returns a result, so outcomes can only reach callers through the registered listener.
 */
interface ILiveCourseRecognizeActionManager {
    /***
     * 设置识别监听
     */
    fun setRecognizeListener(listener:ILiveCourseRecognizeListener)
    /**
     * 发起语音识别
     */
    fun startRecognizeAudio(audioModel:AudioDetectorInfoModel)

    /**
     * 取消语音识别
     */
    fun cancel()
}
