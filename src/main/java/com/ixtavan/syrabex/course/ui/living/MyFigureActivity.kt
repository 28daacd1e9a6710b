/*
 * Shows a fullscreen screen that hosts a pooled web view pointed at a per-user backend page, with
 * a loading overlay that stays up until the page's JavaScript listener reports the load finished.
 * onCreate sets the immersive flags, inflates the layout, builds the web view and only then loads
 * the page, so the view must exist before loadFigurePage runs. Pause and resume report the app's
 * visibility to the page through a JavaScript callback, and the web view is released on destroy.
 */
package com.ixtavan.syrabex.course.ui.living

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.syrabex.course.databinding.ActivityMyFigureBinding
import com.ixtavan.syrabex.course.utils.WebViewInitManager
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ThreadUtils

@Route(path = "/mdCourse/MyFigureActivity")
class MyFigureActivity : AppCompatActivity() {

  /**
   * Rebuilt on every read, so each load uses the current user's ids and backend base URL.
   */
  private val url: String
    get() {
      val uid = UserConstants.userInfo.uid
      val userId = UserConstants.userInfo.userId
      return BackendEnv.instance.apiUrl + "/motivate?uid=$uid&user_id=$userId"
    }

  private lateinit var binding: ActivityMyFigureBinding

  lateinit var webView: BaseWebView
  private var isShowing = true

  private fun loadFigurePage() {
    webView.loadUrl(url)
    showHideLoading(true)
  }

  private fun setupFullscreen() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN)
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    webView = WebViewPool.getInstance().getWebView(this, null)
    WebViewInitManager()
      .initView(webView, this, object : WebViewJSListenerAdapter() {
        override fun loadFinish() {
          super.loadFinish()
          // Hiding is posted to the UI thread because view visibility must be changed there.
          ThreadUtils.runOnUiThread {
            showHideLoading(false)
          }
        }
      })
    // Index 0 puts the web view beneath the existing children, so the loading overlay stays on
    // top; the two -1 values make it fill the parent.
    binding.root.addView(webView, 0, FrameLayout.LayoutParams(-1, -1))
  }

  private fun showHideLoading(show: Boolean) {
    if (show) {
      binding.loadingLayout.visibility = View.VISIBLE
      binding.loading.visibility = View.VISIBLE
    } else {
      binding.loadingLayout.visibility = View.GONE
      binding.loading.visibility = View.GONE
    }
  }

  override fun onBackPressed() {
    finish()
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupFullscreen()
    binding = ActivityMyFigureBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setupWebView()
    loadFigurePage()
  }

  override fun onDestroy() {
    // The isInitialized check skips release when setupWebView never ran.
    if (::webView.isInitialized) {
      webView.release()
    }
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    isShowing = false
    if (::webView.isInitialized) {
      // The page receives '2' on pause and '1' on resume, and no result callback is given.
      webView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }
  }

  override fun onResume() {
    super.onResume()
    isShowing = true
    if (::webView.isInitialized) {
      webView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }
  }

  companion object {
    const val TAG = "MyFigureActivity"
  }
}
