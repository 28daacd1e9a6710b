package com.ixtavan.syrabex.course.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PhaseActivity : BaseActivity(), IPermissionAction,
    ISessionAction, QuestionListener, IQuestionVideoAction,
    IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    var courseId: Int = 0

    var courseTitle: String = ""

    var comeInSessionTime: Long = 0

    var currentSession: Session = Session()

    lateinit var phaseBinding: ActivityPhaseBinding
    private lateinit var commonBack: IncludeBackCourseBinding
    lateinit var mCourseInfoDto: CourseInfoDto

    lateinit var phaseViewModel: PhaseViewModel

    private var phaseList: MutableList<PhaseInfo>? = null

    var poemPlayer: AliyunVodPlayerView? = null

    var currentQuestionView: BaseQuestionView? = null

    private fun reportAttendance() {
        // GlobalScope keeps the report running after the activity is destroyed; the handler only
        // logs failures, so a failed report never crashes the screen.
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportAttendance error: ${throwable.message}")
            }
        ) {
            CourseDataRepo.getInstance()
                .attendanceReport(
                    UserConstants.userInfo.uid,
                    courseId,
                    mCourseInfoDto.courseTableId
                )
        }
    }

    private fun reportEnterOrExit(attendType: Int, time: Long) {
        // Not tied to the lifecycle, so an exit report sent while the activity is finishing can
        // still complete; errors are only logged.
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportEnterOrExit $attendType $time error: ${throwable.message}")
            }
        ) {
            phaseViewModel.reportEnterOrExitAttend(attendType, time)
        }
    }

    private fun initView() {
        needBackBtn(false)
        commonBack.commonBack.setOnClickListenerWithEffect {
            onBackPressed()
        }
    }

    private fun handlePhaseDataAndReady(phasePosition: Int) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "handlePhaseDataAndReady error: ${throwable.message}")
        }) {
            XLog.d(TAG, "handlePhaseDataAndReady $phasePosition")
            // phaseList!! throws if the list was never set; the handler logs it and the start
            // layout is then never shown.
            phaseViewModel.initCourseData(
                courseTitle,
                courseId,
                phaseList!!,
                phasePosition
            )
            showPhaseStartLayout()
        }
    }

    private suspend fun showPhaseStartLayout() {
        // MainScope is not cancelled with the activity, and the suspend caller returns without
        // waiting for this block.
        MainScope().launch {
            needBackBtn(false)
            // Phase "8" and sessions of type 31 go straight on without the start layout
            val isPhase8 = phaseViewModel.phaseInfo.id == "8"
            if (isPhase8) {
                onPhaseStartComplete()
            } else {
                val isSpecialLastSession = phaseViewModel.currentQuestionState.value?.currentSession?.sessionType == 31
                if (isSpecialLastSession) {
                    onPhaseStartComplete()
                } else {
                    // A null phase id falls back to "0"; the phase proceeds only when the layout
                    // invokes its callback.
                    phaseBinding.phaseStartLayout.show(phaseViewModel.phaseInfo.id ?: "0") {
                        onPhaseStartComplete()
                    }
                }
            }
            // Pictures load on IO alongside the start layout, whichever branch ran above.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "showPhaseStartLayout error: ${throwable.message}")
            }) {
                loadPicture()
            }
        }
    }

    fun onPhaseStartComplete() {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onPhaseStartComplete error: ${throwable.message}")
        }) {
            XLog.d(TAG, "Rive notifyStop ${phaseViewModel.checkHasVideoInSession()}")
            // Session time is measured from the end of the start layout, not from entering the
            // activity.
            comeInSessionTime = System.currentTimeMillis()
            // With a video, the back button stays hidden and the cover is removed once playback is
            // started.
            if (phaseViewModel.checkHasVideoInSession()) {
                poemPlayer?.start()
                phaseBinding.playerCoverView.visibility = View.GONE
            } else {
                needBackBtn(true)
            }
            currentQuestionView?.cloudExitAnimEnd()
            loadCocosWeb()
            loadPicture()
            refreshUI()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Does nothing when no question view is current.
        currentQuestionView?.onActivityRestart()
    }
}
