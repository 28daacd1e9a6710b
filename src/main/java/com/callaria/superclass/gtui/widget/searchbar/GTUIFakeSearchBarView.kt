/*
 * Draws a non-editable search bar with a rounded background, a rotating hint from
 * AutoScrollTextView, an optional right icon button, and a left icon that can be swapped for a
 * Lottie animation. During construction the style controller reads the search-bar attributes,
 * using gtui_search_bar_style by default. It passes them to initSefAttrValue, which applies
 * radius, background, text colour, hint and right button before recycle is called. Public setters
 * adjust these pieces afterwards. The right button's listener reads the callback at click time, so
 * rightBtnCallback may be set after construction.
 */
package com.callaria.superclass.gtui.widget.searchbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUISearchBarSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiFakeSearchBarLayoutBinding

class GTUIFakeSearchBarView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        val defStyleAttr: Int = R.attr.gtui_search_bar_style,
        val hint: String? = null
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: GtuiFakeSearchBarLayoutBinding =
            GtuiFakeSearchBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var rightClickCallback: (() -> Unit)? = null
    /**
     * Replaced by the styled radius during init; only setBgColor uses it.
     */
    private var cornerRadius: Int = getDp(18)

    private val controller: GTUIComponentStyleController by lazy {
        val attrsImpl = GTUISearchBarSelfAttrImpl(context, attrs, defStyleAttr)
        GTUIComponentStyleController(attrsImpl, binding.root)
    }


    init {
        // initSefAttrValue runs inside obtainSelfAttrValue, and recycle is called on the returned
        // object once the values are read.
        controller.obtainSelfAttrValue(this::initSefAttrValue).recycle()
    }

    // 获取组件属性
    private fun initSefAttrValue(attr: AbstractGTUIComponentSelfDefineAttrs) {
        // Any other attribute type is ignored, leaving the defaults in place.
        if (attr is GTUISearchBarSelfAttrImpl) {
            cornerRadius = attr.radius
            // 搜索框的背景
            controller.setBackground(attr.fakeBgColor)

            // hint字体颜色，该接口会控制输入框输入的字体颜色+hint字体颜色
            binding.tvContent.setTextColor(attr.fakePlaceholderTextColor)

            // 搜索框的默认hint（输入框输入的字体颜色另外设置）
            val showHintText = if (hint.isNullOrBlank()) attr.hintText else hint
            binding.tvContent.setDefaultHint(showHintText)

            // A resource id of 0 means no icon: the button is hidden and gets no listener, so
            // rightBtnCallback then has no effect.
            if (attr.rightBtnIconRes == 0) {
                binding.rightButton.visibility = GONE
            } else {
                binding.rightButton.setImageResource(attr.rightBtnIconRes)
                // Ignore clicks that come within 600 ms of the last handled one
                binding.rightButton.setOnClickListener {
                    // The tag holds the time of the last handled click and counts as 0 when unset.
                    // Example: a click handled at 10000 ms means a tap at 10400 is dropped (400 is
                    // not over 600), while a tap at 10700 runs. Only handled clicks rewrite the
                    // tag, so rapid taps do not push the window forward.
                    if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                                ?: 0L) as Long) > 600L) {
                        rightClickCallback?.invoke()
                        it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }

    fun rightBtnCallback(callback: () -> Unit) {
        this.rightClickCallback = callback
    }

    fun rightBtnClickable(isClickable: Boolean) {
        binding.rightButton.isClickable = isClickable
    }

    fun setBgColor(@ColorInt color: Int) {
        // Paints the root with the styled corner radius, whereas setBgDrawable targets llContainer
        // instead.
        binding.root.background = GTUIDrawableHelper.getBackgroundDrawable(color, radius = cornerRadius)
    }

    fun setBgDrawable(drawable: Drawable) {
        binding.llContainer.background = drawable
    }

    fun setRightIconDrawable(@DrawableRes drawableId: Int) {
        binding.rightButton.setImageResource(drawableId)
    }

    fun setRightIconEndMargin(endMargin: Int) {
        binding.rightButton.updateMargin(right = endMargin)
    }

    fun setRightIconSize(width: Int, height: Int) {
        // Edits the existing params and assigns them back, so the new size goes through a layout
        // pass.
        binding.rightButton.layoutParams = (binding.rightButton.layoutParams as ViewGroup.LayoutParams).also {
            it.width = width
            it.height = height
        }
    }

    fun setRightIconStartMargin(startMargin: Int) {
        binding.rightButton.updateMargin(left = startMargin)
    }

    // 右边的icon按钮，出现或者隐藏
    fun setRightIconVisibility(visibility: Int) {
        binding.rightButton.visibility = visibility
    }

    fun setRootBg(drawable: Drawable) {
        binding.root.background = drawable
        try {
            // Renders the root in a hardware layer; any exception here is printed, not thrown.
            binding.root.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSearchHint(hint: String) {
        // Shows one fixed hint and stops any running rotation.
        binding.tvContent.setDefaultHint(hint)
    }

    fun setSearchHintList(hintList: List<String>) {
        // Two or more entries start rotation; an empty list falls back to the default hint.
        binding.tvContent.setTextList(hintList)
    }

    fun getRightIconVisibility(): Int {
        return binding.rightButton.visibility
    }

    /**
     * Returns the hint currently in front, which changes as the list rotates.
     */
    fun getSearchHint() = binding.tvContent.getCurrentText()

    fun showLeftLottieIcon(lottieFileName: String) {
        // Drops the text's start margin and sets 8 dp at its end, then hides the static icon and
        // plays the named Lottie animation in its place.
        binding.tvContent.updateMargin(left = 0, right = getDp(8))
        binding.leftIcon.gone()
        binding.leftLottie.setAnimation(lottieFileName)
        binding.leftLottie.playAnimation()
        binding.leftLottie.visible()
    }
}
