/*
 * A bar of fixed 64dp height that holds up to three tappable parts: an icon container with a
 * title, a left button and a right button. Building it inflates the layout and attaches debounced
 * click handlers, which call callbacks supplied later through setClickActionListener. It then
 * reads style attributes through the style controller to set texts, hide empty buttons and adjust
 * margins. On tablets, when only the right button is left, the bar is narrowed to 70% of the
 * screen width. Later public calls change the two buttons' visibility, enabled state and text.
 */
package com.callaria.superclass.gtui.widget.button

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.gtui.attr.GTUIBarButtonSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.GtuiBarButtonLayoutBinding

class GTUIBarButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_button_bar_style) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: GtuiBarButtonLayoutBinding =
        GtuiBarButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var leftBtnClickAction: (() -> Unit)? = null
    private var rightBtnClickAction: (() -> Unit)? = null
    private var iconClickAction: (() -> Unit)? = null
    /**
     * Copied from the attributes during init so that hideLeftBtn can reuse it after the attribute
     * object has been recycled.
     */
    private var singleBtnMargin = 0

    private val controller by lazy {
        GTUIComponentStyleController(GTUIBarButtonSelfAttrImpl(context, attrs, defStyleAttr), this)
    }

    init {
        gravity = Gravity.CENTER
        // Handlers read the callback fields at click time, so callbacks set after construction
        // still take effect.
        initClickListener()
        controller.setStateListBackground()
            .obtainSelfAttrValue {
                if (it is GTUIBarButtonSelfAttrImpl) {
                    singleBtnMargin = it.singleBtnMargin
                    initView(binding, it)
                }
            }.recycle()
        // Runs after initView so it sees the final visibility of the left button and the icon
        // container.
        if (DisplayUtils.isTablet(context)) {
            applyTabletWidth()
        }
    }

    // 600ms 内的重复点击会被忽略
    private fun View.setSafeClickListener(action: (View) -> Unit) {
        // The time of the last accepted click is kept in the view's tag, and a missing tag counts
        // as 0, so the first click always passes. The time is recorded after the action runs. For
        // example, a click at 1000ms is accepted, one at 1500ms is dropped (500 is not above 600),
        // and one at 1700ms is accepted.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                action(view)
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun initClickListener() {
        binding.llIconContainer.setSafeClickListener { _ ->
            iconClickAction?.invoke()
        }
        binding.btnLeft.setSafeClickListener { _ ->
            leftBtnClickAction?.invoke()
        }
        binding.btnRight.setSafeClickListener { _ ->
            rightBtnClickAction?.invoke()
        }
    }

    private fun initView(binding: GtuiBarButtonLayoutBinding, attrImpl: GTUIBarButtonSelfAttrImpl) {
        background = GTUIDrawableHelper.getBackgroundDrawable(attrImpl.backgroundEnableColor)

        binding.btnLeft.text = attrImpl.titleText
        binding.btnRight.text = attrImpl.subTitleText

        // An empty title hides the left button, and hideLeftBtn gives the right button
        // singleBtnMargin on both sides.
        if (attrImpl.titleText.isEmpty()) {
            hideLeftBtn()
        }
        // An empty subtitle hides the right button and puts singleBtnMargin on both sides of the
        // left button. If both texts are empty, both buttons end up gone.
        if (attrImpl.subTitleText.isEmpty()) {
            binding.btnRight.gone()
            binding.btnLeft.updateMargin(left = attrImpl.singleBtnMargin, right = attrImpl.singleBtnMargin)
        }

        //如果有图标的话
        if (attrImpl.iconBtnTitle.isEmpty() && attrImpl.iconBtnRes == 0) {
            binding.llIconContainer.gone()
        } else {
            // Only reached when an icon title or an icon resource is set. Whichever single button
            // remains loses its left margin and takes doubleBtnMargin on its right, next to the
            // icon container.
            binding.iconTitle.text = attrImpl.iconBtnTitle
            binding.iconView.setImageResource(attrImpl.iconBtnRes)
            if (binding.btnLeft.visibility == View.GONE) {
                binding.btnRight.updateMargin(right = attrImpl.doubleBtnMargin, left = 0.getDp())
            }
            if (binding.btnRight.visibility == View.GONE) {
                binding.btnLeft.updateMargin(right = attrImpl.doubleBtnMargin, left = 0.getDp())
            }

            // With both buttons shown beside the icon, only the left button's left margin is
            // cleared, and the right button keeps its layout margins.
            if (binding.btnLeft.visibility == View.VISIBLE && binding.btnRight.isVisible()) {
                binding.btnLeft.updateMargin(left = 0.getDp())
            }
        }

        attrImpl.singleBtnRes.ifHasValue {
            binding.btnRight.setImageFromDrawableId(it, attrImpl.singleBtnNeedRotate)
        }
    }

    private fun applyTabletWidth() {
        // 平板上只有右侧按钮时，宽度取屏幕宽度的 70%
        val targetWidth = (getScreenWidth() * 0.7).toInt()
        // Applies only when the right button is the sole visible part. For example, a 1200px
        // screen gives an 840px width.
        if (binding.btnLeft.visibility == GONE && binding.llIconContainer.visibility == GONE) {
            binding.root.apply {
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply { width = targetWidth }
            }
            // Margins are cleared so the right button spans the whole narrowed width.
            binding.btnRight.updateMargin(left = 0, right = 0)
        }
    }

    fun hideLeftBtn() {
        binding.btnLeft.gone()
        // Uses the stored singleBtnMargin because the attribute object is not available after
        // init.
        binding.btnRight.updateMargin(left = singleBtnMargin, right = singleBtnMargin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly 64dp whatever the parent offers, while the width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(64.getDp(), MeasureSpec.EXACTLY))
    }

    /**
     * Replaces all three callbacks at once. Any argument left out becomes null, so taps on that
     * part do nothing.
     */
    fun setClickActionListener(
        clickIconAction: (() -> Unit)? = null,
        clickLeftBtnAction: (() -> Unit)? = null,
        clickRightBtnAction: (() -> Unit)? = null
    ) {
        iconClickAction = clickIconAction
        leftBtnClickAction = clickLeftBtnAction
        rightBtnClickAction = clickRightBtnAction
    }

    fun setEnable(enable: Boolean) {
        setLeftBtnEnable(enable)
        setRightBtnEnable(enable)
    }

    fun setLeftBtnEnable(enable: Boolean) {
        binding.btnLeft.setEnable(enable)
    }

    fun setLeftBtnText(text: CharSequence) {
        binding.btnLeft.text = text.toString()
    }

    fun setRightBtnEnable(enable: Boolean) {
        binding.btnRight.setEnable(enable)
    }

    fun setRightBtnText(text: CharSequence) {
        binding.btnRight.text = text.toString()
    }

    fun showBothBtn() {
        binding.btnLeft.visible()
        binding.btnRight.visible()
        // Left gets 16dp on its left and right gets 16dp on both sides, which leaves 16dp at each
        // edge and 16dp between the buttons. The icon container's visibility is not changed.
        val btnGap = 16.getDp()
        binding.btnRight.updateMargin(right = btnGap, left = btnGap)
        binding.btnLeft.updateMargin(right = 0, left = btnGap)
    }
}
