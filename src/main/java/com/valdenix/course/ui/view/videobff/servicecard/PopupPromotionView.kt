/*
 * A popup panel that shows a PromotionInfo's title and subtitle, one PopupPromotionItemView row
 * per promotion, and a close icon that invokes the callback set through setCloseCallback. bind
 * stores the info, rebuilds the title and rows through updateView, and attaches the close
 * listener. onMeasure clamps the panel's height between half and 80% of the screen height. It also
 * lowers the scroll view's height when the scroll view grows past that cap.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.PromotionInfo
import com.valdenix.course.databinding.PopupPromotionViewLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R

class PopupPromotionView : ConstraintLayout {
    val binding = PopupPromotionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var promotionInfo: PromotionInfo? = null
    private var closeCallback: (() -> Unit)? = null
    // The inflated height, restored on each update so onMeasure can cap the new rows afresh.
    private val scrollViewHeight = binding.scrollView.layoutParams.height

    private fun bindCloseListener() {
        binding.icClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Debounces the close icon. The time of the last accepted click is kept in the
                // view's tag under fastClickKey, and a missing tag counts as 0. A click at 1400 ms
                // after one accepted at 1000 ms is ignored because 400 is not above 600.
                var lastClickTime = v.getTag(R.id.fastClickKey) as Long?
                if (lastClickTime == null) {
                    lastClickTime = 0L
                }
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600) {
                    closeCallback?.invoke()
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    private fun updateView() {
        this.binding.tvTitle.text = this.promotionInfo?.title
        this.binding.tvSubtitle.text = this.promotionInfo?.subTitle
        // Old rows are removed first, so rebinding replaces the list instead of appending to it.
        this.binding.llContainer.removeAllViews()
        val layoutParams = this.binding.scrollView.layoutParams
        layoutParams.height = scrollViewHeight
        this.binding.scrollView.layoutParams = layoutParams
        // A null info, detail or list leaves the container empty.
        this.promotionInfo?.promotionDetail?.promotionList?.also {
            for (item in it) {
                this.binding.llContainer.addView(PopupPromotionItemView(this.context).apply {
                    bind(item)
                })
            }
        }
    }

    fun bind(promotionInfo: PromotionInfo) {
        // An info equal to the current one by equals returns early, so the rows are not rebuilt
        // and the listener is not reset.
        if (promotionInfo == this.promotionInfo) {
            return
        }
        this.promotionInfo = promotionInfo
        updateView()
        bindCloseListener()
    }

    // 限制弹窗最终高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取屏幕高度
        val screenHeight = context.getResources().getDisplayMetrics().heightPixels
        // With a screen height of 2000 px, maxHeight is 1600 and minHeight is 1000. A measured
        // height of 700 becomes 1000, and 1800 becomes 1600.
        val maxHeight = (screenHeight * 0.8f).toInt()
        val minHeight = (screenHeight * 0.5f).toInt()
        // 当前控件实际测量高度
        val desiredHeight = measuredHeight.coerceIn(minHeight, maxHeight)

        // Caps the scroll view at maxHeight minus 80dp. At 3x density, 80dp is 240 px, so the cap
        // is 1360 px. The new layout height applies when the scroll view is next measured, and
        // updateView resets it for new content.
        if (binding.scrollView.measuredHeight > maxHeight - 80.getDp()) {
            val layoutParams = binding.scrollView.layoutParams
            layoutParams!!.height = maxHeight - 80.getDp()
            binding.scrollView.layoutParams = layoutParams
        }

        // Keeps the width measured by super and replaces only the height with the clamped value.
        setMeasuredDimension(measuredWidth, desiredHeight);
    }

    /**
     * Without a callback, close clicks still record their time but do nothing else.
     */
    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)
}
