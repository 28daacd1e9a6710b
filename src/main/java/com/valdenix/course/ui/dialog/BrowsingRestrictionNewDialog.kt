/*
 * Shows a centered, full-width dialog filled from a TeenagerPopWindow. onCreate inflates the
 * binding, sizes the window and then calls initView, which sets the image, texts and button labels
 * and wires both buttons. The cancel button posts an UpdateFeedHomeEvent to the default EventBus,
 * and the right button routes to data.teenagerJumpUrl. Each button then dismisses, sends a Tracker
 * event with button_state 4 or 5, and ignores taps that come within 600 ms of its last accepted
 * tap.
 */
package com.valdenix.course.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.valdenix.course.api.model.TeenagerPopWindow
import com.valdenix.course.databinding.DialogBrowsingRestrictionLayoutBinding
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.courser.R
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import org.greenrobot.eventbus.EventBus

/**
 * 浏览限制弹窗
 */
class BrowsingRestrictionNewDialog(context: Context, private val data: TeenagerPopWindow) :
    Dialog(context, R.style.DataSheet) {
    /**
     * Assigned in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBrowsingRestrictionLayoutBinding

    private fun initView() {

        binding.apply {
            // A null drawable from the loader falls back to the bundled iv_browsing_restriction
            // image.
            loadImageDrawable(context, data.imageUrl) { drawable ->

                if (drawable == null) {
                    ivBrowsing.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            com.valdenix.course.R.drawable.iv_browsing_restriction
                        )
                    )
                } else {
                    ivBrowsing.setImageDrawable(drawable)
                }
            }
            tvTitle.text = data.title
            tvContent.text = data.content
            btnCancel.setText(data.returnButton)
            btnRight.setText(data.toSetButton)

        }

        // 防重复点击: 上次点击时间记录在 view 的 tag 中
        binding.btnCancel.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // On the first tap there is no tag, so the last time is 0 and the check passes. A
            // second tap 400 ms later gives 400, which is not over 600, so it is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > SAFE_CLICK_INTERVAL) {
                MyLogger.d(TAG, "回到首页")
                EventBus.getDefault().post(UpdateFeedHomeEvent("browsingDialog", ""))
                dismiss()

                Tracker.d("浏览限制弹窗-按钮点击")
                    .withInt("button_state", 4)
                    .track("14583690579765248")
                // The tag is written only after an accepted tap, so the 600 ms window starts once
                // handling ends.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.btnRight.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > SAFE_CLICK_INTERVAL) {
                MyLogger.d(TAG, "jumpUrl: ${data.teenagerJumpUrl}")
                Router.navigation(context, data.teenagerJumpUrl)
                dismiss()

                Tracker.d("浏览限制弹窗-按钮点击")
                    .withInt("button_state", 5)
                    .track("14583690579765248")
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and initView use it.
        binding = DialogBrowsingRestrictionLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)
        window?.also { win ->
            val lp = win.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            // The attributes are assigned back so the width and gravity changes take effect.
            win.attributes = lp
        }
        // Back press or an outside touch closes the dialog without running either button handler,
        // so no event or tracking is sent.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }

    companion object {
        private const val TAG = "KingKongPrefetch"
        /**
         * In milliseconds, the same unit as SystemClock.elapsedRealtime.
         */
        private const val SAFE_CLICK_INTERVAL = 600L
    }
}
