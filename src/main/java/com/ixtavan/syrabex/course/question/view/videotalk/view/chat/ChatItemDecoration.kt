package com.ixtavan.syrabex.course.question.view.videotalk.view.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天列表的条目间距：除第一条外，每条消息上方留 8dp。
 */
class ChatItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position > 0) (8 * view.resources.displayMetrics.density).toInt() else 0
    }
}
