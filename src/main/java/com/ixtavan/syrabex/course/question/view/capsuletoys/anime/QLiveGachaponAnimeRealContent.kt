/*
 * Supplies the real content for the effect-based gachapon variant. startRealContent builds a
 * distinct recording key, stores its full url in the question's record content, asks the live
 * action's on-demand recorder to record, and shows the effect. When the effect listener fires, the
 * player starts the interact video with the feedback url. Both its completion and its error report
 * the same stat model to the bound manager.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.anime

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.IRealContentVideoListener
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponPlayer
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponRealContent
import com.ixtavan.syrabex.course.recording.OnDemandRecordingResult
import com.ixtavan.oss.OssConfig
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lottie动画实验中，真实内容，回放也录制
 */
class QLiveGachaponAnimeRealContent(
    private val player: QLiveGachaponPlayer,
    private val viewManager: QLiveGachaponAnimeViewManager,
    private val data: BaseRegulation.RLiveGachaponAnime,
    private val courseId: Int,
    private val liveAction: ILiveAction?,
    private val lifeScope: LifecycleCoroutineScope
) : IQLiveGachaponRealContent {
    /**
     * Null until bindManager; player callbacks that arrive earlier are dropped by the safe calls.
     */
    private var manager: IQLiveGachaponManager? = null
    // 原本的出题
    private val statModel = data.initStatModel
    var playJob: Job? = null

    init {
        player.setRealContentVideoListener(object : IRealContentVideoListener {
            override fun onInteractComplete(url: String) {
                manager?.onQuestionRealContentEnd(statModel)
            }

            override fun onInteractError(url: String, errorType: ErrorInfo) {
                manager?.onQuestionRealContentEnd(statModel)
            }
        })
        // The effect's callback argument is ignored; any effect end starts the interact video.
        viewManager.setEffectListener { _ ->
            player.startRealContentInteract(data.feedbackVideoOnlineUrl)
        }
    }

    /**
     * Null when the new content is not a Record. In that case no recording url is stored and
     * statModel.content is left as it was.
     */
    private val content = statModel.newContent(536) as? ContentModel.Record

    private fun getRecordingObjectKey(): String {
        // The millisecond timestamp makes each call's key distinct, so two starts for the same
        // user and question differ only in that suffix.
        return "live_student_question_video/client/${UserConstants.userInfo.userId}/$courseId/${data.questionId}_${System.currentTimeMillis()}.mp4"
    }

    override fun bindManager(manager: IQLiveGachaponManager) {
        this.manager = manager
    }

    override fun onGuideVideoEnd() {
    }

    override fun onGuideVideoError(url: String, errorInfo: ErrorInfo) {

    }

    override fun startRealContent() {
        // Runs on the IO dispatcher in the lifecycle scope; the handler only logs exceptions.
        playJob = lifeScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            Log.d("Lottie", "show effect error: ${exception.message}")
        }) {
            val videoKey = getRecordingObjectKey()
            val videoUrl = OssConfig.HOST + videoKey
            content?.videoUrl = videoUrl
            content?.let { statModel.content = it }
            // With no live action or recorder, recording is skipped but the effect is still shown;
            // the result callback only logs the url or the error message.
            liveAction?.onDemandRecordingManager?.startRecording(
                videoKey,
                5
            ) {
                XLog.d(
                    "AnimeGachapon", "recording result: ${
                        when (it) {
                            is OnDemandRecordingResult.Success -> {
                                it.url
                            }

                            is OnDemandRecordingResult.Error -> {
                                it.message
                            }
                        }
                    }"
                )
            }
            viewManager.showEffect(data.gashaponType)
        }
    }

    override fun onActivityResume() {
    }

    override fun onActivityPause() {
    }

    override fun release() {
        // Detaching both listeners stops this object from reacting to later effect or video
        // events.
        viewManager.setEffectListener(null)
        player.setRealContentVideoListener(null)
        playJob?.cancel()
        playJob = null

    }
}
