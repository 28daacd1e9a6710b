/*
 * RecyclerView holder base for answer options; every hook does nothing or returns true unless a
 * subclass overrides it.
 */
package com.ixtavan.commonview.question.answerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File

open class BaseAnswerItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Calls with only two arguments resolve to the other overload, so this one runs only when
     * tvSize is passed explicitly.
     */
    open fun refresh(word: String?, path: File?, tvSize: Int = 0) {}

    open fun refresh(word: String?, path: File?) {}

    /**
     * 播放正确点击的动画
     */
    open suspend fun playRightAnim(): Boolean {
        return true
    }


    open fun playErrorAnim() {}

    interface ClickEffectAnimEndListener {
        fun animEnd()
    }

    companion object {
        const val TAG = "BaseAnswerItemView"
    }
}
