package com.ixtavan.syrabex.course.ui

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.LottiePlayListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.blankj.utilcode.util.PermissionUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    lateinit var phaseBinding: ActivityPhaseBinding
    lateinit var phaseViewModel: PhaseViewModel

    var poemPlayer: AliyunVodPlayerView? = null

    //上下阶段需要恢复的场景
    private var recoveryMode = 0

    var currentQuestionView: BaseQuestionView? = null

    /**
     * This id is sent with every question report. It defaults to 1.
     */
    var cTableId = 1

    /**
     * Suspends until the permission outcome is known and returns true only when it is granted. If
     * the permission is already held, it resumes at once and hides the prompt. Otherwise it shows
     * the prompt and stays suspended until the user taps the confirm button and the system
     * callback reports granted or denied.
     */
    @SuppressLint("CheckResult")
    private suspend fun requestPermissionForSession(permission: String): Boolean =
        suspendCoroutine { cont ->
            XLog.d(getTAG(), "requestPermissionForSession $permission")
            val checkSelfPermission = ContextCompat.checkSelfPermission(this, permission)
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                XLog.d(getTAG(), "have permission $permission")
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                cont.resume(true)
            } else {
                XLog.d(getTAG(), "don't have permission $permission")
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
                phaseBinding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                    // The prompt is hidden before the system dialog is requested, so the two never
                    // show together.
                    phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                    PermissionUtils.permission(permission).callback(object :
                        PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            cont.resume(true)
                        }

                        override fun onDenied() {
                            cont.resume(false)
                        }
                    }).request()
                }
            }
        }

    /**
     * It starts as an empty Session. needToPlay reads its sessionType and isJump, so those values
     * come from this default until it is replaced.
     */
    var currentSession: Session = Session()

    override fun onQuestionStart() {
        XLog.d(getTAG(), "onQuestionStart")
    }

    override fun onQuestionStart(question: Question, session: Session) {
        val data = question.qname
        val sessionId = session.sessionId
        val questionId = question.questionId
        val questionTypeName = question.qTypeName
        XLog.d(
            getTAG(),
            "onQuestionStart -> $data : questionId=$questionId,sessionId=$sessionId,questionTypeName=$questionTypeName"
        )
    }

    /**
     * With recoveryMode 1, a finished question goes to the record result instead of advancing to
     * the next one. When the session has a video, the back button is hidden first.
     */
    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        XLog.d(getTAG(), "onQuestionFinished $qId $qType $star $data $recoveryMode")
        if (phaseViewModel.checkHasVideoInSession()) {
            needBackBtn(false)
        }
        if (recoveryMode == 1) {
            phaseViewModel.gotoRecordResult()
        } else {
            phaseViewModel.next()
        }
    }

    /**
     * The branches are checked in order and the first match wins, so reordering them changes the
     * result. A post time of -1 means the regulation gives none. For example, old 3000 and new
     * 3000 with a valid question position means no replay is needed.
     */
    fun needToPlay(oldPostTime: Long): Boolean {
        var postTime = QRegulationManager.getPostTime(
            currentQuestionView?.questionRegulation
        )
        when {
            // An unchanged post time at a real question position means playback for it has already
            // happened.
            oldPostTime != -1L && postTime != -1L && oldPostTime == postTime && phaseViewModel.currentQuestionPosition != -1 -> {
                XLog.d(getTAG(), "DON'T NEED 1")
                return false
            }
            oldPostTime == -1L && postTime == -1L -> {
                XLog.d(getTAG(), "DON'T NEED 2")
                return false
            }
            poemPlayer?.isPlaying == true -> {
                XLog.d(getTAG(), "DON'T NEED 3")
                return false
            }
            phaseViewModel.playState.value?.playState == 6 && phaseViewModel.playState.value?.sessionId == phaseViewModel.currentQuestionState.value?.currentSession?.sessionId -> {
                XLog.d(getTAG(), "DON'T NEED 4")
                return false
            }
            // Once everything is over, it plays unless the current session is marked with isJump
            // 1, even though the log line reads like a refusal.
            phaseViewModel.allOver.value == true -> {
                XLog.d(getTAG(), "DON'T NEED 5")

                return currentSession.sessionBody.isJump != 1
            }
            currentSession.sessionType == 13 -> {
                XLog.d(getTAG(), "DON'T NEED 6")
                return false
            }
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionType == 3 -> {
                XLog.d(getTAG(), "DON'T NEED 7")
                return false
            }
            !phaseViewModel.checkHasVideoInSession() -> {
                XLog.d(getTAG(), "DON'T NEED 8")
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun questionReport(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String,
        audioFileName: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        voiceInfo: MutableList<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        // The report runs on the IO dispatcher and is cancelled with the activity's lifecycle. Any
        // exception is only logged, so a failed report never reaches the user or stops the flow.
        lifecycleScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, throwable ->
                        XLog.d(getTAG(), "questionReport $throwable")
                    }
        ) {
            phaseViewModel.reportQuestion(
                sessionId, uid, questionId,
                // both negative variants are reported as type 525
                if (qTypeId == -526 || qTypeId == -525) {
                    525
                } else {
                    qTypeId
                },
                stoneVal,
                xmlTojsonResult,
                audioFileName,
                requestId,
                score,
                learnDuration,
                phaseViewModel.phaseInfo.id,
                cTableId,
                voiceInfo,
                questionStatModel
            )
        }
    }

    override fun setRootViewBg(drawable: Drawable) {
        XLog.d(getTAG(), "setRootViewBg")
    }

    override fun setRootViewBg(resId: Int) {
        phaseBinding.questionContainer.setBackgroundResource(resId)
    }

    override fun setRootViewBgWithColor(color: Int) {
        phaseBinding.questionContainer.setBackgroundColor(color)
    }

    override fun getRecoveryMode(): Int {
        return recoveryMode
    }

    /**
     * No animation is played here. A non-null listener gets its end callback right away, so
     * callers waiting on it carry on. A null listener gets nothing.
     */
    override fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener?) {
        listener?.onAnimationEnd()
    }

    lateinit var mCourseInfoDto: CourseInfoDto

    override fun getCourseId(): Int {
        return phaseViewModel.courseId
    }

    override fun getFileOpusId(): Int {
        TODO("Not yet implemented")
    }

    override fun getNextQuestionV3(id: Int): Question {
        return phaseViewModel.getNextQuestion(id)
    }
    override fun setLastTempBackgroundV3(question: Question, needAnim: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * This throws UninitializedPropertyAccessException if mCourseInfoDto was never assigned.
     */
    override fun getCourseInfoDto(): CourseInfoDto {
        return mCourseInfoDto
    }
}
