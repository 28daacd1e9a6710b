/*
 * A RecyclerView whose measured height is capped at orderMaxHeight when that value is positive.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 最大高度 RecycleView
 */
class MaxHeightRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**最大高度*/
    var orderMaxHeight = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpecFlag = heightSpec
        // The parent's height spec is replaced with AT_MOST orderMaxHeight: shorter content wraps
        // and taller content is limited. A value of 0 or less keeps the parent's spec.
        if (orderMaxHeight > 0) {
            heightSpecFlag = MeasureSpec.makeMeasureSpec(orderMaxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightSpecFlag)
    }

    fun setMaxHeight(maxHeight: Int) {
        orderMaxHeight = maxHeight
    }
}
