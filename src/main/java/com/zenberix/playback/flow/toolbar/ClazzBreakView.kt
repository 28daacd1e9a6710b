/*
 * Shows a horizontal recess banner that offers to skip ahead to the recess end time, and hides it
 * again after 15 seconds. showClassBreak stores the recess item and the caller's jump callback,
 * fetches PBRoomViewModel once from the hosting FragmentActivity, colours the text and restarts
 * the dismissal timer. The close icon passes the item to clazzBreakOperate.addToDisDisplaySet and
 * hides the banner. A tap on the text, or the timer firing, goes through dismissWithRecord, which
 * hides the banner and passes the item's startTime to setHideInRecess. The parent is made visible
 * on show, but on dismiss it is hidden only when this banner is its only child.
 */
package com.zenberix.playback.flow.toolbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.utils.ext.getVideoTimeFormat
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.extensions.getDP
import com.zenberix.pbvm.models.LPRoomRecessListModel
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.databinding.LayoutClazzBreakViewBinding
import java.lang.ref.WeakReference

class ClazzBreakView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        // 显示时长
        private const val MSG_SHOW_DURATION = 15_000L

        // handle 消息
        private const val MSG_WHAT_DISMISS = 108
    }

    private val binding: LayoutClazzBreakViewBinding

    // 当前显示的课间数据
    private var classBreakData: LPRoomRecessListModel.LPRecessModel? = null

    // 右侧点击跳转
    private var onClassBreakSelect: ((LPRoomRecessListModel.LPRecessModel) -> Unit)? = null

    private var roomViewModel: PBRoomViewModel? = null

    private var classBreakHandler: ClassBreakHandler? = null

    init {
        // Passing this as the parent attaches the inflated children directly to this layout.
        binding = LayoutClazzBreakViewBinding.inflate(LayoutInflater.from(context), this)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, getDP(4), 0, getDP(4))
        // Stays hidden until showClassBreak sets it visible.
        visibility = View.GONE
        background = ContextCompat.getDrawable(context, R.drawable.shape_flow_clazz_break_bg)

        binding.breakCloseIv.setOnClickListener {
            classBreakData?.let {
                roomViewModel?.clazzBreakOperate?.addToDisDisplaySet(it)
                .also {
                    Tracker4Flow.reportClassBreakClose()
                }
                dismissClazzBreak()
            }
        }

        binding.breakContentTv.setOnClickListener {
            classBreakData?.let {
                onClassBreakSelect?.invoke(it)
                .also {
                    Tracker4Flow.reportClassBreakSelect()
                }
                dismissWithRecord()
            }
        }
    }

    fun showClassBreak(data: LPRoomRecessListModel.LPRecessModel,
                       onClassBreakSelect: (LPRoomRecessListModel.LPRecessModel) -> Unit) {
        // A repeat call for the recess already on screen (same startTime) returns early, so the
        // timer is not restarted and the callback is not replaced.
        if (visibility == View.VISIBLE && classBreakData?.startTime == data.startTime) {
            return
        }

        classBreakData = data
        this.onClassBreakSelect = onClassBreakSelect
        // The lookup runs only while roomViewModel is null and the context is a FragmentActivity;
        // otherwise it stays null and the close and record calls do nothing.
        if (roomViewModel == null && context is FragmentActivity) {
            roomViewModel = ViewModelProviders.of(context as FragmentActivity).get(PBRoomViewModel::class.java)
        }
        val prefix = "跳过休息 "
        val time = prefix + "前往" + getVideoTimeFormat(data.endTime)
        SpannableString(time).apply {
            // The span covers only the prefix: "跳过休息 " is 5 characters, so range 0..5 is coloured
            // and the "前往" plus end time keep the default colour.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.colorFF3741)), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.run {
            binding.breakContentTv.text = this
        }
        if (classBreakHandler == null) {
            classBreakHandler = ClassBreakHandler(WeakReference(this))
        }
        // Clearing any pending dismissal before posting a new one makes a re-show with different
        // data start a fresh 15 s window.
        classBreakHandler?.removeMessages(MSG_WHAT_DISMISS)
        classBreakHandler?.sendEmptyMessageDelayed(MSG_WHAT_DISMISS, MSG_SHOW_DURATION)
        visibility = View.VISIBLE
        // The parent may have been hidden by an earlier dismiss, so it is shown again together
        // with the banner.
        if (parent is ViewGroup) {
            (parent as ViewGroup).visibility = View.VISIBLE
        }
    }

    fun dismissClazzBreak() {
        // A second dismiss, or one made while the view is detached, is a no-op.
        if (visibility != View.GONE && parent != null) {
            visibility = GONE
            classBreakHandler?.removeMessages(MSG_WHAT_DISMISS)
            // Siblings that share the parent keep it visible; it is hidden only when this banner
            // is its only child.
            if ((parent as? ViewGroup)?.childCount == 1) {
                (parent as? ViewGroup)?.visibility = View.GONE
            }
        }
    }

    fun dismissWithRecord() {
        dismissClazzBreak()
        // When no data was ever shown, -1 is passed as the startTime.
        roomViewModel?.clazzBreakOperate?.setHideInRecess(classBreakData?.startTime ?: -1)
    }

    /**
     * Posts to the main looper and holds the view weakly, so a pending dismissal does not keep the
     * view alive; if the view has been collected, the message is ignored.
     */
    private class ClassBreakHandler(val weakView: WeakReference<ClazzBreakView>)
        : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_DISMISS -> {
                    weakView.get()?.dismissWithRecord()
                }
            }
        }
    }
}
