package com.ixtavan.syrabex.course.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeApiAdapter
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeCallback
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.PictureBookAction
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.action.impl.IPictureBook
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.vm.QuestionState
import com.blankj.utilcode.util.AppUtils
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhaseActivity: BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {
    private var cocosNativeApiAdapter: LanteLorNativeApiAdapter = LanteLorNativeApiAdapter()
    lateinit var phaseBinding: ActivityPhaseBinding
    lateinit var phaseViewModel: PhaseViewModel
    var recoveryMode: Int = 0
    var currentSession: Session = Session()
    var action: IPictureBook? = null
    private lateinit var commonBack: IncludeBackCourseBinding

    private fun initObserver() {
        phaseViewModel.currentQuestionState.observe(this) {
            // Each emission starts its own coroutine, and the handler only logs failures, so an
            // exception in one update is logged instead of crashing the activity.
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "currentQuestionState error: ${throwable.message}")
            }) {
                // A handled session still falls through to refreshUI. An unhandled one skips the
                // refresh only once the state reports isAllOver.
                if (!checkSessionTypeAndHandleSession(it)) {
                    if (it.isAllOver) {
                        return@launch
                    }
                }
                refreshUI()
            }
        }

        phaseViewModel.videoRes.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "videoRes error: ${throwable.message}")
            }) {
                // The player returned for this resource is what flushReality works on, so the two
                // calls keep this order.
                var mediaPlayer = flushVideoToPlayer(it)
                flushReality(mediaPlayer)
            }
        }

        phaseViewModel.playState.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "playState error: ${throwable.message}")
            }) {
                when (it.playState) {
                    PhaseViewModel.PLAY_STATE_COMPLETION -> {
                        // Waits 500 ms after a completion before moving on.
                        delay(500)
                        // nextPlayer returns true when the view model should advance to the next
                        // question. False leads to removeWellVersion.
                        phaseViewModel.nextPlayer(maxIndex = it.maxIndex).apply {
                            if (this) {
                                phaseViewModel.next()
                            } else {
                                removeWellVersion()
                            }
                        }
                    }
                    PhaseViewModel.PLAY_STATE_FAIL -> {
                        refreshUI()
                    }
                    PhaseViewModel.PLAY_STATE_NEXT -> {
                        buyGoods {
                            checkAndShowVideoVip(it, false)
                        }
                    }
                }
            }
        }
        phaseViewModel.allOver.observe(this) {
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "allOver error: ${throwable.message}")
            }) {
                val over = it
                // The value may be null; only an explicit true finishes the step.
                if (over == true) {
                    XLog.d(TAG, "all over buyGoods")
                    stepFinished(over)
                }
            }
        }
    }

    suspend fun checkSessionTypeAndHandleSession(it: QuestionState): Boolean {


        XLog.d(TAG, "checkSessionTypeAndHandleSession " + it.currentSession.sessionType)

        if (it.currentSession.sessionType == 3) {
            // A video session starts the player unless the current play state value is 6. Without
            // a video, or in that state, it falls through to the cocos check.
            if (phaseViewModel.checkHasVideoInSession() && phaseViewModel.playState.value?.playState != 6) {
                initPlayer()
                return true
            }
            if (it.cocosSession) {
                initWebView()
                return true
            }

        }
        if (it.currentSession.sessionType == 6) {
            // Every type-6 state builds a new PictureBookAction, replacing the previous one.
            action = PictureBookAction(this)
            return true
        }
        return false
    }






    private suspend fun loadPicture() {
        val questionState = phaseViewModel.currentQuestionState.value
        // Only type-6 sessions load a picture book. Null states return here too.
        if (questionState?.currentSession?.sessionType != 6) {
            return
        }

        initWebView()

        val isLantelorPicture =
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.picbookType == "lantelor"
        var path = ""
        var networkPath = ""
        XLog.d(TAG, "isLantelorPicture $isLantelorPicture")
        if (isLantelorPicture) {
            initCocosWebView()

            val pic =
                phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.resourcePackage?.let {
                    ResourceManager.getResource(it)
                }

            if (!pic.isNullOrEmpty())
                path = pic.replace(".zip", "") + File.separator

            networkPath = "file://" + path + "?appVersion=" + AppUtils.getAppVersionName()
        } else {

            val pic =
                phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.resourcePackage?.let {
                    ResourceManager.getResource(it)
                }

            if (!pic.isNullOrEmpty())
                // Other picture books load from a "web-mobile" subfolder, for example
                // "/res/book/web-mobile/".
                path =
                    pic.replace(".zip", "") + File.separator + "web-mobile" + File.separator


            //            路径为  本地文件路径 + 参数
            networkPath = "file://" + path + "?appVersion=" + AppUtils.getAppVersionName()

        }
        // The load runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) {
            com.ixtavan.syrabex.course.question.action.impl.loadPicture2(
                path,
                this@PhaseActivity,
                isLantelorPicture,
                networkPath
            )
        }

    }

    private fun initCocosWebView() {


        cocosNativeApiAdapter.setLanteLorNativeCallBack(object :
            LanteLorNativeCallback {
            override fun onStart() {
                XLog.d(TAG, "initCocosWebView onStart")
                phaseBinding.sessionCocosWebView.restart()
            }

            override fun onStop() {
                XLog.d(TAG, "initCocosWebView onStop")
                phaseBinding.sessionCocosWebView.visibility = View.GONE
                // When the cocos content stops, its view is hidden before the view model advances.
                this@PhaseActivity.phaseViewModel.next()
            }

            override fun exit() {
                XLog.d(TAG, "initCocosWebView exit")
                // The cocos exit request is routed through the normal back handling.
                this@PhaseActivity.onBackPressed()
            }

        })
        phaseBinding.sessionCocosWebView.setNativeApi(cocosNativeApiAdapter)
        commonBack.commonBack.visibility = View.GONE
    }

    private fun refreshUI() {
        XLog.d(TAG, "refresh ui ${currentSession.sessionType}  mode : $recoveryMode")

        // The progress bar shows only for type-4 sessions with recoveryMode 0. It is sized to the
        // question list and placed at the current position. All other cases hide it.
        if (currentSession.sessionType == 4 && recoveryMode == 0)
        {
            phaseBinding.poemQuestionProgress.visibility = View.VISIBLE
            phaseBinding.poemQuestionProgress.initData(currentSession.questionList.size)
            phaseBinding.poemQuestionProgress.setCurrentIndex(phaseViewModel.currentQuestionPosition)
        } else
            phaseBinding.poemQuestionProgress.visibility = View.GONE
    }

}
