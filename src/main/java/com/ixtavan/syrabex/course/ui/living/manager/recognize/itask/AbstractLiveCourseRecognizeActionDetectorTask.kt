/*
 * Declares the setup contract for detector-style recognize tasks. A subclass must take an Android
 * Context, the duration config, the entity and an optional listener, and must accept a timeout
 * task to bind to.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.itask

import android.content.Context
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionDetectorTaskTimeOver
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity

abstract class AbstractLiveCourseRecognizeActionDetectorTask : AbstractLiveCourseRecognizeActionTask() {

    /**
     * The listener may be null. This is the only task contract here whose setup also needs a
     * Context.
     */
    abstract fun init(
        context: Context,
        config: IAiSpeechDurationInfo,
        iEntity: ILiveCourseRecognizeActionEntity,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    )

    abstract fun bindTaskTimeOver(taskTimerOver: LiveCourseRecognizeActionDetectorTaskTimeOver)

}
