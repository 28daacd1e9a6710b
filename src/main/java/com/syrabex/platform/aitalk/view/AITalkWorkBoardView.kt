/*
 * Configures WordBoardRootView for AI talk. It supplies the layout, lets children draw outside
 * their bounds, and keys the remind toast by the configured uid, using an empty uid when config is
 * null. It also sets the content view's prepare text to empty.
 */
package com.syrabex.platform.aitalk.view

import android.content.Context
import android.util.AttributeSet

import com.syrabex.framework.uikit.wordboard.WordBoardRootView
import com.syrabex.platform.aitalk.R
import com.syrabex.platform.iAITalk.AITalkEnv

class AITalkWorkBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WordBoardRootView(context, attrs) {

    override val layoutId: Int
        get() = R.layout.layout_ai_talk_word_board

    init {
        clipChildren = false
        mRemindToast.setCheckKey("ai_talk_${AITalkEnv.config?.uid ?: ""}")
        mContentView.prepareText = ""
    }

    override fun hide(onHideListener: (() -> Unit)?, priority: Int) {
        super.hide(onHideListener, priority)
    }

}
