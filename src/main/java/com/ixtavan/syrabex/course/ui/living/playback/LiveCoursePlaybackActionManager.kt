/*
 * Turns playback requests into calls on LivePlaybackPlayerManager and relays player and
 * recognition events back to one outer listener. Each play method sends an array of VideoType
 * entries and a seek offset to livePlayerManager.start. Pause, resume, seek, stop and progress
 * calls are passed straight through. Callbacks from both the player manager and the
 * speech-recognition manager arrive at the single relay object mLiveActionListener. That relay
 * forwards each one to whichever LiveCoursePlaybackActionListener was set last, so events that
 * arrive while none is set are dropped. onDestroy releases the players for every type number used
 * here.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlaybackPlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.ILiveStatusChangeListener
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseQuestionVideoAction
import com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseLocalVideoActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.eclipse.jetty.util.ConcurrentHashSet

class LiveCoursePlaybackActionManager(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourse: ILiveCoursePlayback,
    private val livePlayerManager: LivePlaybackPlayerManager,
    private val viewHolder: ILiveCourseViewHolder,
) : ILivePlaybackAction {

    /**
     * Taken from the runtime class's simple name, so a subclass would log under its own name; used
     * as the XLog tag.
     */
    private val TAG = javaClass.simpleName

    private val mContext: Context
    private val mLifecycleScope: LifecycleCoroutineScope
    private val mILiveCourse: ILiveCoursePlayback

    /**
     * Target for every relayed event; each relay call uses ?. so a null value discards the event
     * rather than throwing.
     */
    private var mPlaybackPlayerListener: LiveCoursePlaybackActionListener? = null
    private var mLiveStatusChangeListener: ILiveStatusChangeListener? = null

    /**
     * One object receives events from two sources, the player manager and the recognition manager.
     * The transfer, interact and roll-call overrides run the interface's default body through
     * super before forwarding. The user media and recognition overrides forward only.
     */
    private val mLiveActionListener = object :LiveCoursePlaybackActionListener{
        override fun onTransferPlayerComplete() {
            super.onTransferPlayerComplete()
            mPlaybackPlayerListener?.onTransferPlayerComplete()
        }

        override fun onTransferPlayerError() {
            super.onTransferPlayerError()
            mPlaybackPlayerListener?.onTransferPlayerError()
        }

        override fun onInteractPlayerComplete(vid: String, url: String) {
            super.onInteractPlayerComplete(vid, url)
            mPlaybackPlayerListener?.onInteractPlayerComplete(vid, url)
        }

        override fun onUserVideoCompletion(url: String) {
            mPlaybackPlayerListener?.onUserVideoCompletion(url)
        }

        override fun onUserAudioCompletion(url: String) {
            mPlaybackPlayerListener?.onUserAudioCompletion(url)
        }

        override fun onUserVideoError(url: String, error: Int) {
            mPlaybackPlayerListener?.onUserVideoError(url, error)
        }

        override fun onUserAudioError(url: String, error: Int) {
            mPlaybackPlayerListener?.onUserAudioError(url, error)
        }

        override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
            mPlaybackPlayerListener?.onSuccess(recognizeEntity)
        }

        override fun onError(
            errorCode: Int,
            errorMsg: String,
            recognizeEntity: LiveCourseRecognizeActionDataEntity,
        ) {
            mPlaybackPlayerListener?.onError(errorCode, errorMsg, recognizeEntity)
        }

        override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
            mPlaybackPlayerListener?.onSilent(recognizeEntity)
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray) {
            mPlaybackPlayerListener?.onVolumeChanged(volume, data)
        }

        override fun onInteractPlayerError(
            url: String,
            errorInfo: LivePlayerErrorInfo,
        ) {
            super.onInteractPlayerError(url, errorInfo)
            mPlaybackPlayerListener?.onInteractPlayerError(url, errorInfo)
        }

        override fun onRollCallPlayerComplete() {
            super.onRollCallPlayerComplete()
            mPlaybackPlayerListener?.onRollCallPlayerComplete()
        }

        override fun onRollCallPlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
            super.onRollCallPlayerError(mUrl, errorInfo)
            mPlaybackPlayerListener?.onRollCallPlayerError(mUrl, errorInfo)
        }

        override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
            mPlaybackPlayerListener?.onRecognizing(recognizeEntity)
        }
    }
    /**
     * Assigned once in init and returned unchanged by getILiveRecognizeActionManager, so callers
     * and this class share the same recognizer.
     */
    private val mLiveCourseRecognizeActionManager: ILiveCourseRecognizeActionManager


    init {
        mContext = context
        mLifecycleScope = lifecycleScope
        mILiveCourse = liveCourse

        // Kotlin runs property initializers and init blocks in declaration order.
        // mLiveActionListener is already built here only because it is declared above this block;
        // moving it below would pass an uninitialized value.
        livePlayerManager.setLiveCourseLiveActionListener(mLiveActionListener)

        // apply registers the relay before the instance is stored, so no recognition callback can
        // be emitted to an unset listener.
        mLiveCourseRecognizeActionManager = LiveCourseRecognizeActionManager(context).apply {
            setRecognizeListener(mLiveActionListener)
        }
    }

    override fun setLiveStatusChangeListener(listener: ILiveStatusChangeListener) {
        mLiveStatusChangeListener = listener
    }

    override fun setLiveActionListener(listener: LiveCourseLiveActionListener?) {

    }

    override fun setLiveActionExtraListener(listener: LiveCourseLiveActionListener?) {

    }

    /**
     * Replacing the listener redirects all later relayed events at once; passing null silences
     * them.
     */
    override fun setLiveCoursePlaybackActionListener(listener: LiveCoursePlaybackActionListener?) {
        mPlaybackPlayerListener = listener
    }

    /**
     * Both entries go in one start call and share the same seek offset; for example, seekTime 1500
     * starts type 5 and type 6 at 1500. Only the URLs and seekTime reach the player.
     */
    override suspend fun playUserVideoAndAudio(vid: String, videoUrl: String, audioUrl: String, seekTime: Long, prompt: String, questionId: Int) {
        livePlayerManager.start(arrayOf(VideoType(5,videoUrl),VideoType(
            6,audioUrl)),seekTime)
    }

    /**
     * Same path as playUserVideoAndAudio, but with only the type-5 entry.
     */
    override suspend fun playUserVideo(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int) {
        livePlayerManager.start(arrayOf(VideoType(5,videoUrl)),seekTime)
    }

    /**
     * Single type-4 entry, resumed from seekTime.
     */
    override suspend fun playPlaybackInteract(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int) {
        livePlayerManager.start(arrayOf(VideoType(4,videoUrl)),seekTime)
    }

    override suspend fun playPlaybackTransfer(
        vid: String,
        videoUrl: String,
        seekTime: Long,
        prompt: String,
        questionId: Int,
    ) {
        // Single type-3 entry, started at seekTime; the other parameters do not reach the player.
        livePlayerManager.start(arrayOf(VideoType(3,videoUrl)),seekTime)
    }

    override suspend fun playPlaybackRollcall(
        vid: String,
        videoUrl: String,
        seekTime: Long,
        prompt: String,
        questionId: Int,
    ) {
        // Single type-2 entry; compare playRollCallVideo, which uses the same type but a different
        // start call.
        livePlayerManager.start(arrayOf(VideoType(2,videoUrl)),seekTime)
    }

    override fun playListenVideo(vid: String, url: String) {
    }

    override fun playOfflineAIVideo(vid: String, url: String) {
    }

    override fun playPromptVideo(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener) {
    }

    override fun stopPromptVideo() {
    }

    override fun playSalutationVideo(url: String) {
    }

    override fun preparedSalutationVideo(url: String) {
    }

    override fun preparedRollCallVideo(
        vid: String,
        url: String,
        seekTime: Long,
        prompt: String,
        questionId: Int,
    ) {
    }

    override fun preparedListenVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int) {
    }

    /**
     * This method is not suspend. It launches on Main in the lifecycle scope and returns before
     * start runs, and the launch is cancelled if that lifecycle is destroyed. It ignores seekTime,
     * always passes 0, and adds a third argument, true, that the other play methods leave out.
     */
    override fun playRollCallVideo(vid: String, url: String, seekTime: Long, prompt: String, questionId: Int) {
        mLifecycleScope.launch(Dispatchers.Main) {
            livePlayerManager.start(arrayOf(VideoType(2, url)), 0,true)
        }
    }

    override suspend fun getInteractPlayerPosition(): Long {
        return 0L
    }

    override suspend fun getInteractPlayerDuring(): Long {
        return 0L
    }

    /**
     * The spread operator passes the caller's types on as separate varargs; the returned position
     * comes from the manager unchanged.
     */
    override fun getProgress(vararg videoType: VideoType): Long {
        return livePlayerManager.getCurrentPosition(*videoType)
    }

    override fun getPlayerStatus(): Int {
        return livePlayerManager.getStatus()
    }

    /**
     * The array is logged through toList() because an Array's own toString prints its identity,
     * not its entries.
     */
    override fun seekToPosition(videoType:Array<VideoType>, seekTime: Long) {
        XLog.d(TAG,"seekToPosition videoType:${videoType.toList()} seekTime:${seekTime}")
        livePlayerManager.seek(videoType, seekTime)
    }

    override suspend fun seekMainTeacherVideo(seekTime: Long) {

    }

    override suspend fun playMainTeacherVideo(record: LiveCourseLiveRecordDto?) {

    }

    /**
     * Pauses through the manager's dedicated teacher-video call, not the vararg pause below.
     */
    override fun pauseMainTeacherVideo() {
        livePlayerManager.pauseTeacherVideo()
    }

    /**
     * The no-argument overloads act on whatever the manager treats as its default set; the vararg
     * overloads name specific types.
     */
    override fun resume() {
        XLog.d(TAG,"resume")
        livePlayerManager.resume()
    }

    override fun resume(vararg videoType: VideoType) {
        // Converted to a list for readable logging, as in seekToPosition.
        XLog.d(TAG,"resume videoType:${videoType.toList()}")
        livePlayerManager.resume(*videoType)
    }

    override fun pause() {
        XLog.d(TAG,"pause")
        livePlayerManager.pause()
    }

    override fun pause(vararg videoType: VideoType) {
        XLog.d(TAG,"pause videoType:${videoType.toList()}")
        livePlayerManager.pause(*videoType)
    }

    override fun stop() {
        XLog.d(TAG,"stop")
        livePlayerManager.stop()
    }

    /**
     * Unlike the other overloads, this one does not log.
     */
    override fun stop(vararg videoType: VideoType) {
        livePlayerManager.stop(*videoType)
    }

    /**
     * Read again on every access from the course's data wrapper, so it follows later changes to
     * liveCourseInfoDto and is null whenever that roomId is null.
     */
    override val roomId: String?
        get() = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId

    /**
     * Returns whatever set the manager hands back, so its contents track the manager's own
     * bookkeeping of player types.
     */
    override fun getLivePlayerList(): ConcurrentHashSet<Int> {
        return livePlayerManager.getLivePlayerList()
    }

    /**
     * A new anonymous instance is built on each call; none of its four push methods act in
     * playback.
     */
    override fun getILiveCourseLocalVideoActionManager(): ILiveCourseLocalVideoActionManager {
        return object :ILiveCourseLocalVideoActionManager{
            override suspend fun startPushUserStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {

            }

            override suspend fun stopPushUserStream() {

            }

            override suspend fun startPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {

            }

            override suspend fun stopPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {

            }

        }
    }

    override fun getILiveRecognizeActionManager(): ILiveCourseRecognizeActionManager {
        return mLiveCourseRecognizeActionManager
    }

    override fun isLive(): Boolean {
        return  false
    }

    override fun readyAppear() {

    }

    override fun appearAndOpenMic(isOpenMic: Boolean) {

    }

    override fun openMic(isOpenMic: Boolean) {

    }

    override fun cleanQuestion(qid: Int, sessionId: Int) {

    }

    override fun setAIStreamFinished() {

    }

    override fun audioDetector(audioDetectorInfoModel: AudioDetectorInfoModel, liveInfo: ReportLiveInfo) {

    }

    override fun getLiveRightAnsCount(): Int? {
        return 0
    }

    override fun hideAppear() {

    }

    override fun cancelRollcallVideo() {
    }

    override fun cancelInteractVideo() {
    }

    /**
     * Destroys types 0 through 6. This covers every type number the play methods here pass to
     * start (2 to 6), plus 0 and 1, so no player started by this class is left open.
     */
    override fun onDestroy() {
        livePlayerManager.destroy(VideoType(2), VideoType(0), VideoType(1),
            VideoType(3),VideoType(4),VideoType(5),VideoType(6)
        )
    }

    /**
     * Only getCurrentPosition is overridden. It reads the manager's main-video position, so
     * question logic sees playback time instead of an interact-player time; the rest comes from
     * LiveCourseQuestionVideoAction.
     */
    private var questionVideoAction: IQuestionVideoAction = object :LiveCourseQuestionVideoAction(){
        override suspend fun getCurrentPosition(): Long {
            return livePlayerManager.getMainVideoPosition()
        }
    }

    /**
     * Returns the same instance on every call, so any state it holds is shared by all callers.
     */
    override fun getIQuestionVideoAction(): IQuestionVideoAction {
        return questionVideoAction
    }

}
