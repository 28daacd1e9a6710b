/*
 * Receives speech recognition callbacks for success, in-progress, silence, errors with a code and
 * message, and volume changes with raw audio bytes.
 */
package com.ixtavan.syrabex.course.ui.living.manager.imanager

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

/**
 * Every method has an empty default body, so implementers override only the callbacks they need.
 */
interface ILiveCourseRecognizeListener {
    /**识别监听回调-识别成功*/
    fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {}
    /**识别监听回调-识别状态中*/
    fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {}
    /**识别监听回调-静音检测*/
    fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {}
    /**识别监听回调-错误 errorCode:错误编码 errorMsg：错误信息*/
    fun onError(errorCode: Int, errorMsg: String, recognizeEntity:LiveCourseRecognizeActionDataEntity) {}

    /**
     * Unlike the other callbacks, this one gets no recognition entity, only a volume level and
     * audio data.
     */
    fun onVolumeChanged(
        volume: Int,
        data: ByteArray
    ) {}

}
