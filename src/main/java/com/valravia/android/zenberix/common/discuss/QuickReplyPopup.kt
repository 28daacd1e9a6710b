/*
 * Shows a wrap-content popup whose flow layout holds one tappable item per quick-reply string and
 * passes the tapped text to a listener. The constructor inflates the layout, sizes the arrow icon
 * and fills the items. showQuickPopup then shows the window and applies eye-care colors. The
 * eye-care overlays copy the measured sizes of the flow layout and the arrow, so they are set only
 * after the window is shown. arrowLeft reports where the arrow's center sits from the left edge.
 */
package com.valravia.android.zenberix.common.discuss

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.widget.FlowLayout

/**
 * @description 快速回答弹窗
 */
class QuickReplyPopup(val mContext: Context,
                      mQuickReplyList: List<String>?) : PopupWindow() {
    private val mQuickReplyFL: FlowLayout
    private val mQuickReplyIV: AppCompatImageView
    private val mFlowEyeTopView: View
    private val mFlowEyeArrowView: View
    /**
     * Read when an item is clicked rather than when it is created, so a listener set after
     * setContent still receives clicks.
     */
    private var mOnItemClickListener: ((String) -> Unit)? = null

    companion object {
        /**
         * Raw values are converted with getDp wherever they are used, both for the arrow's layout
         * params and for arrowLeft.
         */
        private const val ARROW_MARGIN_START = 20
        private const val ARROW_SIZE = 10
    }

    init {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_quick_reply, null)
        mQuickReplyFL = contentView.findViewById(R.id.quick_reply_fl)
        mQuickReplyIV = contentView.findViewById(R.id.quick_reply_iv)
        mFlowEyeTopView = contentView.findViewById(R.id.quick_reply_eye_top)
        mFlowEyeArrowView = contentView.findViewById(R.id.quick_reply_eye_arrow)

        // The arrow's left margin, width and height are only overridden when its parent gives it
        // margin params; otherwise the layout's own values stay.
        if (mQuickReplyIV.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginParams = mQuickReplyIV.layoutParams as ViewGroup.MarginLayoutParams?
            marginParams?.let {
                it.leftMargin = ARROW_MARGIN_START.getDp()
                it.width = ARROW_SIZE.getDp()
                it.height = ARROW_SIZE.getDp()
            }
            mQuickReplyIV.layoutParams = marginParams
        }

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Items are added before the inflated view becomes the popup's content view; the flow
        // layout is already held in a field, so the order does not matter.
        setContent(mQuickReplyList)

        this.contentView = contentView
        isOutsideTouchable = true
    }

    /**
     * The click listener is set on the item's FrameLayout, so a tap anywhere in the item, not only
     * on the text, reports the content string.
     */
    private fun createItem(content: String): View {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_quick_reply_item, null).apply {
            this.findViewById<FrameLayout>(R.id.quick_reply_item_fl).setOnClickListener {
                mOnItemClickListener?.invoke(content)
            }
            this.findViewById<TextView>(R.id.quick_reply_item_tv).text = content
        }
    }

    /**
     * 设置护眼模式
     */
    private fun setEyeCare() {
        // When eye care is on, the sizes are read inside posted blocks so they run after the shown
        // popup has been laid out; read earlier, the widths and heights may not be measured yet.
        if (FlowHelper.isEyeCare(mContext)) {
            // 设置箭头和背景颜色
            mQuickReplyFL.post {
                if (mFlowEyeTopView.layoutParams is ViewGroup.MarginLayoutParams) {
                    mFlowEyeTopView.visibility = View.VISIBLE
                    val lp: ViewGroup.MarginLayoutParams? =
                            mFlowEyeTopView.layoutParams as ViewGroup.MarginLayoutParams
                    val bg = mFlowEyeTopView.background
                    lp?.let {
                        // The overlay takes the flow layout's current height so that it covers the
                        // whole block of reply items.
                        it.height = mQuickReplyFL.height
                        mFlowEyeTopView.layoutParams = it
                    }
                    (bg as? GradientDrawable)?.setColor(FlowHelper.getEyeCareColor())
                }
            }

            mQuickReplyIV.post {
                if (mFlowEyeArrowView.layoutParams is ViewGroup.MarginLayoutParams) {
                    mFlowEyeArrowView.visibility = View.VISIBLE
                    val lp: ViewGroup.MarginLayoutParams? =
                            mFlowEyeArrowView.layoutParams as ViewGroup.MarginLayoutParams
                    val bg = mFlowEyeArrowView.background
                    val w = mQuickReplyIV.width
                    val h = mQuickReplyIV.height
                    // The arrow overlay copies the arrow icon's width and height, which the
                    // constructor set to ARROW_SIZE in getDp units. The overlay's RotateDrawable
                    // background is tinted through its inner GradientDrawable.
                    lp?.let {
                        it.height = h
                        it.width = w
                        mFlowEyeArrowView.layoutParams = it
                    }
                    (bg as? RotateDrawable)?.drawable?.apply {
                        (this as? GradientDrawable)?.setColor(FlowHelper.getEyeCareColor())
                    }
                }
            }
        } else {
            // With eye care off, both overlays are hidden so they take no space.
            mFlowEyeTopView.visibility = View.GONE
            mFlowEyeArrowView.visibility = View.GONE
        }
    }

    /**
     * Returns the left margin plus half the arrow size, i.e. getDp(20) + getDp(5): the arrow's
     * horizontal center.
     */
    val arrowLeft: Int get() {
        return ARROW_MARGIN_START.getDp() + (ARROW_SIZE / 2).getDp()
    }

    fun setContent(quickReplyList: List<String>?) {
        // A null or empty list returns here and leaves any existing items in place.
        if (quickReplyList.isNullOrEmpty()) {
            return
        }
        mQuickReplyFL.removeAllViews()
        // Iterates over a copy of the list.
        quickReplyList.toList().forEach { content ->
            mQuickReplyFL.addView(createItem(content))
        }
    }

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        mOnItemClickListener = listener
    }

    fun showQuickPopup(
        parent: View,
        gravity: Int,
        x: Int,
        y: Int
    ) {
        showAtLocation(parent, gravity, x, y)
        // Must follow showAtLocation, because setEyeCare reads the sizes of views laid out in the
        // shown window.
        setEyeCare()
    }
}
