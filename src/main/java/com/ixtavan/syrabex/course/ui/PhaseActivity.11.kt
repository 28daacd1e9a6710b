package com.ixtavan.syrabex.course.ui

import android.Manifest
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.model.PermissionModel
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file shows part of the PhaseActivity class: it creates, attaches and removes the question view,
// controls playback, handles permission results, sends heartbeats and reports stats.
// Used here, declared in other parts:
//   companion object (with HeartBeatHandler)
//   private fun checkPlayerFinish()
//   private fun cancelPlayerDetectorReport()
//   fun setRootViewBgWithColor(color: Int)
class PhaseActivity : BaseActivity(),
        IPermissionAction,
        ISessionAction,
        QuestionListener,
        IQuestionVideoAction,
        IQuestionCocosAction,
        WebViewBridgeListener,
        ICourseStat {

    private var isHearting = false

    private val heartBeatHandler = HeartBeatHandler(WeakReference(this))

    lateinit var phaseBinding: ActivityPhaseBinding
    lateinit var phaseViewModel: PhaseViewModel

    var poemPlayer: AliyunVodPlayerView? = null
    lateinit var sessionWebView: BaseWebView

    var currentQuestion = Question()
    var currentSession = Session()

    var currentQuestionView: BaseQuestionView? = null

    /**
     * 开始播放主视频
     */
    override fun startPlay(){
        // These actions can be called off the main thread. runOnUiThread runs the block at once on
        // the main thread and posts it otherwise, so player calls always happen on the UI thread.
        runOnUiThread {
            poemPlayer?.onResume()
            checkPlayerFinish()
        }
    }

    /**
     * 暂停主视频
     */
    override fun stopPlay() {
        runOnUiThread {
            poemPlayer?.pause()
            cancelPlayerDetectorReport()
        }
    }

    /**
     * 主视频能否操作
     * @param use true：可以操作，false:不可以操作
     */
    override fun useController(use: Boolean) {
        runOnUiThread {
            XLog.d(TAG, "useController: $use")
            poemPlayer?.setUseController(use)
        }
    }

    /**
     * 获取当前主视频播放进度，没有视频时返回-1
     */
    override suspend fun getCurrentPosition(): Long {
        // A session without video returns -1. A session with video but no player yet returns 0.
        if (phaseViewModel.checkHasVideoInSession()) return poemPlayer?.currentPosition ?: 0
        return -1
    }

    override fun hideLock() {
        poemPlayer?.hideLock()
    }

    /**
     * 主视频跳转到指定位置
     */
    override fun seekTo(position: Int) {
        poemPlayer?.seekTo(position)
    }

    /**
     * 是否有视频
     */
    override fun hasVideo(): Boolean {
        return phaseViewModel.checkHasVideoInSession()
    }

    override fun showCocosQuestion(question: Question) {
        XLog.d(TAG, "showCocosQuestion ${question.questionId} ${question.qTypeId}")
    }

    override fun createQuestionView(hasSurprise: Boolean, forceToCreateType: Int) {
        currentQuestionView = QuestionFactroyJava.getInstance()
            .getBaseQuestionView(this, currentQuestion.questionId, if(forceToCreateType > -1) currentQuestion.qTypeId else forceToCreateType)
            .apply { setHasSurprise(hasSurprise) }
        currentQuestionView?.intent = intent
        currentQuestionView?.setActLifecycleScope(lifecycleScope)
        currentQuestionView?.setQuestionListener(this)
        currentQuestionView?.setPermissionListener(this)
        currentQuestionView?.setVideoActionListener(this)
        currentQuestionView?.setCocosActionListener(this)
        currentQuestionView?.initWithSessionAndQuestionV3(currentSession, currentQuestion)
    }

    override fun addQuestionView(delay: Long) {
        // A view that already has a parent cannot be added again, since addView throws for it. A
        // second call is therefore a no-op until removeQuestionView detaches it.
        if (currentQuestionView?.parent != null) return

        XLog.d(TAG, "addQuestionView -> c:${phaseViewModel.phasePosition} s:${phaseViewModel.currentSessionPosition}  q: ${phaseViewModel.currentQuestionPosition}")

        currentQuestionView?.setBackgroundColor(Color.TRANSPARENT)
        phaseBinding.questionContainer.addView(currentQuestionView)
        setRootViewBgWithColor(Color.TRANSPARENT)
        // delay为-1时按0处理
        if (delay == -1L) {
            currentQuestionView?.onAdd(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                0
            )
        } else {
            currentQuestionView?.onAdd(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                delay
            )
        }
        // onViewCreated is posted so it runs after the current main-thread work, once the view is
        // attached. onAdd runs synchronously just before it. Both use the same delay, with -1
        // mapped to 0.
        phaseBinding.questionContainer.post {
            currentQuestionView?.onViewCreated(
                phaseViewModel.currentQuestionPosition,
                phaseViewModel.currentSessionPosition,
                if (delay == -1L) 0 else delay
            )
        }
    }

    override fun removeQuestionView() {
        XLog.d(TAG, "removeQuestionView ${currentQuestionView} ${phaseViewModel.phasePosition} ${phaseViewModel.currentQuestionPosition} ${phaseViewModel.currentSessionPosition}")
        // 当前session的题移除，执行移除后的清理工作
        XLog.d(TAG, "question container : ${phaseBinding.questionContainer.childCount}")
        // The question is released before its view is detached. Nulling the reference makes later
        // addQuestionView calls do nothing until createQuestionView builds a new view.
        currentQuestionView?.releaseQuestion()
        phaseBinding.questionContainer.removeAllViews()
        currentQuestionView = null
        phaseBinding.sessionWebViewLayout.removeAllViews()
        phaseBinding.sessionWebViewLayout.visibility = View.GONE
    }

    /**
     * The event is delivered on the main thread, where requestPermissions is called. The request
     * code 777 must match the check in onRequestPermissionsResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePermission(permission: PermissionModel) {
        XLog.d(BaseActivity.TAG, "handlePermission event $permission")
        val permissionList = ArrayList<String>()
        if (permission.recordaudio) {
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (permission.camera) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (permission.storage) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        requestPermissions(permissionList.toTypedArray(), 777)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        XLog.d(BaseActivity.TAG, "onRequestPermissionsResult $permissions $grantResults")
        // Only results for request code 777, the code sent from handlePermission, are answered.
        // The result goes to the page as window.callbackMap.requestPermission(<json>), with the
        // model passed through phaseViewModel.checkPermission first.
        if (requestCode == 777) {
            val permissionModel = PermissionModel()
            // A grant result of 0 is PERMISSION_GRANTED. Permissions other than these three are
            // ignored, and flags for ones not requested keep PermissionModel's defaults.
            permissions.forEachIndexed { index, s ->
                when (s) {
                    Manifest.permission.CAMERA -> permissionModel.camera = grantResults[index] == 0
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> permissionModel.storage =
                            grantResults[index] == 0
                    Manifest.permission.RECORD_AUDIO -> permissionModel.recordaudio =
                            grantResults[index] == 0
                }
            }
            val callback = "window.callbackMap.requestPermission("
            sessionWebView.evaluateJavascript(callback+ Gson().toJson(phaseViewModel.checkPermission(permissionModel)) + ")", null)
        }
    }

    override fun heartBeat(isHearting: Boolean) {
        XLog.d(TAG, "heartBeat qId : ${currentQuestion.questionId}  qType : ${currentQuestion.qTypeId} isHearting : $isHearting")
        this.isHearting = isHearting
        // Pending beats are always cleared first, so repeated calls never stack. At most one
        // message 0 is queued, fired 12000 ms (12 s) after the latest call with isHearting true.
        heartBeatHandler.removeMessages(0)
        if (isHearting) {
            heartBeatHandler.sendEmptyMessageDelayed(0, 12000L)
        }

    }

    override fun commonSingleStat(eventKey: String, params: Map<String, String>) {
        XLog.d(TAG, "commonSingleStat -> eventKey=${eventKey},params=${Gson().toJson(params)}");
        val service = VolcReportConstants.onEvent(eventKey)
        params.forEach { (key, value) ->
            if (key.isNotEmpty() && value.isNotEmpty()) {
                service.addParam(key, value)
            }
        }
        service.addParam("activity", this::class.java.simpleName)
        // Stats can arrive before phaseViewModel is assigned. The course fields are only added
        // once it is initialized, since reading it earlier would throw.
        if (this::phaseViewModel.isInitialized) {
            service.addParam("course", phaseViewModel.mCourseInfoDto.courseName)
            service.addParam("course_id", phaseViewModel.mCourseInfoDto.courseId)
            service.addParam("course_table_id", phaseViewModel.mCourseInfoDto.courseTableId)
        }
        service.report()
    }


    override fun needCountDown(countDownTime: Long) {

    }

    override fun needStatusImmersive(): Boolean {

        return false
    }

    override fun getReporter(): LiveCourseReporter? {
        return null
    }

    override fun back() {
    }

}
