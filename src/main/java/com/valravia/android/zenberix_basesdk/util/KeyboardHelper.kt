/*
 * Resizes a DialogFragment's window so its content stays above the soft keyboard, by watching the
 * window's visible frame on each global layout. fixKeyBoard registers the layout listener, which
 * records the largest and smallest visible bottom and takes their spread as the keyboard height.
 * Once fixing is enabled, correctHeight sets the window to the target height plus that spread
 * while the frame is shrunk, and back to the target height otherwise. Fixing is enabled either at
 * once by forceFixKeyBoard or by a delayed double-check run through CorrectHandler, whose outcome
 * is saved to shared preferences. clearMessage cancels the check and removes the listener.
 */
package com.valravia.android.zenberix_basesdk.util

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker
import java.lang.ref.WeakReference

class KeyboardHelper {
    companion object {
        private const val TAG = "KeyboardHelper"
        private const val MSG_CORRECT_HEIGHT = 0x69

        private const val KEYBOARD_DEFAULT_TIME: Long = 500L

        private const val KEY_KEYBOARD_DOUBLE_CHECK = "key_keyboard_double_check"
        /**
         * Stored under KEY_KEYBOARD_DOUBLE_CHECK after a double-check: "3" when the frame had
         * moved, "4" when it had not; "0" is only the default read when nothing is stored.
         */
        private const val DOUBLE_CHECK_TRUE = "3"
        private const val DOUBLE_CHECK_FALSE = "4"
        private const val DOUBLE_CHECK_NONE = "0"
    }

    private var mDialogFragment: WeakReference<DialogFragment>?
    private var mContentView: WeakReference<View>? = null
    var mTargetHeight: Int = 0
    var mDelayTime: Long = 0
    private lateinit var mCorrectHandler: CorrectHandler
    private var mKeyBoardHeight: Int = 0
    private var mUsableHeightPre: Int = 0
    /**
     * Largest and smallest visible-frame bottoms seen so far; -1 marks the minimum as not yet
     * recorded.
     */
    private var mFixMaxBottom: Int = -1
    private var mFixMinBottom: Int = -1
    private var isDelayCheck: Boolean = false
    /**
     * Stays null until the forced path or a successful double-check sets it true, and
     * correctTargetHeight does nothing until then.
     */
    private var isFixKeyBoard: Boolean? = null
    /**
     * Visible bottom just before the first shrink, which handleCorrectHeight compares with the
     * frame after the delay.
     */
    private var mDoubleCheckPre: Int = 0
    private var doubleUsableHeightNow: Int = 0

    private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        val contentView = getContentView()
        contentView?.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom

        if (usableHeightNow > mFixMaxBottom) {
            mFixMaxBottom = usableHeightNow
        }
        if (mFixMinBottom == -1 || usableHeightNow < mFixMinBottom) {
            mFixMinBottom = usableHeightNow
        }

