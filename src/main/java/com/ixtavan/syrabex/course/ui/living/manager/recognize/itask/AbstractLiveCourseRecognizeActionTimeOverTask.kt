/*
 * Shared base for timeout tasks. init stores the entity, config and optional listener, then builds
 * a LiveCourseRecognizeActionManagerHelper from the entity's evaluateThreshold. sendCommand passes
 * commands to the bound router, tagged with this task's key. init and router binding must both
 * happen before subclasses read the fields or send commands.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.itask

import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManagerHelper
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.router.LiveCourseRecognizeActionTaskRouter

abstract class AbstractLiveCourseRecognizeActionTimeOverTask :
    AbstractLiveCourseRecognizeActionTask() {

    protected val TAG = this::class.java.simpleName

    /**
     * This stays null until a router is bound; sendCommand silently drops commands before then.
     */
    private var router: LiveCourseRecognizeActionTaskRouter? = null

    /**
     * These lateinit fields are set only by init, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mIEntity: ILiveCourseRecognizeActionEntity
    protected var mLiveCourseRecognizeListener: ILiveCourseRecognizeListener? = null
    protected lateinit var mConfig: IAiSpeechDurationInfo
    protected lateinit var helper: LiveCourseRecognizeActionManagerHelper

    fun init(
        iEntity: ILiveCourseRecognizeActionEntity,
        config: IAiSpeechDurationInfo,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    ) {
        mIEntity = iEntity
        this.mConfig = config
        this.mLiveCourseRecognizeListener = iLiveCourseRecognizeListener
        // The helper is built last so that an initHelper override can already read mIEntity,
        // mConfig and the listener.
        helper = initHelper(
            threshold = mIEntity.getEntity().evaluateThreshold,
            config = config
        )
    }

    /**
     * Subclasses can override this to supply another helper; the default passes threshold and
     * config straight to the constructor.
     */
    open fun initHelper(
        threshold: Int,
        config: IAiSpeechDurationInfo
    ): LiveCourseRecognizeActionManagerHelper {
        return LiveCourseRecognizeActionManagerHelper(threshold, config)
    }

    override fun bindLiveCourseRecognizeActionTaskRouter(router: LiveCourseRecognizeActionTaskRouter) {
        this.router = router
    }

    override fun sendCommand(command: String) {
        router?.sendCommand(command, getKey())
    }

}
