/*
 * Drives the video and speech actions of a live course room by passing them to LivePlayerManager,
 * the recognize manager and SpeechManager, and sends player and recognition callbacks back to one
 * listener. The constructor registers this object's callback forwarder on the player manager and
 * wires the recognize manager's callbacks to the same routing. Routing depends on mActionStatus:
 * setLiveActionExtraListener switches it between the question listener and the salutation
 * listener, and every callback re-reads it when it fires. Most play methods stop the AI stream,
 * load the clip in an IO coroutine and cancel recognition. Several methods also report status 1 or
 * 2 to the status change listener. Callbacks and status reports that arrive before their listeners
 * are set are dropped silently through safe calls.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.ILiveStatusChangeListener
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseActionRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseQuestionVideoAction
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseLocalVideoActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.speech.SpeechManager
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The constructor parameters are copied into private fields in init, so their order of assignment
 * there matters only for the child managers built from them.
 */
class LiveCourseLiveActionManager(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourse: ILiveCourse,
    livePlayerManager: LivePlayerManager,
    viewHolder: ILiveCourseViewHolder
) : ILiveAction {
    val TAG = "LiveCourseLiveActionManager"
    /**
     * Filled only by playOfflineAIVideo. Its vid and url are what onInteractPlayerComplete
     * forwards.
     */
    private var mInteractRecord = LiveCourseActionRecordDto()
    /**
     * Filled by playRollCallVideo with the whole roll-call request and type set to 2.
     */
    private var mRollCallRecord = LiveCourseActionRecordDto()
    /**
     * Selects the target of currentListener. It starts as LIVE_ACTION_STATUS_COMMON, and only
     * setLiveActionExtraListener changes it.
     */
    private var mActionStatus = LIVE_ACTION_STATUS_COMMON

    // Forwards player callbacks to whichever listener is currently active
    private val mLiveActionListener = object : LiveCourseLiveActionListener {
        override fun onRollCallPlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
            XLog.d(
                TAG,
                "liveActionListener onRollCallPlayerError "
            )
            currentListener?.onRollCallPlayerError(mUrl, errorInfo)
        }

        override fun onRollCallPlayerComplete() {
            XLog.d(
                TAG,
                "liveActionListener onRollCallPlayerComplete "
            )
            currentListener?.onRollCallPlayerComplete()
        }

        override fun onTransferPlayerError() {
            XLog.d(
                TAG,
                "liveActionListener onTransferPlayerError "
            )
            currentListener?.onTransferPlayerError()
        }

        override fun onTransferPlayerComplete() {
            XLog.d(
                TAG,
                "liveActionListener onTransferPlayerComplete "
            )
            currentListener?.onTransferPlayerComplete()
        }

        override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
            XLog.d(
                TAG,
                "liveActionListener onInteractPlayerError "
            )
            currentListener?.onInteractPlayerError(url, errorInfo)
        }

        override fun onInteractPlayerComplete(vid: String, url: String) {
            XLog.d(
                TAG,
                "liveActionListener onInteractPlayerComplete "
            )
            // Forwards the vid and url stored by the last playOfflineAIVideo, not the callback's
            // own arguments. Before any such call, the listener gets the values of a freshly built
            // record.
            currentListener?.onInteractPlayerComplete(mInteractRecord.vid, mInteractRecord.url)
        }

        override fun onAiStreamComplete() {
            currentListener?.onAiStreamComplete()
        }

        override fun onAiStreamAvailable() {
            currentListener?.onAiStreamAvailable()
        }

        // These three are left empty here. Recognition results reach currentListener through the
        // listener set on the recognize manager in init.
        override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        }

        override fun onError(errorCode: Int, errorMsg: String, recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        }

        override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        }

    }

    private val mContext: Context
    private val mLifecycleScope: LifecycleCoroutineScope
    private val mILiveCourse: ILiveCourse
    private val mLivePlayerManager: LivePlayerManager
    private val mViewHolder: ILiveCourseViewHolder
    /**
     * Receives callbacks while the status is common, and for any status value other than the two
     * constants.
     */
    private var mQuestionLiveActionListener: LiveCourseLiveActionListener? = null
    /**
     * Receives callbacks only while a non-null extra listener has switched the status to
     * salutation.
     */
    private var mSalutationLiveActionListener: LiveCourseLiveActionListener? = null
    /**
     * Receives the numeric live status: 1 after main video playback is set up, 2 when a side video
     * or stream takes over.
     */
    private var mLiveStatusChangeListener: ILiveStatusChangeListener? = null
    private val mILiveCourseLocalVideoActionManager: ILiveCourseLocalVideoActionManager
    private val mLiveCourseRecognizeActionManager: ILiveCourseRecognizeActionManager

    private val questionVideoAction: IQuestionVideoAction

    /**
     * The player listener is registered before the child managers are built, so player callbacks
     * can already be routed during construction. The local video manager receives the roomId as it
     * reads at this moment.
     */
    init {
        mContext = context
        mLifecycleScope = lifecycleScope
        mILiveCourse = liveCourse
        mLivePlayerManager = livePlayerManager
        mViewHolder = viewHolder
        livePlayerManager.setLiveCourseLiveActionListener(mLiveActionListener)

        mILiveCourseLocalVideoActionManager = LiveCourseLocalVideoActionManager(
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            mLivePlayerManager,
            mILiveCourse
        )
        mLiveCourseRecognizeActionManager = LiveCourseRecognizeActionManager(context)

        // Each recognition event looks up currentListener when it arrives. If the status changes
        // while recognition runs, later events go to the new listener.
        mLiveCourseRecognizeActionManager.setRecognizeListener(object : ILiveCourseRecognizeListener {
            override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
                currentListener?.onSuccess(entity)
            }

            override fun onError(
                errorCode: Int,
                errorMsg: String,
                recognizeEntity: LiveCourseRecognizeActionDataEntity
            ) {
                currentListener?.onError(errorCode, errorMsg, recognizeEntity)
            }

            override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
                currentListener?.onSilent(recognizeEntity)
            }

            override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
                currentListener?.onRecognizing(recognizeEntity)
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                currentListener?.onVolumeChanged(volume, data)
            }
        })

        // Closes the mic on the main dispatcher once the manager is created. A thrown error is
        // logged rather than propagated.
        mLifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            showUserMic(false)
        }

        // Question logic reads timing from here, and the position it gets is the main video's,
        // read from the player manager.
        questionVideoAction = object : LiveCourseQuestionVideoAction() {
            override suspend fun getCurrentPosition(): Long {
                return mLivePlayerManager.getMainVideoPosition()
            }

        }
    }

    override fun getIQuestionVideoAction(): IQuestionVideoAction {
        return questionVideoAction
    }

    override fun cancelInteractVideo() {
        mLivePlayerManager.cancelInteractVideo()
    }

    override fun cancelRollcallVideo() {
        mLivePlayerManager.cancelRollCallVideo()
    }

    override fun setLiveActionListener(listener: LiveCourseLiveActionListener?) {
        mQuestionLiveActionListener = listener
    }

    /**
     * Example: after setLiveActionExtraListener(A), onRollCallPlayerComplete reaches A and the
     * question listener hears nothing. A later call with null sends events back to the question
     * listener.
     */
    override fun setLiveActionExtraListener(listener: LiveCourseLiveActionListener?) {
        if (listener != null) {
            mSalutationLiveActionListener = listener
            mActionStatus = LIVE_ACTION_STATUS_EXTRA_SALUTATION
        } else {
            mSalutationLiveActionListener = null
            mActionStatus = LIVE_ACTION_STATUS_COMMON
        }
    }

    /**
     * Loads the clip into the transfer player with autoplay off. playListenVideo later loads it
     * with autoplay on.
     */
    override fun preparedListenVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int) {
        XLog.d(
            TAG,
            "preparedListenVideo"
        )
        mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, t ->
                XLog.d(
                    TAG,
                    "error -> message = " + t.message
                )
            }
        ) {
            mLivePlayerManager.setTransferVideoResource(vid, url, false)
        }
    }

    /**
     * The salutation uses the roll-call player with an empty vid, so it shares that player with
     * roll-call videos.
     */
    override fun preparedSalutationVideo(url: String) {
        XLog.d(TAG, "preparedSalutationVideo -> url = " + url)

        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(TAG, "error -> message = " + t.message)
        }) {
            mLivePlayerManager.setRollCallVideoResource("", url, false)
        }
    }

    override fun preparedRollCallVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int) {
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.setRollCallVideoResource(vid, url, false)
        }
    }

    override fun playListenVideo(vid: String, url: String) {
        XLog.d(
            TAG,
            "playListenVideo -> vid=" + vid + ",url=" + url
        )
        // Inside the coroutine, the main teacher and courseware videos are stopped before the
        // transfer clip is loaded with autoplay on.
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            pauseMainTeacherVideo()
            mLivePlayerManager.setTransferVideoResource(vid, url, true)
        }
        // This runs on the calling thread right after launch, so the status listener can see 2
        // before the coroutine has loaded the clip.
        mLiveStatusChangeListener?.updateLiveStatus(2)
    }

    override fun readyAppear() {
        // The call is skipped when the view holder returns no speaker platform.
        mViewHolder.getSpeakerPlatformViewHolder()?.showRealChild(mILiveCourse.getDataWrapper().liveCourseInfoDto.studyNickname, "", -1)
    }

    override fun hideAppear() {
        mViewHolder.getSpeakerPlatformViewHolder()?.hideRealChild(-1)
    }

    /**
     * Sends the user's uid, the roomId, the sessionId and the question id to the repository on IO.
     * Failures are only logged.
     */
    override fun cleanQuestion(qid: Int, sessionId: Int) {
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(TAG, "error -> message = " + t.message)
        }) {
            CourseDataRepo.instance.questionAgainClean(
                UserConstants.userInfo.uid,
                mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                sessionId,
                qid
            );
        }
    }

    /**
     * Order: report status 2, store the record read later by onInteractPlayerComplete, stop the AI
     * stream synchronously, load the interact video in the background, then cancel recognition
     * without waiting for the load.
     */
    override fun playOfflineAIVideo(vid: String, url: String) {
        mLiveStatusChangeListener?.updateLiveStatus(2)
        mInteractRecord.vid = vid
        mInteractRecord.url = url
        mLivePlayerManager.stopPullAIStream()
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.setInteractVideoResource(vid, url, true)
        }
        mLiveCourseRecognizeActionManager.cancel()
    }

    /**
     * Unlike the other play methods, this one does not report a live status change.
     */
    override fun playSalutationVideo(url: String) {
        XLog.d(TAG, "playSalutationVideo -> url = " + url)

        mLivePlayerManager.stopPullAIStream()

        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.setRollCallVideoResource("", url, true)
        }
        mLiveCourseRecognizeActionManager.cancel()
    }

    /**
     * The request is stored in mRollCallRecord before loading, and the AI stream is stopped before
     * the roll-call player starts.
     */
    override fun playRollCallVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int) {
        XLog.d(
            TAG,
            "playRollCallVideo -> url = " + url
        )
        mLiveStatusChangeListener?.updateLiveStatus(2)
        mRollCallRecord.vid = vid
        mRollCallRecord.url = url
        mRollCallRecord.seekTime = seekTime
        mRollCallRecord.prompt = prompt
        mRollCallRecord.questionId = questionId
        mRollCallRecord.type = 2
        mLivePlayerManager.stopPullAIStream()
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.setRollCallVideoResource(vid, url, true)
        }
        mLiveCourseRecognizeActionManager.cancel()
    }

    /**
     * The pull listener goes straight to the player manager, so stream events go to that listener
     * and not through currentListener.
     */
    override fun playPromptVideo(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener) {
        mLiveStatusChangeListener?.updateLiveStatus(2)

        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.startPullAIStream(requestId, iAIStreamPlayerPullListener)
        }
        mLiveCourseRecognizeActionManager.cancel()
    }

    override suspend fun getInteractPlayerDuring(): Long {

        return mLivePlayerManager.getInteractPlayerDuring()

    }

    override suspend fun getInteractPlayerPosition(): Long {

        return mLivePlayerManager.getInteractPlayerPosition()

    }

    /**
     * Stopping happens inside an IO coroutine, while the play methods call stopPullAIStream
     * synchronously.
     */
    override fun stopPromptVideo() {
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            XLog.d(
                TAG,
                "error -> message = " + t.message
            )
        }) {
            mLivePlayerManager.stopPullAIStream()
        }
    }

    /**
     * When recordDto, the current session or its body is null, the seek and resource setup are
     * skipped. The status still becomes 1, the main players are readied and switched to the
     * teacher, and recognition is cancelled. The seek is issued before the teacher and courseware
     * URLs are set.
     */
    override suspend fun playMainTeacherVideo(recordDto: LiveCourseLiveRecordDto?) {
        if (recordDto != null) {
            val mainVideoSeekTime = recordDto.getMainPlayTime()
            XLog.d(
                TAG,
                "playMainTeacherVideo -> seekTime=" + mainVideoSeekTime
            )
            val currentSession = mILiveCourse.getDataWrapper().currentSession
            currentSession?.let {
                val sessionBody = it.sessionBody
                sessionBody?.let { sessionBody ->
                    mLivePlayerManager.seekToPositionMainVideo(mainVideoSeekTime)
                    mLivePlayerManager.setTeacherVideoResource("", sessionBody.teacherVideoUrl, true)
                    mLivePlayerManager.setCoursewareVideoResource("", sessionBody.coursewareVideoUrl, true)
                }
            }
        }
        mLiveStatusChangeListener?.updateLiveStatus(1)
        mLivePlayerManager.readyCourseWareAndTeacherVideo()
        mLivePlayerManager.changeToTeacherVideo()
        mLiveCourseRecognizeActionManager.cancel()
    }

    /**
     * Autoplay on the main player is turned off before the seek, so this call only moves the
     * position.
     */
    override suspend fun seekMainTeacherVideo(seekTime: Long) {
        mLivePlayerManager.setMainPlayerAutoPlay(false)
        mLivePlayerManager.seekToPositionMainVideo(seekTime)
    }

    /**
     * Stops both the teacher and courseware players and reports status 2. playListenVideo calls
     * this inside its coroutine.
     */
    override fun pauseMainTeacherVideo() {
        mLivePlayerManager.stopTeacherVideo()
        mLivePlayerManager.stopCoursewareVideo()
        mLiveStatusChangeListener?.updateLiveStatus(2)
    }

    /**
     * Starts recognition with the detector settings. Outcomes come back through the recognize
     * listener set in init, not through a return value.
     */
    override fun audioDetector(audioDetectorInfoModel: AudioDetectorInfoModel, liveInfo: ReportLiveInfo) {
        mLiveCourseRecognizeActionManager.startRecognizeAudio(audioDetectorInfoModel)
    }

    override fun audioSpeechEvaluator(
        evaluationAudioPath: String,
        evaluationTime: Double,
        evaluationAnswer: String,
        questionId: Int,
        courseId: Int,
        lang: Int,
        speechListener: SpeechManager.SpeechListener
    ) {
        // Evaluation runs through the SpeechManager singleton, and results go to the given
        // speechListener rather than currentListener.
        SpeechManager.instance
            .speech(evaluationAnswer, evaluationTime, questionId, courseId, lang, speechListener)

    }

    /**
     * Computed again on every access, so no listener reference is cached. Example: status 2 with
     * no extra listener set gives null, and the callback is dropped.
     */
    private val currentListener: LiveCourseLiveActionListener?
        get() {
            return when (mActionStatus) {
                LIVE_ACTION_STATUS_COMMON -> {
                    mQuestionLiveActionListener
                }
                LIVE_ACTION_STATUS_EXTRA_SALUTATION -> {
                    mSalutationLiveActionListener
                }
                else -> {
                    mQuestionLiveActionListener
                }
            }
        }

    /**
     * Maps the flag to the view holder's showMic or closeMic.
     */
    private fun showUserMic(show: Boolean) {
        if (show) {
            mViewHolder.showMic()
        } else {
            mViewHolder.closeMic()
        }

    }

    /**
     * Read from the data wrapper on each access, so it reflects the wrapper's current course info.
     */
    override val roomId: String?
        get() = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId

    override fun setAIStreamFinished() {
        mLivePlayerManager.setAIStreamFinished()
    }

    override fun openMic(open: Boolean) {
        showUserMic(open)
    }

    /**
     * Posts a heartbeat event holding the main video position, read on the main dispatcher. The
     * open flag is only logged.
     */
    override fun appearAndOpenMic(open: Boolean) {

        XLog.d(TAG, "appearAndOpenMic " + open)
        mLifecycleScope.launch(Dispatchers.Main) {
            EventBus.getDefault()
                .post(LiveCourseLooperHeartbeatEvent().apply {
                    currentMainVideoPosition = mLivePlayerManager.getMainVideoPosition()
                })
        }


    }

    override fun getILiveCourseLocalVideoActionManager(): ILiveCourseLocalVideoActionManager {
        return mILiveCourseLocalVideoActionManager
    }

    override fun getILiveRecognizeActionManager(): ILiveCourseRecognizeActionManager {
        return mLiveCourseRecognizeActionManager
    }

    /**
     * Cancels recognition. The player manager and the listeners are left as they are.
     */
    override fun onDestroy() {
        mLiveCourseRecognizeActionManager.cancel()
    }

    override fun setLiveStatusChangeListener(listener: ILiveStatusChangeListener) {
        mLiveStatusChangeListener = listener
    }


    /**
     * Values for mActionStatus, read by currentListener.
     */
    companion object {
        const val LIVE_ACTION_STATUS_COMMON = 1

        const val LIVE_ACTION_STATUS_EXTRA_SALUTATION = 2

    }


    /**
     * This implementation has no right-answer count and returns null.
     */
    override fun getLiveRightAnsCount(): Int? {
        return null
    }

    /**
     * Reports live mode unconditionally.
     */
    override fun isLive(): Boolean {
        return true
    }

}
