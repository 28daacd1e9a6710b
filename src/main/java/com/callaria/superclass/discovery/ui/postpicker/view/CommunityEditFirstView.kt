/*
 * A rounded white panel that turns taps on its edit label or background image into
 * onEditClickListener, and taps on its close icon into onCloseClickListener. Each tap handler
 * stores the time of its last accepted click in the view's tag under fastClickKey and drops taps
 * that come within 600 ms of it. The close icon is pushed down by the status bar height so it sits
 * below the system bar.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.ViewCommunityEditFirstLayoutBinding
import com.callaria.superclass.ktx.R as KtxR

class CommunityEditFirstView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCommunityEditFirstLayoutBinding =
        ViewCommunityEditFirstLayoutBinding.inflate(LayoutInflater.from(context), this)
    var onCloseClickListener: (() -> Unit)? = null
    var onEditClickListener: (() -> Unit)? = null

    init {
        initBackImageView()
        //背景色
        background = ContextCompat.getDrawable(context, R.drawable.bg_community_white_16)

        //编辑按钮，600ms 内的重复点击忽略
        binding.tvEdit.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The tag is null before the first click, so it falls back to 0 and the first tap
            // passes. For example, if the last accepted tap was at 1000 ms, a tap at 1500 ms is
            // dropped and one at 1601 ms goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onEditClickListener?.invoke()
                // The time is stored only for accepted taps, so a burst of fast taps is measured
                // from the last one that fired, not from the latest tap.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        //背景图
        binding.ivBackground.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onEditClickListener?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        //close按钮
        binding.ivClose.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onCloseClickListener?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Runs once at construction, so the margin uses the status bar height read at that time.
     */
    private fun initBackImageView() {
        //关闭按钮
        binding.ivClose.updateMargin(
            top = DisplayUtils.getStatusBarHeight(context)
        )
    }

}
