/*
 * Hosts a word board overlay that inflates its header, content, countdown, remind toast and
 * optional background from one layout and drives them through the show, update and hide calls of
 * IWordBoardListener. Each call carries a priority. While mCurrentPriority is above zero, calls
 * with a lower priority are dropped, so one caller can hold the board until it is gone. update
 * shows the board when needed, sets the header status, shows or hides the countdown, refreshes the
 * content and starts or stops a looping scale pulse on the countdown. hide starts dismiss
 * animations whose callbacks finish the hide only if no show arrived in the meantime.
 */
package com.syrabex.framework.uikit.wordboard

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.ixtavan.common_library.utils.XLog
import com.blankj.utilcode.util.ThreadUtils
import com.syrabex.framework.uikit.R
import com.syrabex.framework.uikit.wordboard.anime.WordBoardDismissAnimator
import com.syrabex.framework.uikit.wordboard.anime.WordBoardShowAnimator
import com.syrabex.framework.uikit.wordboard.content.WordBoardContentView
import com.syrabex.framework.uikit.wordboard.countdown.IWordBoardCountDownView
import com.syrabex.framework.uikit.wordboard.header.WordBoardHeaderContainerDismissAnimator
import com.syrabex.framework.uikit.wordboard.header.WordBoardHeaderContainerShowAnimator
import com.syrabex.framework.uikit.wordboard.header.WordBoardHeaderView

open class WordBoardRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IWordBoardListener {
    private val logTag = "LiveCourseRealStudentWordBoardView"
    /**
     * Read inside init, before subclass properties are set, so an override should return a
     * constant; the layout must contain every id that init looks up.
     */
    protected open val layoutId: Int
        get() = R.layout.layout_word_board

    private val headerShowAnimator = WordBoardHeaderContainerShowAnimator()
    private val headerDismissAnimator = WordBoardHeaderContainerDismissAnimator()
    private val showAnimator = WordBoardShowAnimator()
    private val dismissAnimator = WordBoardDismissAnimator()

    private val headerView: WordBoardHeaderView
    protected val mContentView: WordBoardContentView
    private val countDownView: IWordBoardCountDownView
    protected val mRemindToast: WordBoardRemindToastView
    private val background: View?
    val processor: WorkBoardMicProcessor

    /**
     * Set to true at the start of show and to false at the start of hide, before any animation
     * ends; the dismiss callbacks read it to tell whether a show came in during the dismissal.
     */
    protected var shown = false

    /**
     * Holds the highest priority accepted since the board last finished hiding, and goes back to 0
     * only in the content dismiss callback.
     */
    var mCurrentPriority: Int = 0  // 0 表示未显示

    /**
     * Non-null only while a pulse is running; stopPulse cancels it and clears it.
     */
    private var pulseAnimator: ValueAnimator? = null

    // ---------- Bounce effect helpers ----------
    /**
     * 决定是否启动/停止 duang 效果。
     *
     * @param needDuang 来自 IWordBoardListener.update 的参数，true 表示需要 duang。
     */
    private fun updatePulse(needDuang: Boolean) {
        if (needDuang) {
            // A null animator also starts a pulse, but a running one is left alone, so repeated
            // updates with needDuang true do not restart the cycle.
            if (pulseAnimator?.isRunning != true) {
                startPulse()
            }
        } else {
            stopPulse()
        }
    }