        // Example: bottoms of 2000 then 1200 give max 2000 and min 1200, so the keyboard height is
        // 800; it never decreases.
        mKeyBoardHeight = Math.max(mKeyBoardHeight, mFixMaxBottom - mFixMinBottom)
        if (mTargetHeight == 0) {
            mTargetHeight = getContentView()?.height ?: 0
        }
        //变化point1
        if (!isDelayCheck) {
            // A drop from the largest bottom seen starts the one-time double-check, and
            // isDelayCheck stops it being posted again; when "4" was stored earlier, no check is
            // posted.
            if (mUsableHeightPre == mFixMaxBottom && mUsableHeightPre > usableHeightNow) {
                isDelayCheck = true
                mDoubleCheckPre = mUsableHeightPre
                if (!forceFixKeyBoard) {
                    val applicationContext = getContentView()?.context?.applicationContext
                    val preData =
                        SharedPreferencesUtil.getInstance().getString(applicationContext, KEY_KEYBOARD_DOUBLE_CHECK, DOUBLE_CHECK_NONE)
                    if (!TextUtils.equals(preData, DOUBLE_CHECK_FALSE)) {
                        mCorrectHandler.sendEmptyMessageDelayed(MSG_CORRECT_HEIGHT, mDelayTime)
                    }
                }
            }
        }
        // Holds the bottom from the previous pass, which handleCorrectHeight later reads to
        // confirm the frame had been at its maximum.
        doubleUsableHeightNow = mUsableHeightPre
        //这里做了抖动限制
        if (usableHeightNow != doubleUsableHeightNow) {
            if (forceFixKeyBoard) {
                // 变化point2 强制走一轮
                isFixKeyBoard = true
                correctHeight(usableHeightNow)
            } else if (isFixKeyBoard == true) {
                correctHeight(usableHeightNow)
            }
            mUsableHeightPre = usableHeightNow
        }
    }
    var forceFixKeyBoard: Boolean = false

    constructor(dialogFragment: DialogFragment?, targetHeight: Int?) : this(
        dialogFragment,
        null,
        targetHeight
    )

    constructor(dialogFragment: DialogFragment?, contentView: View?) : this(
        dialogFragment,
        contentView,
        null
    )

    constructor(dialogFragment: DialogFragment?, contentView: View?, targetHeight: Int?) {
        mDialogFragment = WeakReference(dialogFragment)
        if (contentView != null) {
            mContentView = WeakReference(contentView)
        }
        mCorrectHandler = CorrectHandler(this@KeyboardHelper)
        // A null or non-positive target leaves mTargetHeight at 0, so the first layout pass takes
        // the content view's height instead.
        if ((targetHeight ?: 0) > 0) {
            this.mTargetHeight = targetHeight ?: 0
        }
        mDelayTime = KEYBOARD_DEFAULT_TIME
    }

    /**
     * True only when the fragment is not detached and its context is a FragmentActivity that is
     * neither finishing nor destroyed.
     */
    private fun checkSafeAction(): Boolean {
        val fragment = mDialogFragment?.get()
        var context = fragment?.context
        val dBoolean = context is FragmentActivity && !context.isFinishing && !context.isDestroyed
        return fragment?.isDetached == false && dBoolean
    }

    private fun correctHeight(usableHeightNow: Int) {
        if (mTargetHeight <= 0) return
        //变化point3
        if (usableHeightNow < mFixMaxBottom && mKeyBoardHeight > 0) {
            correctTargetHeight(mTargetHeight + mKeyBoardHeight)
        } else if (usableHeightNow >= mFixMaxBottom) {
            correctTargetHeight(mTargetHeight)
        }
    }

    /**
     * Prefers the view given to the constructor and falls back to the fragment's root view.
     */
    private fun getContentView(): View? {
        var contentView: View? = null
        if (mContentView != null) contentView = mContentView?.get()
        //对于DialogFragment处理
        if (contentView == null) contentView = mDialogFragment?.get()?.view
        return contentView
    }

    private fun handleCorrectHeight() {
        if (checkSafeAction()) {
            val r = Rect()
            val contentView = getContentView()
            contentView?.getWindowVisibleDisplayFrame(r)
            val usableHeightNow = r.bottom
            // 变化point4
            if (usableHeightNow != mDoubleCheckPre && doubleUsableHeightNow == mFixMaxBottom) {
                LiveLog.record(TAG, "isFixKeyBoard-double-check")
                isFixKeyBoard = true
                correctHeight(usableHeightNow)
            }
            // Saving the outcome lets later listeners skip scheduling the check once "4" has been
            // recorded.
            getContentView()?.context?.applicationContext.let { context ->
                SharedPreferencesUtil.getInstance().putData(
                    context,
                    KEY_KEYBOARD_DOUBLE_CHECK,
                    if (usableHeightNow != mDoubleCheckPre) DOUBLE_CHECK_TRUE else DOUBLE_CHECK_FALSE
                )
            }
        }
    }

    /**
     * Receives whether the fix was forced and the height just applied to the window.
     */
    var onCorrectHeight: ((Boolean, Int) -> Unit)? = null

    /**
     * Cancels a pending double-check and removes the layout listener from whichever view
     * getContentView resolves now.
     */
    fun clearMessage() {
        mCorrectHandler.removeCallbacksAndMessages(null)
        getContentView()?.run {
            viewTreeObserver?.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        }

    }

    /**
     * Writes the height into the dialog window's attributes and reports it to onCorrectHeight; it
     * does nothing for non-positive heights or while isFixKeyBoard is not true.
     */
    fun correctTargetHeight(targetHeight: Int) {
        if (isFixKeyBoard == true) {
            if (targetHeight > 0) {
                val dialogFragment = mDialogFragment?.get()
                val lP = dialogFragment?.dialog?.window?.attributes
                lP?.height = targetHeight
                dialogFragment?.dialog?.window?.attributes = lP
                onCorrectHeight?.invoke(forceFixKeyBoard, targetHeight)
            }
        }
    }

    fun fixKeyBoard() {
        Tracker.d("isFixKeyBoard = ${LiveInjectRockManager.isFixKeyBoard}; forceFixKeyBoard = $forceFixKeyBoard")
            .trackToBizTable()
        // Nothing is registered unless the LiveInjectRockManager.isFixKeyBoard flag is set.
        if (LiveInjectRockManager.isFixKeyBoard) {
            getContentView()?.run {
                viewTreeObserver?.addOnGlobalLayoutListener(mGlobalLayoutListener)
            }
        }
    }


    /**
     * Runs on the main looper and holds the helper only weakly, so a queued MSG_CORRECT_HEIGHT
     * does nothing once the helper is gone.
     */
    private class CorrectHandler : Handler {
        private var mCorrectHelper: WeakReference<KeyboardHelper>? = null

        constructor(correctHelper: KeyboardHelper) : super(Looper.getMainLooper()) {
            mCorrectHelper = WeakReference(correctHelper)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_CORRECT_HEIGHT -> {
                    mCorrectHelper?.get()?.handleCorrectHeight()
                }
                else -> {
                }
            }
        }
    }
}
