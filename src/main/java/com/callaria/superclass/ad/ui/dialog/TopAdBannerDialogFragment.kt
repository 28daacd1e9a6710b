/*
 * Shows a banner ad as an undimmed, non-modal dialog pinned to the top of the screen, which closes
 * itself after a timeout, on an upward swipe, or shortly after a tap that opens the banner's
 * target. newInstance stores the banner and duration through argument delegates, and
 * setTrackExtraParams fills the tracking fields read by both the exposure and click events.
 * onViewCreated loads the image, sets the click and touch listeners and starts the timeout.
 * onStart configures the window and logs exposure, and onDestroyView runs the registered callback.
 */
package com.callaria.superclass.ad.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.callaria.superclass.ad.R
import com.callaria.superclass.ad.databinding.DialogFragmentTopAdBannerBinding
import com.callaria.superclass.ad.statistic.trackTopAdBannerDialogClick
import com.callaria.superclass.ad.statistic.trackTopAdBannerDialogExposure
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.ui.utils.ImageRender
import kotlin.math.abs

class TopAdBannerDialogFragment : DialogFragment() {
    /**
     * Built lazily on first access from onCreateView, with no synchronization.
     */
    private val binding: DialogFragmentTopAdBannerBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogFragmentTopAdBannerBinding.inflate(layoutInflater)
    }

    /**
     * Despite the name, invoked from onDestroyView, so it runs when the view is torn down.
     */
    private var onDestroyCallback: (() -> Unit)? = null

    /**
     * Unset fields fall back to these defaults, so tracking sends empty strings when
     * setTrackExtraParams is never called.
     */
    private var data: ValdeNixBanner by argument(ValdeNixBanner())
    private var duration: Long by argument(0L)
    private var pageId: String by argument("")
    private var pageName: String by argument("")
    private var source: String by argument("")
    private var showType: String by argument("")


    /**
     * Hides the content at once but delays the dismissal by 500 ms, after the jump started in the
     * click handler.
     */
    private fun dismissByClick() {
        binding.root.alpha = 0f
        Handler(Looper.getMainLooper()).postDelayed({ safelyDismissDialog() }, 500)
    }

    /**
     * Timeout, swipe and click can each reach this, and any exception thrown by the dismissal is
     * swallowed.
     */
    private fun safelyDismissDialog() {
        try {
            dismissAllowingStateLoss()
        } catch (exception: Exception) {
            // just did nothing
        }
    }

    private fun updateDialogConfig() {
        dialog?.window?.apply {
            // clear  dim
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // show top
            setGravity(Gravity.TOP)
            setWindowAnimations(R.style.top_ad_banner_dialog_animation)

            // not touch modal (touches outside still reach the windows behind) and watch outside touches
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )
            // set layout size
            if (DisplayUtils.isTablet(context)) {
                // Tablet example: a 1600 px screen gives a window 800 px wide and 226 px tall (800
                // × 0.28320312 = 226.56, truncated).
                val width = getScreenWidth() * 0.5
                dialog?.window?.setLayout(width.toInt(), (width * 0.28320312f).toInt())
            } else {
                dialog?.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * The posted dismissal runs after duration ms whether or not a click or swipe already closed
     * the dialog.
     */
    private fun updateDialogDuration(duration: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ safelyDismissDialog() }, duration)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateTouchListener() {
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            var startY: Float = 0f
            var startX: Float = 0f
            var move: Boolean = false
            // Falls back to 8 px when the fragment has no context.
            var touchSlop: Int = context?.let { ViewConfiguration.get(it).scaledTouchSlop } ?: 8
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.y
                        startX = event.x
                    }
                    // Counts as a tap only if no swipe dismissed the dialog and the finger moved
                    // less than the touch slop on both axes. performClick then runs the click
                    // listener from updateView.
                    MotionEvent.ACTION_UP -> {
                        val disX = abs(startX - event.x)
                        val disY = abs(startY - event.y)
                        if (!move && disX < touchSlop && disY < touchSlop) {
                            v.performClick()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Positive when the finger moved up. For example, down at y 300 and moving
                        // to 180 gives 120, which is over 100 px and dismisses.
                        val y = startY - event.y
                        if (y > 100) {
                            move = true
                            safelyDismissDialog()
                            return true
                        }
                        // Smaller or downward moves are left unconsumed.
                        return false
                    }
                    else -> return false
                }
                // DOWN and UP are consumed; returning true on DOWN is what keeps later events of
                // the gesture coming here.
                return true
            }
        })
    }

    private fun updateView() {
        ImageRender.getInstance().setImage(binding.ivAd, data.material.icon, 0)
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The last handled click time lives in the view tag. A click at 10,400 ms after
                // one handled at 10,000 ms differs by 400, so it is ignored.
                val lastClickTime: Long = view.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as Long? ?: 0
                val currentClickTime = SystemClock.elapsedRealtime()
                if (currentClickTime - lastClickTime > 600) {
                    trackTopAdBannerDialogClick(
                        pageId,
                        pageName,
                        data.adsenseId,
                        data.adId,
                        data.name,
                        source,
                        showType
                    )

                    BannerUtils.jumpToActivity(context, data)
                    dismissByClick()
                    view.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })

    }

    companion object {
        private const val DEFAULT_DURATION = 5000L
        const val SHOW_TYPE_STAY_TIME = "stay_time"
        const val SHOW_TYPE_TAB_SWITCH = "tab_switch"
        fun newInstance(data: ValdeNixBanner, duration: Long): TopAdBannerDialogFragment {
            return TopAdBannerDialogFragment().apply {
                this.data = data
                // Zero or negative durations become 5000 ms.
                this.duration = if (duration <= 0) DEFAULT_DURATION else duration
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not cancel the dialog; it closes through the timer,
        // swipe or click paths.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView()
        // The timeout counts from view creation, before onStart shows the window.
        updateDialogDuration(duration)
        updateTouchListener()
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied on every start, when dialog's window is available.
        updateDialogConfig()
        // Logged on each onStart, so a restart logs exposure again.
        trackTopAdBannerDialogExposure(
            pageId,
            pageName,
            data.adsenseId,
            data.adId,
            data.name,
            source,
            showType
        )
    }


    /**
     * Call before showing; values set after onStart miss the exposure event.
     */
    fun setTrackExtraParams(pageId: String, pageName: String, source: String, showType: String) {
        this.pageId = pageId
        this.pageName = pageName
        this.source = source
        this.showType = showType
    }

    fun setOnDialogDestroy(callback: () -> Unit) {
        onDestroyCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDestroyCallback?.invoke()
    }
}