    private fun startPulse() {
        // 先停止可能已存在的动画
        stopPulse()

        // 目标视图为倒计时（无论其真实类型），这里直接拿到 View 以便进行缩放
        val targetView = countDownView as? View ?: return

        // The scale goes 1 to 1.2 and back to 1 in each 400 ms cycle, and restarts until stopPulse
        // cancels it.
        val duang = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                val value = it.animatedValue as Float
                targetView.scaleX = value
                targetView.scaleY = value
            }
            start()
        }
        pulseAnimator = duang
        XLog.d(logTag, "Pulsing animation started")
    }

    private fun stopPulse() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        // 恢复正常缩放
        (countDownView as? View)?.apply {
            scaleX = 1f
            scaleY = 1f
        }
        XLog.d(logTag, "Pulsing animation stopped")
    }

    init {
        // Inflation must come first because every findViewById below reads from the inflated
        // layout.
        LayoutInflater.from(context).inflate(layoutId, this)
        headerView = findViewById(R.id.word_board_header_view)
        mContentView = findViewById(R.id.content_view)
        countDownView = findViewById<View>(R.id.count_down_view) as IWordBoardCountDownView
        mRemindToast = findViewById(R.id.remind_toast)
        background = findViewById(R.id.background)

        // The countdown gets the toast view here, so it can show reminders without going through
        // this class.
        countDownView.bindToastView(mRemindToast)

        // The board starts hidden and becomes visible only through show.
        visibility = View.GONE
        clipChildren = false
        clipToPadding = false
        processor = WorkBoardMicProcessor()
        // The processor drives the header's mic view, which is how onVolumeChanged reaches the
        // header.
        processor.mMicView = headerView.mMicView
    }

    @MainThread
    override fun show(
        updateToReady: Boolean?,
        needBackground: Boolean,
        priority: Int
    ) {
        XLog.d(
            logTag,
            "show -> shown=${shown} updateToReady: ${updateToReady}, incomingPriority: $priority, currentPriority: $mCurrentPriority "
        )
        // Example: with current priority 3, an incoming 2 is dropped, while 3 or higher passes;
        // with current 0, every priority passes.
        if (mCurrentPriority > 0 && priority < mCurrentPriority) {
            XLog.d(logTag, "show ignored due to lower priority. current=$mCurrentPriority, incoming=$priority")
            return
        }
        if (!shown) {
            // shown is set before the nested update, so update does not call show again.
            shown = true
            if (updateToReady == true) {
                update(0, 0, 0, "", "", false, 1, 4, priority)
            }
            visibility = View.VISIBLE
            // Clears any view animation still on the header and content, such as an unfinished
            // dismiss, before the show animation starts.
            headerView.clearAnimation()
            mContentView.clearAnimation()
            showAnimator.showAnime(mContentView) {}
            headerShowAnimator.showAnime(headerView) { }
            if (needBackground == true) {
                background?.visibility = View.VISIBLE
            } else {
                background?.visibility = View.GONE
            }
        }
        // This runs on every accepted show, so a board that is already visible can still switch
        // its background on or off.
        if(shown){
            if (needBackground == true) {
                background?.visibility = View.VISIBLE
            } else {
                background?.visibility = View.GONE
            }
        }
        // Keeps the larger value, so a later call with lower priority never lowers the hold.
        mCurrentPriority = maxOf(mCurrentPriority, priority)
    }

    @MainThread
    override fun hide(onHideListener: (() -> Unit)?, priority: Int) {
        // Hiding a board that is already hidden does nothing, and the listener is not called.
        if (!shown) return
        if (mCurrentPriority > 0 && priority < mCurrentPriority) {
            XLog.d(logTag, "hide ignored due to lower priority. current=$mCurrentPriority, incoming=$priority")
            return
        }
        // shown is cleared before the animations, so a show made during the dismissal sets it back
        // and the callbacks keep the board.
        shown = false
        mContentView.clearAnimation()
        headerView.clearAnimation()
        dismissAnimator.showAnime(mContentView) {
            // 回调不一定在主线程执行，切回主线程
            ThreadUtils.runOnUiThread {

                // If a show arrived during the dismissal, only the content is made visible again
                // and the priority is kept; otherwise the hide finishes here.
                if (shown) {
                    mContentView.visibility = View.VISIBLE  // 控制正在执行动画的 contentView visibility
                } else {
                    visibility = View.GONE  // 控制执行动画的 WordBoardRootView visibility
                    stopPulse()
                    XLog.d(logTag, "board hidden")
                    // The priority is reset only here, not when hide starts, so lower-priority
                    // calls stay blocked until the board is really gone.
                    mCurrentPriority = 0
                    onHideListener?.invoke()
                }
            }
        }
        // The header callback only restores the header after a show made during the dismissal; it
        // does not finish the hide.
        headerDismissAnimator.showAnime(headerView) {
            if (shown) {
                ThreadUtils.runOnUiThread {
                    headerView.visibility = View.VISIBLE
                }
            }
        }
    }

    @MainThread
    override fun update(
        status: Int,
        type: Int,
        language: Int,
        content: String?,
        correctContent: String,
        showCountDown: Boolean?,
        countDownType: Int,
        countDownDuration: Int,
        priority: Int,
        needDuang: Boolean
    ) {
        XLog.d(
            logTag,
            "update -> status:$status,type:$type,language:$language,content:$content,correctContent:$correctContent,showCountDown:$showCountDown,countDownType:$countDownType,countDownDuration:$countDownDuration,priority:$priority"
        )
        if (mCurrentPriority > 0 && priority < mCurrentPriority) {
            XLog.d(logTag, "update ignored due to lower priority. current=$mCurrentPriority, incoming=$priority")
            return
        }
        // The priority is raised before show is called, so show's equal-priority check passes.
        if (priority > mCurrentPriority) {
            mCurrentPriority = priority
        }
        // An update on a hidden board shows it with the background and without the ready reset.
        if (!shown) show(false, true, priority)
        headerView.update(status)

        // Only status 1 lets showCountDown decide, and a null showCountDown leaves the countdown
        // as it is; every other status hides it.
        when (status) {
            0 -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }

            1 -> {
                showCountDown?.let {
                    countDownView.showHide(it, countDownType, countDownDuration)
                }
            }

            2 -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }

            3 -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }

            4 -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }

            6 -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }

            else -> {
                countDownView.showHide(false, countDownType, countDownDuration)
            }
        }
        mContentView.refresh(status, type, language, content, correctContent)

        // Apply or stop bounce effect
        updatePulse(needDuang)

    }

    override fun setListener(listener: WordBoardStopListener?) {
        // The listener goes to the countdown view; this class never calls it.
        countDownView.bindListener(listener)
    }

    override fun onVolumeChanged(volume: Int) {
        XLog.d(
            logTag,
            "onVolumeChanged -> volume = ${volume} "
        )
        // The volume goes to the processor, which updates the header mic view bound in init.
        processor.onVolumeChanged(volume)
    }
}
