/*
 * Declares the setup contract for evaluator-style recognize tasks. Setup takes the entity, the
 * duration config and an optional listener, but no Context.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.itask

import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionDetectorTaskTimeOver
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity

abstract class AbstractLiveCourseRecognizeActionEvaluatorTask : AbstractLiveCourseRecognizeActionTask() {

    abstract fun init(
        iEntity: ILiveCourseRecognizeActionEntity,
        config: IAiSpeechDurationInfo,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    )

    /**
     * This binds the same LiveCourseRecognizeActionDetectorTaskTimeOver type that the detector
     * contract uses.
     */
    abstract fun bindTaskTimeOver(taskTimerOver: LiveCourseRecognizeActionDetectorTaskTimeOver)

}
