/*
 * Shows a study report page in a WebView that is built in code and placed in the layout's
 * container. The report id comes from the intent extra; when that is empty, the view model looks
 * it up from the course info's ids on an IO coroutine, and loading then moves back to the main
 * thread. loadWebView attaches a JS listener. Its share callback parses the page's JSON and passes
 * it to ShareUtil, and its jumpPage callback opens the camp report. Resume and pause send a
 * display state into the page, and destroy releases the WebView.
 */
package com.ixtavan.syrabex.course.ui

import kotlinx.parcelize.parcelableCreator

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.vo.StudyReportGuideShare
import com.ixtavan.syrabex.course.databinding.ActivityStudyReportBinding
import com.ixtavan.syrabex.course.utils.WebViewInitManager
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIJumpPageDto
import com.ixtavan.syrabex.course.vm.StudyReportViewModel
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.share.common_share.utils.ShareUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class StudyReportActivity : BaseActionBarActivity() {

    private lateinit var binding: ActivityStudyReportBinding
    private lateinit var mCourseInfoDto: CourseInfoDto

    internal lateinit var studyReportViewModel: StudyReportViewModel

    private var webView: WebView? = null
    private var webViewIniter = WebViewInitManager()

    companion object {
        const val TAG = "StudyReportActivity"
        const val STUDY_REPORT_ID = "study_report_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudyReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "学习报告"
        studyReportViewModel = ViewModelProvider(this).get(StudyReportViewModel::class.java)
        // A missing extra falls back to an empty CourseInfoDto, so the later reads of courseId and
        // courseTableId never touch an uninitialized lateinit.
        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        // The WebView is created before either load path runs, so loadWebView finds it non-null.
        webView = WebView(this)
        binding.webContainer.addView(webView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        var reportId = intent.getStringExtra(STUDY_REPORT_ID).orEmpty()
        if (reportId.isEmpty()) {
            val courseId = mCourseInfoDto.courseId
            val courseTableId = mCourseInfoDto.courseTableId
            // Any failure of the id lookup is only logged. On failure loadWebView is never called
            // and the container stays empty.
            val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    XLog.d(TAG, "error -> message = ${exception.message}")
                }

            }

            lifecycleScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                reportId = studyReportViewModel.getStudyReportId(courseId, courseTableId).toString()
                // WebView calls must run on the main thread, so the load switches back from the IO
                // dispatcher.
                withContext(Dispatchers.Main) {
                    loadWebView(reportId)
                }
            }
        } else {
            loadWebView(reportId)
        }
    }

    private fun loadWebView(reportId: String) {
        // An empty id skips setup and loading entirely.
        if (webView != null && reportId.isNotEmpty()) {
            webViewIniter.initView(webView!!, this, object : WebViewJSListenerAdapter() {
                override fun share(params: String) {
                    super.share(params)
                    this@StudyReportActivity.share(params)
                }

                override fun jumpPage(params: WebViewJSIJumpPageDto?) {
                    XLog.d("WebViewJSListenerAdapter", "params=$params")
                    params?.run {
                        // The camp report opens only when jumpType is the string "3" and h5Url
                        // contains "/studyReport/campReport". Every other jump is just logged.
                        if (jumpType == "3") {
                            if (h5Url.contains("/studyReport/campReport")) {
                                CommonWebViewActivityJumpHelper.jumpCampReport(this@StudyReportActivity, mCourseInfoDto)
                            }
                        }
                    }
                }
            })
            // The report id is appended as the id query parameter without encoding, and checkUrl
            // receives the whole URL.
            val url = webViewIniter.checkUrl("${BackendEnv.instance.apiUrl}/studyReport?id=${reportId}")
            XLog.d(TAG, "url $url")
            webView?.apply {
                loadUrl(url)
            }
        }
    }

    private fun share(data: String) {
        val jsonObject = JSONObject(data)
        // JSONObject throws on malformed text. opt returns null for a missing key, and the is Int
        // check rejects a type sent as a string such as "1".
        if (jsonObject.opt("type") == null || jsonObject.opt("type") !is Int) {
            XLog.d(TAG, "type参数格式不正确")
            return
        }
        if (jsonObject.opt("shareInfo") == null) {
            XLog.d(TAG, "shareInfo参数格式不正确")
            return
        }
        val posterType = jsonObject.optInt("posterType")
        XLog.d(TAG, "posterType:$posterType")
        //{"desc":"描述","link":"链接","title":"标题","imgUrl":"图片链接"}
        val shareInfo = jsonObject.opt("shareInfo")
        // Each field is read with optString, so a missing key yields an empty string rather than
        // an error.
        val shareData = parcelableCreator<StudyReportGuideShare>().run {
            StudyReportGuideShare(
                    (shareInfo as JSONObject).optString("desc"),
                    shareInfo.optString("link"),
                    shareInfo.optString("title"),
                    shareInfo.optString("imgUrl"),
                    shareInfo.optString("schemeUrl")
            )
        }
        // Type 1 calls shareToWeChat with 0 as its first argument, and type 2 calls it with 1. For
        // example, {"type":2,"shareInfo":{...}} becomes shareToWeChat(1, link, title, desc,
        // imgUrl). Any other Int passes validation but shares nothing.
        runOnUiThread {
            if (jsonObject.opt("type") == 1) {
                XLog.d(TAG, "发送好友")
                ShareUtil.shareToWeChat(0, shareData.link, shareData.title, shareData.desc, shareData.imgUrl)
                return@runOnUiThread
            } else if (jsonObject.opt("type") == 2) {
                ShareUtil.shareToWeChat(1, shareData.link, shareData.title, shareData.desc, shareData.imgUrl)
                return@runOnUiThread
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView created in onCreate; the field itself is not cleared.
        webView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Tells the page the app is visible with '1'; onPause sends '2' for the same callback.
        webView?.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onPause() {
        super.onPause()
        webView?.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }
}
