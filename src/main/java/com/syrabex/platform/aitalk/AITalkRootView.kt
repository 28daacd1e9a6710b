/*
 * Builds the AI talk screen's container by inflating one of two layouts into itself, chosen by a
 * device flag. It then looks up the background player, mask, virtual-person group, chat, word
 * board and review views and exposes them as read-only properties for other code to drive. All
 * lookups happen during construction, so the properties are ready as soon as the view exists.
 */
package com.syrabex.platform.aitalk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.arouter.RouterPath
import com.syrabex.platform.aitalk.view.AITalkConvertPlayerView
import com.syrabex.platform.aitalk.view.AITalkReviewView
import com.syrabex.platform.aitalk.view.AITalkWorkBoardView
import com.syrabex.platform.aitalk.view.chat.AITalkChatView

/**
 * 逻辑只负责组合view
 */
class AITalkRootView @JvmOverloads constructor(
    context: Context,attrs: AttributeSet? = null
)  : ConstraintLayout(context, attrs) {

    val backgroundView : AITalkConvertPlayerView
    val maskLayer : View
    val virtualManGroup: FrameLayout
    val chatView : AITalkChatView
    val wordBoardView : AITalkWorkBoardView
    val reviewView: AITalkReviewView
    init {
         // When RouterPath.IS_PAD equals 1 the pad layout is used; any other value, such as 0,
         // selects the mobile layout.
         val layout = if(RouterPath.IS_PAD == 1) {
            R.layout.layout_ai_talk_root_container
        } else {
            R.layout.layout_ai_talk_root_container_mobile
        }
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below must run after this step to find them.
        LayoutInflater.from(context).inflate(layout, this)
        // Turning clipping off lets child views draw outside their own bounds.
        clipChildren = false
        backgroundView = findViewById(R.id.ai_talk_bg)
        maskLayer = findViewById(R.id.ai_talk_mast_layer)
        virtualManGroup = findViewById(R.id.virtualman_group)

        chatView = findViewById(R.id.ai_talk_chat)
        wordBoardView = findViewById(R.id.ai_talk_word_board)
        reviewView = findViewById(R.id.ai_talk_review_view)
    }

    fun setLayout(@LayoutRes layout : Int) {

    }

}
