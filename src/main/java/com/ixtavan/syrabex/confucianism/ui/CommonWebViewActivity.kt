/*
 * Hosts one web page in a WebView built at runtime and bridges the page's script calls to the app.
 * onCreate reads the URL and the go-back flag from the intent, sets up the back control, adds the
 * WebView, then registers a JS listener and loads the URL; an empty URL shows a toast and closes
 * the screen. Share calls from the page arrive as JSON strings and are turned into shareToWeChat
 * calls, and a contact-teacher call with a QR code goes to LiveCourseDialogHelper.jumpToBook.
 * onResume and onPause report '1' and '2' to the page, and back presses walk web history only when
 * the intent asked for it.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.ActivityCommonWebviewLayoutBinding
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.data.vo.StudyReportGuideShare
import com.ixtavan.syrabex.course.utils.WebViewInitManager
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIContactTeacherDto
import com.ixtavan.share.common_share.utils.ShareUtil
import com.blankj.utilcode.util.ToastUtils

import org.json.JSONObject

class CommonWebViewActivity : BaseActionBarActivity() {

    private lateinit var binding: ActivityCommonWebviewLayoutBinding

    private var webView: WebView? = null
    /**
     * Stays empty when the intent has no URL extra, and loadWebView treats empty as a reason to
     * close.
     */
    private var originUrl: String = ""
    /**
     * When true, back presses go back in the page history before closing the screen.
     */
    private var goBackIfCould = false

    private var webViewIniter = WebViewInitManager()

    companion object {
        const val COMMON_WEBVIEW_URL_KEY = "common_webview_url_key"
        const val COMMON_WEBVIEW_GO_BACK_IF_COULD = "common_webview_go_back_if_could"

        /**
         *  打开Activity标签，区分不一样的实现
         */
        const val ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE_KEY = "activity_web_view_back_button_extra_type"
        // Only this value switches initTitle to the custom close icon; any other value, or no
        // value, keeps the action bar's back button.
        const val VALUE_ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE_X_V_2 = "value_activity_web_view_back_button_extra_type_x_v_2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root, getTopTypeForIntent())

        originUrl = intent.getStringExtra(COMMON_WEBVIEW_URL_KEY).orEmpty()
        goBackIfCould = intent.getBooleanExtra(COMMON_WEBVIEW_GO_BACK_IF_COULD, false)
        // Order matters: initWebView must run before loadWebView, which does nothing useful unless
        // webView is already set.
        initTitle()
        initWebView()
        loadWebView()
    }

    private fun initWebView() {
        webView = WebView(this)
        // -1 by -1 is MATCH_PARENT in both directions, so the page fills the container.
        binding.webContainer.addView(
            webView, ViewGroup.LayoutParams(
                -1,
                -1
            )
        )
    }

    private fun initTitle() {
        val tag = intent.getStringExtra(ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE_KEY)
        if (tag == VALUE_ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE_X_V_2) {
            getMyActionbar().apply {
                // 重置返回按钮标签
                this?.setBackType(BackType.TYPE_NONE)
            }
            // The action bar button is hidden above, and this 18 by 18 icon in backContainer takes
            // its place.
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.icon_basic_x)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            binding.backContainer.apply {
                addView(imageView, FrameLayout.LayoutParams(dimenPx(R.dimen.size_18), dimenPx(R.dimen.size_18)))
                // Gives the container default 18 by 18 constraint params when it has none, so the
                // margin step below has something to change.
                layoutParams = layoutParams ?: ConstraintLayout.LayoutParams(dimenPx(R.dimen.size_18), dimenPx(R.dimen.size_18))
                layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // Places the icon with a 15 left margin and a 66 top margin from dimens; right
                    // and bottom stay 0.
                    setMargins(dimenPx(R.dimen.size_15), dimenPx(R.dimen.size_66), 0, 0)
                }
                setOnClickListener {
                    // Goes through onBackPressed, so goBackIfCould applies to this icon too.
                    onBackPressed()
                }
            }
        } else {
            getMyActionbar().apply {
                this?.setBackType(getBackButtonTypeForIntent())
            }
        }
    }

    override fun getBackButtonTypeForIntent(): BackType {
        // With no extra, the name of TYPE_ICON_X is used.
        val name = intent.getStringExtra("activity_back_button_type") ?: BackType.TYPE_ICON_X.name
        return getBackButtonTypeForName(name)
    }

    private fun loadWebView() {
        if (webView != null && originUrl.isNotEmpty()) {
            webViewIniter.initView(
                webView!!,
                this,
                object : WebViewJSListenerAdapter() {
                    override fun share(params: String) {
                        super.share(params)
                        // Hands the raw JSON string to the activity's own share parser.
                        this@CommonWebViewActivity.share(params)
                    }

                    override fun getWebTitle(title: String) {
                        super.getWebTitle(title)
                        this@CommonWebViewActivity.setTitle(title)
                    }

                    override fun reserveAddTeacher(contactTeacherDto: WebViewJSIContactTeacherDto?) {
                        contactTeacherDto?.teacherQrcode?.apply {
                            // A null DTO, a null QR code or an empty one does nothing.
                            if (this.isNotEmpty()) {
                                LiveCourseDialogHelper.jumpToBook(
                                    this@CommonWebViewActivity,
                                    this
                                )
                            }
                        }
                    }
                }
            )
            // The URL goes through checkUrl before loading, and the result is what gets logged and
            // loaded.
            val url = webViewIniter.checkUrl(originUrl)
            XLog.d(TAG, "url $url")
            webView?.loadUrl(url)
        } else {
            ToastUtils.showLong("url为空")
            finish()
        }
    }

    /**
     * 微信分享
     */
    private fun share(data: String) {
        /*
         *  {
         *      type: 1微信好友 2 朋友圈,
         *      shareInfo: {desc, link, title, imgUrl, schemeUrl}
         *   }
         */
        val params = JSONObject(data)
        // type must be a JSON number that is an Int, so a string like "1" is rejected and nothing
        // is shared.
        if (params.opt("type") == null || params.opt("type") !is Int) {
            XLog.d(TAG, "type参数格式不正确")
            return
        }

        if (params.opt("shareInfo") == null) {
            XLog.d(TAG, "shareInfo参数格式不正确")
            return
        }

        // Defaults to 0 when absent, and is only logged.
        val posterType = params.optInt("posterType")
        XLog.d(TAG, "posterType:$posterType")
        val shareObjJson = params.opt("shareInfo") as JSONObject
        // desc, link, title, imgUrl, schemeUrl
        val shareObj = StudyReportGuideShare(
            shareObjJson.optString("desc"),
            shareObjJson.optString("link"),
            shareObjJson.optString("title"),
            shareObjJson.optString("imgUrl"),
            shareObjJson.optString("schemeUrl")
        )
        // Posts the share to the UI thread, whatever thread share was called on.
        runOnUiThread {
            // type 1 maps to scene 0 and type 2 to scene 1; for example {"type":2,...} calls
            // shareToWeChat(1, ...), and any other int is silently ignored.
            if (params.opt("type") == 1) {
                // 发送给朋友的
                XLog.d(TAG, "发送好友")
                ShareUtil.shareToWeChat(0, shareObj.link, shareObj.title, shareObj.desc, shareObj.imgUrl)
            } else if (params.opt("type") == 2) {
                ShareUtil.shareToWeChat(1, shareObj.link, shareObj.title, shareObj.desc, shareObj.imgUrl)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the WebView after the base class finishes its own teardown.
        webView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Tells the page the app is visible again with state '1'; onPause sends '2'.
        webView?.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onPause() {
        super.onPause()
        webView?.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }

    override fun onBackPressed() {
        // Both the flag and available history are needed, otherwise the screen closes even when
        // the page could go back.
        if (goBackIfCould && webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        finish()
    }

}
