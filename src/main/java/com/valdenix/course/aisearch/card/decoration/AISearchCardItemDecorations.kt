/*
 * Sets the bottom gap under each RecyclerView item: 20dp normally, and 14dp when the list uses
 * TutorChatAdapter and the item that follows is a new-tip card.
 */
package com.valdenix.course.aisearch.card.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.tutor.adapter.TutorChatAdapter
import com.callaria.superclass.base.extensions.dp

/**
 * 卡片底部间距，下一项为新提示卡片时间距较小
 */
class AISearchCardItemDecorations(val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Views without an adapter position report a negative position and get no bottom offset at
        // all.
        if (position >= 0 && itemCount > 0) {
            try {
                outRect.bottom = if (parent.adapter !is TutorChatAdapter) 20.dp else {
                    val adapter = parent.adapter as TutorChatAdapter
                    // Looks one item ahead, so for the last item the lookup goes past the end; a
                    // null result keeps 20dp, and anything thrown is caught below, which also
                    // falls back to 20dp.
                    val nextData = adapter.getItem(position + 1)
                    if (nextData?.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_NEW_TIP.moduleCode) {
                        14.dp
                    } else {
                        20.dp
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                outRect.bottom = 20.dp
            }
        }
    }
}
