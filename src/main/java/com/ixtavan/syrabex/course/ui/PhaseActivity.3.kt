package com.ixtavan.syrabex.course.ui

import android.Manifest
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.EndShowPictureBookEvent
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.action.WebViewLoadFinishEvent
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.report.VolcReportConstants
import com.blankj.utilcode.util.PermissionUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

// Excerpt: this file shows part of the class PhaseActivity. It covers the activity lifecycle
// (resume, pause, stop, destroy), the result handling of returned activities, the back press,
// and the event handlers for picture book and web view events. Members declared in other parts
// that this part uses:
//   private fun checkPlayerFinish()
//   private fun cancelPlayerDetectorReport()
//   private fun reportEnterOrExit(attendType: Int, time: Long)
//   private fun showExitDialog()
//   fun heartBeat(isHearting: Boolean)
//   companion object (with ReportHandler and HeartBeatHandler)
class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction,
    QuestionListener, IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener,ICourseStat {

    private val heartBeatHandler = HeartBeatHandler(WeakReference(this@PhaseActivity))

    private var isHearting = false

    var permissionDialog:BaseDialog? = null

    var poemPlayer:AliyunVodPlayerView?=null

    lateinit var phaseViewModel: PhaseViewModel

    lateinit var phaseBinding: ActivityPhaseBinding

    var recoveryMode = 0 //0 = 正常模式 1=恢复模式(从录音结果返回过来)

    lateinit var sessionWebView:BaseWebView

    var currentQuestionView: BaseQuestionView? = null

    private var server:CocosHttpServer? = null

    var reportAttendHandler:ReportHandler?=null

    var courseNameForReport = ""

    override fun onResume() {
        super.onResume()
        currentQuestionView?.run {
            // The surprise notice layout either takes over resume handling or leaves it to the
            // question view. Only one of the two is resumed.
            if(phaseBinding.surpriseNoticeLayout.takeOverResume(currentQuestionView!!)) {
                phaseBinding.surpriseNoticeLayout.onActivityResumed()
            }else {
                currentQuestionView!!.onActivityResume()
            }
        }
        phaseBinding.phaseStartLayout.onActivityResumed()
        phaseBinding.phaseResultLayout.onActivityResumed()
        //上报返回或进来课程
        reportEnterOrExit(1,System.currentTimeMillis() / 1000)

        // If RECORD_AUDIO has been granted while the dialog is shown, the dialog is dismissed and
        // 0 is passed to the question view. Otherwise the dialog stays open, an event is reported
        // and the log file is uploaded.
        permissionDialog?.run {
            if(isShown()) {
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    dismiss()
                    currentQuestionView?.requestPermissionFinished(0)
                } else{
                    VolcReportConstants.onEvent("yd_ai_dont_have_permission").run {
                        addParam("segment",phaseViewModel.phaseInfo.name).addParam("course",courseNameForReport).report()
                    }
                   XLog.uploadFile()
                }
            }
        }
        // onPause clears every pending heartbeat message but leaves isHearting set, so the
        // heartbeat is restarted here.
        if(isHearting){
            heartBeat(isHearting)
        }
        checkPlayerFinish()
    }

    override fun onPause() {
        super.onPause()
        currentQuestionView?.onActivityPause()
        phaseBinding.phaseStartLayout.onActivityPause()
        phaseBinding.phaseResultLayout.onActivityPause()
        phaseBinding.surpriseNoticeLayout.onActivityPause()
        // Attend type 2 is used on pause and 1 on resume. Time is in seconds.
        reportEnterOrExit(2,System.currentTimeMillis()/1000)
        // Passing null removes all callbacks and messages of this handler.
        heartBeatHandler.removeCallbacksAndMessages(null)
        cancelPlayerDetectorReport()
    }

    override fun onStop() {
        super.onStop()
        currentQuestionView?.onActivityStop()
        poemPlayer?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        reportAttendHandler?.removeCallbacksAndMessages(null)
        currentQuestionView?.onActivityDestroy()
        // A separate scope is used because lifecycleScope is cancelled on destroy. Failures here
        // are only logged.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onDestroy error:$throwable")
        }).launch{
                server?.closeAllConnections()
                EventBus.getDefault().unregister(this@PhaseActivity)
                poemPlayer?.onDestroy()
        }
        // sessionWebView is lateinit and may never have been assigned. Reading it unchecked would
        // throw.
        if(this::sessionWebView.isInitialized) WebViewPool.getInstance().recycle(sessionWebView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG,"onActivityResult is called resultCode:$resultCode requestCode:$requestCode")
        if(resultCode == RESULT_OK && requestCode == 123) { //录音结果回来恢复模式
            recoveryMode = 1
            phaseViewModel.allOver.postValue(false)
            phaseViewModel.currentQuestionPosition = data?.getIntExtra("question_position",-1) ?: -1
            // Decremented right before next(). A returned position of 3 becomes 2, and a missing
            // extra gives -1, so the position becomes -2.
            phaseViewModel.currentQuestionPosition--
            XLog.d(TAG,"currentQuestionPosition:${phaseViewModel.currentQuestionPosition}")
            phaseViewModel.next()
        }else if (resultCode == RESULT_OK && requestCode == 157){ //惊喜倍亲子互动播报结束回来
            // A null hasSurprise is treated the same as no surprise.
            if(phaseViewModel.currentSession.hasSurprise == true) {//有惊喜
                // A missing "view_surprise" extra defaults to false and counts as skipping.
                if(data?.getBooleanExtra("view_surprise",false) == true) { //播放惊喜
                    phaseViewModel.currentSessionPosition++
                    phaseViewModel.currentQuestionPosition = 0
                }else { //跳过惊喜
                    // Skipping the surprise moves two sessions ahead instead of one, with question
                    // position -1 rather than the 0 used when it is played.
                    phaseViewModel.currentSessionPosition += 2
                    phaseViewModel.currentQuestionPosition = -1
                }
            }else {
                phaseViewModel.currentSessionPosition++
                phaseViewModel.currentQuestionPosition = -1
            }
            phaseViewModel.next()
        }
    }

    override fun onBackPressed() {
        XLog.d(TAG,"onBackPressed")
        // recoveryMode becomes 1 only after a successful result for request 123.
        if(recoveryMode == 1) { //恢复模式下 后退回到解答结果
            MediaUtil.releasePlayer()
            phaseViewModel.gotoRecordResult()
        }else { //正常模式下退出
            showExitDialog()
        }
    }

    @Subscribe
    fun onEvent(event: RecordResultToResultEVENT) {
        XLog.d(TAG,"RecordResultToResultEVENT")
        finish()
    }

    @Subscribe
    fun onHandleWebViewLoadFinish(event: WebViewLoadFinishEvent) { //收到WEBVIEW加载完成事件
        XLog.d(TAG,"onHandleWebViewLoadFinish is called")
        // EventBus subscribers without a thread mode run on the posting thread, so loading work is
        // moved to the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            loadFinishAction()
        }
    }

    @Subscribe
    fun onWebViewEnd(event: EndShowPictureBookEvent) { //收到绘本展示结束事件
        XLog.d(TAG,"onWebViewEnd")
        // Only messages with what 0 are removed, and only while the heartbeat is running.
        if(isHearting) heartBeatHandler.removeMessages(0)
        finishPictureBook()
    }

    private fun finishPictureBook() {
        isHearting = false
        // The end event may arrive off the main thread. The release and next() run on the UI
        // thread.
        runOnUiThread {
            if (this::sessionWebView.isInitialized) sessionWebView.release()
            phaseViewModel.next()
        }
    }
}
