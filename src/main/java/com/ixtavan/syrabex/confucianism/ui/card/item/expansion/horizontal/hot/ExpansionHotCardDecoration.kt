/*
 * Sets only horizontal gaps around each item in the hot card row. The first item gets its own
 * outer left edge, the last item its own outer right edge, and every other side uses the shared
 * item gap. Pad and phone each use a separate pair of dimensions.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class ExpansionHotCardDecoration : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// This is the adapter's item count, so the last position is count - 1.
		val count = state.itemCount
		// 位置
		val position = parent.getChildLayoutPosition(view)

		// Top and bottom are always zero, so spacing is horizontal only.
		outRect.top = 0
		outRect.bottom = 0
		// 平板与手机使用不同的首尾边距和 item 间距
		if (RouterPath.IS_PAD == 1) {
			// Position 0 is checked first, so with a single item it gets the first-item offsets,
			// not the last-item ones.
			if (position == 0) {
				outRect.left = dimenPx(2131165624)
				outRect.right = dimenPx(2131165937)
			} else if (position == count - 1) {
				outRect.left = dimenPx(2131165937)
				outRect.right = dimenPx(2131165624)
			} else {
				outRect.left = dimenPx(2131165937)
				outRect.right = dimenPx(2131165937)
			}
		} else {
			// Phone layout follows the same first, last and middle pattern as the pad branch,
			// using dp_5_5 as the gap between items.
			if (position == 0) {
				outRect.left = dimenPx(2131165669)
				outRect.right = dimenPx(R.dimen.dp_5_5)
			} else if (position == count - 1) {
				outRect.left = dimenPx(R.dimen.dp_5_5)
				outRect.right = dimenPx(2131165669)
			} else {
				outRect.left = dimenPx(R.dimen.dp_5_5)
				outRect.right = dimenPx(R.dimen.dp_5_5)
			}
		}
	}

}
