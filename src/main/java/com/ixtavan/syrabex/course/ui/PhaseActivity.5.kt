package com.ixtavan.syrabex.course.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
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
import com.ixtavan.report.ReportConstants
import com.ixtavan.user.UserConstants
import java.io.File
import java.lang.ref.WeakReference

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    lateinit var phaseViewModel: PhaseViewModel

    lateinit var phaseBinding: ActivityPhaseBinding

    var currentSession = Session()

    private var currentQuestionView: BaseQuestionView? = null

    private lateinit var sessionWebView: BaseWebView
    private var refWebView: WeakReference<BaseWebView>? = null
    private var server: CocosHttpServer? = null
    private var loadCocosStartTime = 0L

    var poemPlayer: AliyunVodPlayerView? = null

    private var videoUrl = ""

    /**
     * vod 视频 VideoId
     */
    private var sessionVideoVodId = ""

    private var courseNameForReport = ""

    private fun initWebView() {
        XLog.d(TAG, "initWebView")
        // A view that was added earlier is detached first so the layout never holds two WebViews
        // when this runs again.
        if (::sessionWebView.isInitialized) {
            phaseBinding.sessionWebViewLayout.removeView(sessionWebView)
        }
        phaseBinding.sessionWebViewLayout.setVisibility(View.VISIBLE)
        sessionWebView = WebViewPool.getInstance().getWebView(this)
        //避免sessionWebView泄露，并可以自动回收。
        refWebView = WeakReference(sessionWebView)
        // The pooled WebView may still carry a bridge under "syrabex", so the old one is removed
        // before the new WebCocosBridge is bound under the same name.
        sessionWebView.removeJavascriptInterface("syrabex")
        sessionWebView.addJavascriptInterface(WebCocosBridge(), "syrabex")
        val lp = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Index 0 places the WebView beneath the layout's other children.
        phaseBinding.sessionWebViewLayout.addView(sessionWebView, 0, lp)
    }

    private fun doWhenVideoFinished() {
        currentQuestionView?.releaseQuestion()
        XLog.d(TAG, "goToResult addListener: ")
        // When a result is due, allOver is cleared and the position is advanced before next() is
        // called.
        if (phaseViewModel.checkNeedToGoResult()) {
            phaseViewModel.allOver.value = false
            phaseViewModel.currentSessionPosition++
            phaseViewModel.next()
        } else {
            // If the session is not Cocos, or its video is still running, the flow moves straight
            // on with next().
            if (!loadCocosWeb()) {
                phaseViewModel.next()
            }
        }
    }

    /**
     * 加载 Cocos 游戏
     */
    private fun loadCocosWeb(): Boolean {
        if (phaseViewModel.currentQuestionState.value?.cocosSession == true) {
            XLog.d(TAG, "loadCocosWeb")
            // A session that has a video loads Cocos only after playback has ended. Otherwise it
            // returns false and waits for the video to finish.
            if (phaseViewModel.checkHasVideoInSession()) {
                // 6：视频播放结束
                if (phaseViewModel.playState.value?.playState != 6) {
                    XLog.d(TAG, "don't need to load cocos or have a video, wait the video finished")
                    return false
                }
            }
            phaseBinding.sessionWebViewLayout.showLoading(true)
            if (!::sessionWebView.isInitialized) {
                initWebView()
            }
            //http service.
            server = CocosHttpServer(8887, File(ResFilePathConstants.courseRootPath))
            server?.start()
            val cocosUrl =
                "http://localhost:8887/" + ResFilePathConstants.cocosMainSubPath + "index.html"
            sessionWebView.loadUrl(cocosUrl)
            loadCocosStartTime = System.currentTimeMillis()
            val map = HashMap<String, String>()
            // The segment is reported as an empty string when no current session is set.
            map["segment"] = phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName ?: ""
            map["course"] = courseNameForReport
            ReportConstants.report("gx_course_load_game_start", map)
            return true
        }
        return false
    }

    // 初始化播放器
    private fun initPlayer(): Boolean {
        XLog.d(TAG, "initPlayer: ${currentSession.sessionBody.sessionVideoUrl}")
        val session = phaseViewModel.currentQuestionState.value?.currentSession
        // Only these session types may set up the player. Any other type returns false without
        // touching it.
        val match = when (phaseViewModel.currentQuestionState.value?.currentSession?.sessionType) {
            35,
            1,
            32,
            3,
            41 -> true
            else -> false
        }
        if (!match) {
            // 默认这里不会初始化
            XLog.d(TAG, "sessionType 类型不匹配")
            return false
        }
        // With an empty video URL, type 3 returns false and stays in place, while other matching
        // types go to the result.
        if (session?.sessionBody?.sessionVideoUrl.isNullOrEmpty()) {
            XLog.d(
                TAG,
                "currentSession.sessionBody.sessionVideoUrl ${session?.sessionBody?.sessionVideoUrl} "
            )
            return if (session?.sessionType == 3) {
                XLog.d(TAG, "闯关环节不处理")
                false
            } else if (session?.sessionType == 23) {
                XLog.d(TAG, "静态绘本环节不处理")
                false
            } else {
                phaseViewModel.goToResult()
                false
            }
        } else {
            poemPlayer = phaseBinding.poemPlayer
            poemPlayer?.setTraceId(UserConstants.userInfo.userId)
            addTipListenerForPlay(poemPlayer)
            videoUrl = session?.sessionBody?.sessionVideoUrl ?: ""
            sessionVideoVodId = session?.sessionBody?.sessionVideoVodId ?: ""
            XLog.d(TAG, "sessionVideoVodId:$sessionVideoVodId")
            // hasInitPlayer sits on the view model, so the player is set up only once. videoUrl
            // and sessionVideoVodId are still refreshed above before this check.
            if (phaseViewModel.hasInitPlayer) {
                XLog.d(TAG, "poemPlayer不为空--:$poemPlayer")
                // 播放器不为空，不需要初始化
                return false
            } else {
                XLog.d(TAG, "poemPlayer为空,新建--:$poemPlayer")
                // An idle player stays hidden until playback is started.
                if (poemPlayer?.isPlaying == false) {
                    poemPlayer?.setVisibility(View.GONE)
                }
                phaseViewModel.hasInitPlayer = true
                XLog.d(TAG, "videoUrl:$videoUrl")
                // A non-empty VOD id plays through the authorization fetch. Otherwise the plain
                // URL is used.
                if (!TextUtils.isEmpty(sessionVideoVodId)) {
                    XLog.d(TAG, "vodFlag == 1 同时 sessionVideoVodId 不为空， Vod 启用")
                    if (AppConfig.isDebug) {
                        showToastOnTop("Vod \u542f\u7528")
                    }
                    phaseViewModel.getAuthFromNet()
                } else {
                    if (AppConfig.isDebug) {
                        showToastOnTop("Vod 不启用")
                    }
                    XLog.d(TAG, "Vod \u4e0d\u542f\u7528")
                    XLog.d(TAG, "url 播放:$videoUrl")
                    phaseViewModel.playByVideoUrl()
                }
                // True only when a new playback request was issued here.
                return true
            }
        }
    }
}
