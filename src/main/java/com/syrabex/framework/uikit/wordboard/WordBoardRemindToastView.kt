/*
 * Shows a guide toast at most once per storage key, remembered across launches in the config MMKV
 * and across instances in a shared set. show(true) reveals it only if the key is not yet recorded
 * and records it at once; show(false) always hides it. A different key must be set before show to
 * take effect.
 */
package com.syrabex.framework.uikit.wordboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.utils.XLog
import com.syrabex.framework.uikit.widget.AutoResizeTextView

/**
 * 麦霸引导toast
 */
class WordBoardRemindToastView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoResizeTextView(context, attrs) {
    private val tag = "LiveCourseRealStudentWordBoardRemindToastView"
    companion object {
        //引导提示是否已展示的存储key
        const val LIVE_COURSE_WORD_BOARD_TOAST_SHOWN = "live_course_word_board_toast_shown"
        /**
         * Keys already known to be shown, shared by all instances; hasShown skips MMKV only for
         * these.
         */
        private val shownKeys = mutableSetOf<String>()
    }

    init {
        setTextSizeRatio(0.5f)
    }

    /**
     * Views that never call setCheckKey share one shown flag.
     */
    private var checkKey: String = LIVE_COURSE_WORD_BOARD_TOAST_SHOWN

    fun setCheckKey(key: String) {
        checkKey = key
    }

    private fun hasShown(): Boolean {
        // The cache only holds keys found true, so a false result still reads MMKV every time.
        if (checkKey in shownKeys) {
            return true
        }
        val shown = AppConfigManager.getConfigMMKV().decodeBool(checkKey, false)
        if (shown) shownKeys.add(checkKey)
        return shown
    }

    private fun setShown(shown: Boolean) {
        if (shown) shownKeys.add(checkKey) else shownKeys.remove(checkKey)
        AppConfigManager.getConfigMMKV().encode(checkKey, shown)
    }

    fun show(show: Boolean) {
        XLog.d(tag,"show -> show = $show,hasShown=${hasShown()}")
        if (show) {
            // Once recorded, show(true) leaves visibility unchanged, so a view hidden earlier
            // stays hidden.
            if (!hasShown()) {
                visibility = View.VISIBLE
                setShown(true)
            }
        } else {
            visibility = View.GONE
        }
    }
}
