/*
 * Control surface for a live class screen. It covers the microphone, listener registration and a
 * set of video flows: roll call, salutation, listening, prompt, offline AI and main teacher.
 * Several flows come as prepare/play/cancel groups, so a prepare call can happen before the
 * matching play. Through its parents it also reports whether the class is live and shows or hides
 * the bottom play area. Main-teacher position, duration and seek are suspend functions, so callers
 * need a coroutine. preparePromptVideo and audioSpeechEvaluator have empty default bodies, so
 * implementers may skip them.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.ui.living.ILiveStatusChangeListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseLocalVideoActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.speech.SpeechManager

/**
 * 直播课堂状态
 */
interface ILiveAction : ILiveInterface, ILiveAppearAction {

    //打开自己的麦克风，互动和点名必须打开，听课，复习，关闭，
    fun openMic(isOpen: Boolean)

    // 设置监听器
    fun setLiveActionListener(listener: LiveCourseLiveActionListener?)

    /**
     * A second listener slot next to setLiveActionListener; the nullable type lets callers pass
     * null.
     */
    fun setLiveActionExtraListener(listener: LiveCourseLiveActionListener?)

    /**
     * Gives access to the recognition manager that sits behind this action.
     */
    fun getILiveRecognizeActionManager(): ILiveCourseRecognizeActionManager

    fun getIQuestionVideoAction(): IQuestionVideoAction

    fun setLiveStatusChangeListener(listener: ILiveStatusChangeListener)

    /**
     * Carries no arguments; it only signals that the AI stream is done.
     */
    fun setAIStreamFinished()

    //读诗、读绘本、角色扮演点击开麦收口型动画
    fun appearAndOpenMic(isOpen: Boolean)

    // 播放点名视频
    fun playRollCallVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int)

    // 播放上课问候视频
    fun playSalutationVideo(url: String)

    // 准备上课问候视频
    fun preparedSalutationVideo(url: String)

    // 准备点名视频
    fun preparedRollCallVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int)

    // 取消点名视频
    fun cancelRollcallVideo()

    // 播放听课视频
    fun playListenVideo(vid: String, url: String)

    // 准备听课视频
    fun preparedListenVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int)

    // 取消互动视频
    fun cancelInteractVideo()

    // 播放引导视频视频
    fun playPromptVideo(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener)

    // 停止引导视频
    fun stopPromptVideo()

    /**
     * 预加载提词视频: called while the reply is requested, before playPromptVideo. The AI stream
     * is pulled by the reply's requestId, which is not known yet, so by default nothing is loaded.
     */
    fun preparePromptVideo() {}

    /**
     * Teardown entry point for the implementer's resources.
     */
    fun onDestroy()

    /**
     * Takes a detector result together with the live info to report with it.
     */
    fun audioDetector(audioDetectorInfoModel: AudioDetectorInfoModel, liveInfo: ReportLiveInfo)

    /**
     * Clears a question identified by both its id and its session id.
     */
    fun cleanQuestion(qid: Int, sessionId: Int)
    /**
     * 口语跟读评测接口
     */
    fun audioSpeechEvaluator(
        evaluationAudioPath: String = "",
        evaluationTime: Double,
        evaluationAnswer: String,
        questionId: Int,
        courseId: Int,
        lang: Int,
        speechListener: SpeechManager.SpeechListener
    ) {

    }

    /**
     * 播放主讲老师视频
     */
    suspend fun playMainTeacherVideo(record: LiveCourseLiveRecordDto?)

    // 停止老师流视频
    fun pauseMainTeacherVideo()


    /*
  * @return 主流视频进度 ms
  * */
    suspend fun getInteractPlayerPosition(): Long


    /*
     * @return 主流视频总时长 ms
     * */
    suspend fun getInteractPlayerDuring(): Long
    /**
     * A suspend function like the position and duration getters, so it must be called from a
     * coroutine.
     */
    suspend fun seekMainTeacherVideo(seekTime: Long)
    /**
     * Nullable, so callers must handle the case where no room id exists.
     */
    val roomId: String?

    // 播放离线AI引导视频
    fun playOfflineAIVideo(vid: String, url: String)

    /**
     * Gives access to the local-video manager, next to the recognition manager getter above.
     */
    fun getILiveCourseLocalVideoActionManager(): ILiveCourseLocalVideoActionManager
}
