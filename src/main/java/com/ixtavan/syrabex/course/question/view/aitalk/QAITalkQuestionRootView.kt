/*
 * Runs an AI talk question inside a live course: the view stays hidden until shown and embeds, at
 * full size, the view of a talk manager fetched from the service registry. onPrepare sets up the
 * talk environment and registers an event listener that reports errors and collects each finished
 * scene into a content model. It also supplies a completion callback that scores the dialogs.
 * showQuestion starts the manager, while pausing the activity or releasing the question releases
 * it. finishQuestion then passes the score to the listener's animation once.
 */
package com.ixtavan.syrabex.course.question.view.aitalk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.interfaces.Dialog
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.Review
import com.ixtavan.syrabex.course.question.interfaces.TaskInfo
import com.ixtavan.syrabex.course.question.interfaces.Video
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.user.UserConstants
import com.syrabex.platform.iAITalk.AITalkCallback
import com.syrabex.platform.iAITalk.AITalkConstants.SceneType
import com.syrabex.platform.iAITalk.AITalkEnv
import com.syrabex.platform.iAITalk.AITalkError
import com.syrabex.platform.iAITalk.Dialogs
import com.syrabex.platform.iAITalk.EventListener
import com.syrabex.platform.iAITalk.IAITalkManager
import com.syrabex.platform.iAITalk.ReviewDetail
import com.syrabex.platform.iAITalk.VideoDetail
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QAITalkQuestionRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : QBaseLiveQuestion(context, attrs) {


    /**
     * Kept hidden until showQuestion makes it visible, so the embedded talk view is not seen
     * before the manager starts.
     */
    init {
        visibility = View.GONE
        setBackgroundColor(Color.parseColor("#ff222222"))
    }

    /**
     * Assigned in initWithSessionAndQuestionV3, and onPrepare reads questionId and sceneGroupId
     * from it, so that init must run before onPrepare.
     */
    private lateinit var mData: BaseRegulation.RAITalk
    private var mSession: Session? = null
    private val mAITalkManager: IAITalkManager? = ServiceManager.getInstance().getService(IAITalkManager::class.java, "service_ai_talk_manager")

    /**
     * Created from the stat model in onPrepare. Scene results are appended to its lists through
     * safe calls, so they are skipped while it is null.
     */
    private var mContent: ContentModel.AITalk? = null
    private var mRequestId: String = ""
    private val logger: ILogger = AITalkLogger()

    /**
     * Gives a per-user path under the app files dir, for example
     * files/live_course/AITalk/<userId>_detect.
     */
    private fun getAudioPath(): String {
        return AppConfig.getApplication().filesDir.absolutePath + File.separator + "live_course" + File.separator+"AITalk"+File.separator+
                UserConstants.userInfo.userId+ "_detect"
    }

    private fun getStartTime(): Long {
        return QRegulationManager.getPostTime(regulation)
    }

    /**
     * Shared by onActivityPause and releaseQuestion, so both paths free the manager the same way.
     */
    private fun innerRelease() {
        mAITalkManager?.release()
    }


    override fun getType(): Int {
        return 537

    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        mSession = session
        mData = regulation as BaseRegulation.RAITalk
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        // The live time is added only while the question is unfinished and the first-start flag is
        // set. A finished question reports just its id.
        if (!isFinished && isFirstStart.get()) {
            record.liveTime = getStartTime()
        }

        return record
    }


    override fun onActivityPause() {
        super.onActivityPause()
        innerRelease()
    }


    /**
     * The isFinished guard makes repeat calls no-ops, so the manager is cleared and the animation
     * shown at most once. The animation runs on the main dispatcher whichever thread calls this.
     */
    fun finishQuestion(selectErrorNumber: Int, questionStatModel: QuestionStatModel) {
        XLog.d(TAG, "finish question")
        if (isFinished) return
        isFinished = true
        mAITalkManager?.clear()

        lifecycleScope?.launch(Dispatchers.Main) {
            qListener?.showMagicStoneLottie(selectErrorNumber,"","","",100, 0L,
                true,
                false,
                ArrayList(),questionStatModel)
        }

    }

    /**
     * dialogCounts counts dialog scenes that had baseInfo. dialogSpeakCount counts those scenes in
     * which at least one round had user speech. Their difference is the mistake count.
     */
    private var dialogCounts = 0
    private var dialogSpeakCount = 0
    protected var isFinished = false
    override fun onPrepare() {
        super.onPrepare()
        XLog.d(TAG, "onPrepare")

        //初始化
        AITalkEnv.logger = logger
        // The logger and audio dir are set on the shared environment before init, so the manager
        // sees them from the start.
        AITalkEnv.audioDir = getAudioPath()
        // Builds the JSON by string template. A missing course table id, course id or session id
        // becomes 0, and a missing config gives appVerint "-1".
        val talkData = "{\"cTableId\":${qListener?.getCourseInfoDto()?.courseTableId ?: 0},\"courseId\":${qListener?.getCourseId() ?: 0},\"sessionId\":${mSession?.sessionId ?: 0},\"questionId\":${mData.questionId},\"appVerint\":\"${AITalkEnv.config?.appVerint ?: -1}\"}"
        val eventListener = object : EventListener{
            // Every error callback forwards its codes to the reporter together with this
            // question's id and type, plus one context entry such as logId, url or requestId.
            override fun onRecognizeError(logId: String, sentence: String, errorInfo: AITalkError) {
                qListener?.reporter?.monitorQuestionException(errorInfo.exceptionCode,errorInfo.errorCode,errorInfo.errorMsg,questionV3.questionId, questionV3.qTypeId,mapOf(
                    "logId" to logId,
                    "content" to sentence
                ))
            }

            override fun onVirtualManError(err: AITalkError, url: String) {
                qListener?.reporter?.monitorQuestionException(err.exceptionCode, err.errorCode,err.errorMsg,questionV3.questionId, questionV3.qTypeId,mapOf(
                    "url" to url
                ))
            }

            override fun onBackgroundError(err: AITalkError, url: String) {
                qListener?.reporter?.monitorQuestionException(err.exceptionCode, err.errorCode,err.errorMsg,questionV3.questionId, questionV3.qTypeId,mapOf(
                    "url" to url
                ))
            }

            override fun onSSEError(err: AITalkError, requestId: String) {
                qListener?.reporter?.monitorQuestionException(err.exceptionCode,err.errorCode,err.errorMsg,questionV3.questionId, questionV3.qTypeId,mapOf(
                    "requestId" to requestId
                ))
            }

            override fun onSSEPlayError(err: AITalkError) {
                qListener?.reporter?.monitorQuestionException(err.exceptionCode,err.errorCode,err.errorMsg,questionV3.questionId, questionV3.qTypeId, emptyMap())
            }

            // The data is cast with as?, so a payload of an unexpected class becomes null rather
            // than throwing.
            override fun onSceneFinish(scene: String, sceneIdx: Int, type: SceneType, data: Any?) {
                when(type) {
                    SceneType.Dialog -> {
                        val dialog = data as? Dialogs
                        dialog?.let {
                            // This return leaves onSceneFinish, so a dialog without baseInfo is
                            // neither counted nor recorded.
                            val baseInfo = it.baseInfo ?: return
                            dialogCounts ++
                            val tasks = it.rounds
                            var isSpeaked = false
                            val taskList = mutableListOf<TaskInfo>()
                            // Each round becomes a TaskInfo carrying its index and the scene
                            // index. One spoken round marks the whole dialog as spoken, so rounds
                            // with speech "" and "hi" count as spoken.
                            tasks.forEachIndexed { index, round ->
                                if (round.userSpeakContent.isNotEmpty()) isSpeaked = true
                                taskList.add(TaskInfo(round.requestId, index, sceneIdx))
                            }
                            if (isSpeaked) dialogSpeakCount ++
                            mContent?.dialogList?.addAll(taskList)
                            //对话场景
                            mContent?.dialogSceneList?.add(Dialog(baseInfo.openningRequestId,
                                scene,
                                baseInfo.duration,
                                baseInfo.maxInteraction,
                                sceneIdx
                            ))

                        }
                    }
                    SceneType.Video -> {
                        val video = data as? VideoDetail
                        // A video scene is recorded even when its data is not a VideoDetail, with
                        // an empty url.
                        mContent?.videoList?.add(Video(video?.url ?: "",sceneIdx, scene))
                    }
                    else -> {
                        val review = data as? ReviewDetail
                        review?.let {
                           mContent?.reviewList?.add(Review(
                               review.requestId,
                               sceneIdx,
                               scene
                           ))
                            // The review is recorded first, and it is reported only when it
                            // carries an exception code.
                            if (review.exceptionCode != null) {
                                qListener?.reporter?.monitorQuestionException(
                                    review.exceptionCode!!,
                                    review.errorCode!!,
                                    review.errorMsg!!,
                                    questionV3.questionId,
                                    questionV3.qTypeId,
                                    mapOf(
                                        "requestId" to review.requestId
                                    )
                                )

                            }
                        }
                    }
                }
            }
        }
        // The init key joins course id, session id and question id with underscores. The callback
        // below runs when the whole scene group ends.
        mAITalkManager?.init(context, mData.sceneGroupId, object :
            AITalkCallback {
            override fun onFinish() {
               // 3 when every dialog got an answer, 2 when only some did, 1 when none did
               val result = when {
                    // An empty dialogList also gives 3, for example when no dialog produced
                    // rounds. With 4 dialogs and 1 spoken, the result is 2 and the mistake count
                    // is 3. With 4 dialogs and none spoken, the result is 1 and the mistake count
                    // is 4.
                    mContent?.dialogList.isNullOrEmpty() || dialogCounts == dialogSpeakCount -> 3
                    dialogSpeakCount != 0 -> 2
                    else -> 1
                }
                val mistakeCount = if (result == 3) 0 else dialogCounts - dialogSpeakCount
                statModel?.mistakeCount = mistakeCount
                statModel?.stoneVal = result
                statModel?.calculateScore = result
                mContent?.let {
                    statModel?.content = it
                }
                // Maps result 3, 2 and 1 to an error number of 0, 1 and 2 for the animation.
                finishQuestion(3 - result,statModel!!)
            }

            override fun onError() {
                // Errors are not handled here. They are posted to the question handler as message
                // 10011.
                questionHandler?.sendEmptyMessage(10011)
            }
        }, "${qListener?.getCourseId()}_${sessionV3.sessionId}_${questionV3.questionId}", talkData
            ,eventListener)
        // The stat model and content come from the regulation after the init call. The content is
        // requested with the same code that getType returns, and it takes the scene group id.
        statModel = mData.initStatModel
        mContent = statModel!!.newContent(537) as ContentModel.AITalk
        mContent?.sceneGroupId = mData.sceneGroupId
        // The manager's view fills this frame and is centered.
        val view = mAITalkManager?.getAITalkView()
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        addView(view, params)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        innerRelease()
    }

    override fun showQuestion() {
        super.showQuestion()
        visibility = View.VISIBLE
        // Clears the question state before the manager starts the talk.
        cleanQuestion()
        mAITalkManager?.start()
    }

    companion object {
        private const val TAG = "QAITalkQuestionRootView"
    }
}
