package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

/**
 * Spacing of a question's answer list: the question header at 0 gets none, the answers one
 * column with side margins, and the last answer a larger bottom gap so it clears the commit button.
 */
class EvaluationQuestionItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lastPosition = state.itemCount - 1
        val indexPosition = parent.getChildLayoutPosition(view)
        if (indexPosition <= 0) return
        outRect.left = dimenPx(R.dimen.dp_22)
        outRect.right = dimenPx(R.dimen.dp_22)
        outRect.top = 0
        outRect.bottom = if (indexPosition == lastPosition) dimenPx(R.dimen.dp_2_60) else dimenPx(R.dimen.dp_12)
    }
}
