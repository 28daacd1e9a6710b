/*
 * Shows a popup listing service promises: bind stores the list and title, adds one item view per
 * promise to the container and wires the close button to the callback from setCloseCallback, while
 * onMeasure bounds the popup's height.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.ServicePromise
import com.valdenix.course.databinding.PopupServiceViewLayoutBinding
import com.callaria.superclass.ktx.R

class PopupServiceView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = PopupServiceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    var title: String = ""

    var data: List<ServicePromise>? = null
    private var closeCallback: (()->Unit)? = null

    /**
     * The callback is read at click time, so setCloseCallback may run before or after bind; the
     * last handled time lives in a view tag, and on the first click it is absent, so 0 is used and
     * the click passes.
     */
    private fun setupCloseListener() {
        // Clicks within 600 ms of the last handled one are ignored
        binding.icClose.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeCallback?.invoke()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun updateView() {
        // With null data this returns before the title is written, so neither title nor items
        // appear.
        val d = data ?: return
        binding.tvTitle.text = title
        d.forEach {
            binding.llContainer.addView(PopupServiceItemView(context).apply {  bind(it) })
        }
    }

    fun bind(servicePromise: List<ServicePromise>?, title: String) {
        this.data = servicePromise
        this.title = title
        updateView()
        setupCloseListener()
    }

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = context.resources.displayMetrics.heightPixels.toFloat()
        val heightMax = (height * 0.8f).toInt()
        val heightMin = (height * 0.5f).toInt()

        // Example: a 2000 px screen gives bounds 1000 and 1600, so a measured 600 becomes 1000 and
        // 1900 becomes 1600.
        val h = measuredHeight.coerceIn(heightMin, heightMax)
        setMeasuredDimension(measuredWidth, h)
    }

}
