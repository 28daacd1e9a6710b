package com.ixtavan.syrabex.course.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.PermissionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    lateinit var phaseBinding: ActivityPhaseBinding
    private lateinit var commonBack: IncludeBackCourseBinding

    lateinit var phaseViewModel: PhaseViewModel

    var currentSession: Session = Session()
    var currentQuestion: Question = Question()

    var currentQuestionView: BaseQuestionView? = null

    var permissionDialog: BaseDialog? = null

    var poemPlayer: AliyunVodPlayerView? = null

    var recoveryMode = 0 // 非恢复模式

    var courseNameForReport = "" // 用于meta上报

    private var learnStartTime = 0L

    // 播放题目转场的退出动画，动画结束或取消后返回 true
    private suspend fun showTransferExitAnim(): Boolean = suspendCoroutine { continuation ->
        val questionTransferAnimLottieView = phaseBinding.questionTransferAnimLottieView
        // The image folder must be set before the composition is applied, or the frames' bitmaps
        // are not found.
        questionTransferAnimLottieView.imageAssetsFolder = "lottie/question_transfer/exit/images"
        // The third argument is Lottie's cache key, so the composition is cached under its asset
        // path.
        LottieCompositionFactory.fromAsset(
            this,
            "lottie/question_transfer/exit/data.json",
            "lottie/question_transfer/exit/data.json"
        ).addListener {
            questionTransferAnimLottieView.setComposition(it)
            questionTransferAnimLottieView.playAnimation()
        }
        questionTransferAnimLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The animation is paused as soon as it starts and resumed through lifecycleScope,
                // so resumption only runs while that scope is active. Failures inside it are
                // logged instead of crashing.
                phaseBinding.questionTransferAnimLottieView.pauseAnimation()
                lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "showTransferExitAnim error ${throwable.message}")
                }) {
                    phaseBinding.questionTransferAnimLottieView.resumeAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // A cancelled animation also counts as finished, so callers proceed the same way
                // in both cases.
                phaseBinding.questionTransferAnimLottieView.removeAllAnimatorListeners()
                continuation.resume(true)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                XLog.d(TAG, "showTransferExitAnim onAnimationEnd")
                // Listeners are removed before resuming so a second callback cannot resume the
                // same continuation again. Android fires onAnimationEnd after onAnimationCancel,
                // and resuming twice would throw.
                phaseBinding.questionTransferAnimLottieView.removeAllAnimatorListeners()
                continuation.resume(true)
            }
        })
    }

    override fun needBackBtn(need: Boolean) {
        commonBack.commonBack.visibility = if (need) View.VISIBLE else View.GONE
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto {
        TODO("Not yet implemented")
    }

    //当锦囊飞走之后，notice可点的时候围绕着题目做一系列操作
    private fun doGoneWhenMagicLottieFinished() {
        XLog.d(TAG, "doGoneWhenMagicLottieFinished")
        poemPlayer?.setUseController(true)
        currentQuestionView?.transferAnim(isEnter = false, object : IAnimListener {
            override fun onAnimEnd() {
                // With a surprise, the view is hidden only once the notice layout has attached.
                // Without one, it is hidden at once after resetting the root background.
                if (currentQuestionView?.hasSurprise == true) {
                    phaseBinding.surpriseNoticeLayout.attachedTo(currentQuestionView) {
                        currentQuestionView?.visibility = View.GONE
                    }
                } else {
                    this@PhaseActivity.setRootViewBgWithColor(0)
                    currentQuestionView?.visibility = View.GONE
                }
                //答题完成
                onQuestionFinished(
                    currentQuestion.questionId,
                    currentQuestion.qTypeId,
                    0,
                    null
                )
            }

            override fun onAnimStart() {

            }
        })
    }

    override fun requestPermissionForQuestion(
        qType: Int,
        questionId: Int,
        permission: String,
    ): Boolean {
        XLog.d(TAG, "requestPermissionForQuestion $qType  $questionId  $permission")
        // Returns true only when the permission is already held. Otherwise the in-page prompt is
        // shown and false is returned, and a later grant arrives through cameraPermissionGranted
        // or recordPermissionGranted.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            XLog.d(TAG, "have permission $permission")
            phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
            return true
        } else {
            XLog.d(TAG, "don't have permission $permission")
            phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
            // Each call replaces the click listener, so only the most recently requested
            // permission is asked for.
            phaseBinding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                phaseBinding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                PermissionUtils.permission(permission)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            when (permission) {
                                Manifest.permission.CAMERA -> {
                                    currentQuestionView?.cameraPermissionGranted()
                                }
                                Manifest.permission.RECORD_AUDIO -> {
                                    currentQuestionView?.recordPermissionGranted()
                                }
                            }
                        }

                        override fun onDenied() {
                            // Only a denied RECORD_AUDIO opens the settings dialog. A denied
                            // CAMERA request gets no follow-up here.
                            when (permission) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    createPermissionDialog()
                                    permissionDialog?.show()
                                }
                            }
                        }
                    }).request()
            }
            return false
        }
    }

    fun createPermissionDialog() {
        permissionDialog = CommonDialog.Builder((this))
            .setTitle("录音权限被禁用")
            .setMessage("需要使用录音功能来进行语音录制 和测评请到\"设置-应用-毛豆爱学\"中打开麦克风权限")
            .setPositiveButton("知道了", object : Listener {
                override fun onClick() {
                    JumpPermissionUtil.jumpToBrandSetting(this@PhaseActivity)
                }
            })
            .setCancelable(false)
            .setClickDismiss(false)
            .create()
    }

    fun createQuestionViewAndInit(): Boolean {
        // The old view is removed even when the session is over, so nothing stale stays on screen.
        removeQuestionView()

        if (phaseViewModel.allOver.value == true) {
            XLog.d(TAG, "current session is over")
            return false
        }
        XLog.d(
            TAG,
            "sessionViewModel.currentQuestionState.value?.hasSurprise ${phaseViewModel.currentQuestionState.value?.hasSurprise}"
        )
        XLog.d(
            TAG,
            "isXiaoStaticPicbook ${phaseViewModel.currentQuestionState.value?.isXiazoStaticPicbook}"
        )
        // 强制创建的题目类型：-1 仅展示视频，-6 静态绘本，0 普通
        createQuestionView(
            phaseViewModel.currentQuestionState.value?.hasSurprise == 1,
            if (phaseViewModel.currentQuestionState.value?.isJustToShowVideo == true)
                -1
            else if (phaseViewModel.currentQuestionState.value?.isXiazoStaticPicbook == true)
                -6
            else
                0
        )

        // The result reflects only whether the player data is ready. The view is still added and
        // the UI refreshed when it is false.
        val dataReady = initPlayer()

        addQuestionViewNow()

        refreshUI()

        return dataReady
    }

    private fun showExitDialog() {
        CommonDialog.Builder((this))
            .setTitle("继续学习吗？")
            .setPositiveButton("继续学习", null)
            .setNegativeButton("以后再说", object : Listener {
                override fun onClick() {
                    XLog.d(TAG, "showExitDialog -> click to finish")
                    // The session is exited and the shared player released before either branch,
                    // so leaving by either path stops playback.
                    currentQuestionView?.exitSession()
                    MediaUtil.releasePlayer()
                    // In recovery mode the activity is not finished here and no quit event is
                    // reported.
                    if (recoveryMode == 1) {
                        phaseViewModel.gotoRecordResult()
                    } else {
                        ReportConstants.report("gx_course_quit_segment", mapOf(
                            "course" to courseNameForReport,
                            "segment" to currentSession.sessionTypeName,
                            "subject_number" to (phaseViewModel.getCurrentQuestionPosition() + 1),
                            "time" to ((System.currentTimeMillis() - learnStartTime) / 1000),
                        ))
                        VolcReportConstants.onEvent("yd_course_quit_segment")
                            .addParam("course", courseNameForReport)
                            .addParam("segment", currentSession.sessionTypeName)
                            .addParam("subject_number", (phaseViewModel.getCurrentQuestionPosition() + 1))
                            .addParam("time", ((System.currentTimeMillis() - learnStartTime) / 1000))
                            .report()
                        this@PhaseActivity.finish()
                    }
                }

            })
            .show()
    }

    private fun addQuestionViewNow() {
        // The add delay comes from the question's regulation. With no current view, a null
        // regulation is passed through.
        addQuestionView(QRegulationManager.getPostTime(currentQuestionView?.questionRegulation))
    }
}
