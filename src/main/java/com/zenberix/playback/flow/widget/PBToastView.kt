/*
 * Shows a short toast-style label with an icon that hides itself 500 ms after the most recent
 * showToast call. The text is built from ToastMode, and a non-blank remindText is appended in a
 * second color. A main-looper Handler holds the view only weakly and sets it to GONE when the
 * delayed message arrives. The view clears that handler when it is detached.
 */
package com.zenberix.playback.flow.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.playback.ui.R
import java.lang.ref.WeakReference

class PBToastView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {
  companion object {
    const val FAST_TIME = 10
    private const val MSG_WHAT_HIDE = 101
    private const val DELAY_HIDE_DURATION = 500L
  }

  init {
    gravity = Gravity.CENTER_VERTICAL
    setBackgroundResource(R.drawable.shape_fast_forward_toast_bg)
    setPadding(getDp(12), getDp(4), getDp(12), getDp(4))
  }

  fun showToast(toastMode: ToastMode) {
    visibility = View.VISIBLE
    val toastText = toastMode.toastText
    // For a blank remindText, the plain toastText is shown with no spans.
    if (!toastMode.remindText.isBlank()) {
      val toastStr = "$toastText${toastMode.remindText}"
      val statusStrSpan = SpannableString(toastStr).apply {
        // toastText is white, and the appended remindText covers the rest of the string in the red
        // color resource.
        setSpan(
          ForegroundColorSpan(Color.WHITE),
          0, toastText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
          ForegroundColorSpan(ContextCompat.getColor(context, R.color.flow_FF443D)),
          toastText.length, toastStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      text = statusStrSpan
    } else {
      text = toastText
    }
    setTextSize(12f)
    val drawable = ContextCompat.getDrawable(context, toastMode.leftIcon)
    // Compound drawables need bounds set by hand, and here the icon's intrinsic size is used.
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(drawable, null, null, null)

    val message = Message.obtain()
    message.what = MSG_WHAT_HIDE
    // The handler is created on first use, or again after a detach has cleared it.
    if (fastForwardHandler == null) {
      fastForwardHandler = FastForwardHandler(WeakReference(this))
    }
    fastForwardHandler?.run {
      // Clearing pending messages first restarts the hide timer, so quick repeat calls keep the
      // toast visible.
      removeCallbacksAndMessages(null)
      sendMessageDelayed(message, DELAY_HIDE_DURATION)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the pending hide and the handler, so no message is delivered after detach.
    fastForwardHandler?.removeCallbacksAndMessages(null)
    fastForwardHandler = null
  }

  private var fastForwardHandler: FastForwardHandler? = null

  /**
   * The weak reference means the queued message does not keep the view reachable. If the view has
   * been collected, the hide does nothing.
   */
  private class FastForwardHandler(val weakView: WeakReference<PBToastView>) :
    Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      if (msg.what == MSG_WHAT_HIDE) {
        weakView.get()?.visibility = View.GONE
      }
    }
  }
}
