/*
 * Applies attribute values held by an AbstractGTUIComponentSelfDefineAttrs to one View:
 * backgrounds built through GTUIDrawableHelper, padding, text colors and text size. Each setter
 * writes straight to the view and returns the controller, so calls can be chained, while
 * judgeOperate and obtainSelfAttrValue let callers run their own logic inside the chain. Every
 * background setter replaces view.background, so in a chain the last background call wins. Corner
 * radii are rebuilt from the attrs on each call rather than cached.
 */
package com.callaria.superclass.gtui.controller

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.utils.setTextColor

class GTUIComponentStyleController(
    val iComponentAttrs: AbstractGTUIComponentSelfDefineAttrs,
    val view: View
) {

    /**
     * 获取背景圆角数组
     * @return 圆角数组
     */
    private fun getRadiusArray(): FloatArray {
        // Passes the four per-corner radii together with the shared radius; how the helper chooses
        // between them is decided there.
        return GTUIDrawableHelper.getRadiusFloatArray(
            leftTop = iComponentAttrs.radiusTopLeft,
            leftBottom = iComponentAttrs.radiusBottomLeft,
            rightTop = iComponentAttrs.radiusTopRight,
            rightBottom = iComponentAttrs.radiusBottomRight,
            radius = iComponentAttrs.radius
        )
    }

    /**
     * 判断并执行操作
     */
    fun judgeOperate(execute: (GTUIComponentStyleController.() -> Unit)): GTUIComponentStyleController {
        // Runs the block with this controller as receiver, so setters can be called conditionally
        // without breaking the chain.
        execute.invoke(this)
        return this
    }

    /**
     * 获取自定义属性值
     */
    fun obtainSelfAttrValue(
        execute: ((AbstractGTUIComponentSelfDefineAttrs) -> Unit)
    ): GTUIComponentStyleController {
        // Hands the block the raw attrs and changes nothing itself, letting callers read values in
        // the middle of a chain.
        execute.invoke(iComponentAttrs)
        return this
    }

    /**
     * 清理属性
     */
    fun recycle() {
        iComponentAttrs.recycle()
    }

    /**
     * 设置背景
     */
    fun setBackground(
        color: Int
    ): GTUIComponentStyleController {
        // Only the corner radii come from the attrs; the fill is the caller's color, and no border
        // width or color is passed.
        val drawable = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = color,
            radiusArray = getRadiusArray()
        )
        view.background = drawable
        return this
    }

    /**
     * 设置渐变色背景
     */
    fun setGradientBackground(
        enable: Boolean
    ): GTUIComponentStyleController {
        // When enabled, the fill is a gradient from the start and end colors with per-corner
        // radii. Otherwise it is a plain enable-color fill with a border, and only the shared
        // radius is passed, not the per-corner array.
        val drawable = if (enable) {
            GTUIDrawableHelper.getGradientBackgroundDrawable(
                backgroundGradientColorStart = iComponentAttrs.backgroundGradientColorStart,
                backgroundGradientColorEnd = iComponentAttrs.backgroundGradientColorEnd,
                radiusArray = getRadiusArray()
            )
        } else {
            GTUIDrawableHelper.getBackgroundDrawable(
                backgroundColor = iComponentAttrs.backgroundEnableColor,
                borderWidth = iComponentAttrs.borderWidth,
                borderColor = iComponentAttrs.borderEnableColor,
                radius = iComponentAttrs.radius
            )
        }
        view.background = drawable
        return this
    }

    /**
     * 设置椭圆背景
     */
    fun setOvalBackground(): GTUIComponentStyleController {
        // No radius is passed here; isOvalShape makes the helper draw an oval, with the enable
        // color and border.
        val drawable = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = iComponentAttrs.backgroundEnableColor,
            borderWidth = iComponentAttrs.borderWidth,
            borderColor = iComponentAttrs.borderEnableColor,
            isOvalShape = true
        )
        view.background = drawable
        return this
    }

    /**
     * 设置 padding
     */
    fun setPadding(): GTUIComponentStyleController {
        // Each side falls back to the shared padding when its own value is unset, e.g. paddingLeft
        // unset and padding 8 gives a left padding of 8. Any padding the view already had is
        // replaced.
        view.setPadding(
            iComponentAttrs.paddingLeft.ifNotValue { iComponentAttrs.padding },
            iComponentAttrs.paddingTop.ifNotValue { iComponentAttrs.padding },
            iComponentAttrs.paddingRight.ifNotValue { iComponentAttrs.padding },
            iComponentAttrs.paddingBottom.ifNotValue { iComponentAttrs.padding }
        )
        return this
    }

    /**
     * 设置 StateListDrawable 背景
     */
    fun setStateListBackground(
        obtainCheckDrawable: ((
            normal: GradientDrawable,
            selected: GradientDrawable,
            disabled: GradientDrawable
        ) -> Unit)? = null
    ): GTUIComponentStyleController {
        val normal = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = iComponentAttrs.backgroundEnableColor,
            borderWidth = iComponentAttrs.borderWidth,
            borderColor = iComponentAttrs.borderEnableColor,
            radiusArray = getRadiusArray()
        )

        // Each state's colors fall back to the enable colors when unset, so a component with only
        // enable colors gets the same look for every state.
        val pressed = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = iComponentAttrs.backgroundPressColor.ifNotValue {
                iComponentAttrs.backgroundEnableColor
            },
            borderWidth = iComponentAttrs.borderWidth,
            borderColor = iComponentAttrs.borderPressColor.ifNotValue {
                iComponentAttrs.borderEnableColor
            },
            radiusArray = getRadiusArray()
        )

        val disabled = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = iComponentAttrs.backgroundDisableColor.ifNotValue {
                iComponentAttrs.backgroundEnableColor
            },
            borderWidth = iComponentAttrs.borderWidth,
            borderColor = iComponentAttrs.borderDisableColor.ifNotValue {
                iComponentAttrs.borderEnableColor
            },
            radiusArray = getRadiusArray()
        )

        val selected = GTUIDrawableHelper.getBackgroundDrawable(
            backgroundColor = iComponentAttrs.backgroundSelectedColor.ifNotValue {
                iComponentAttrs.backgroundEnableColor
            },
            borderWidth = iComponentAttrs.borderWidth,
            borderColor = iComponentAttrs.borderSelectedColor.ifNotValue {
                iComponentAttrs.borderEnableColor
            },
            radiusArray = getRadiusArray()
        )

        // The callback receives the drawables before they go into the state list, so it can still
        // change them; pressed is not offered. Selected is built only for this callback and is not
        // passed to createStateListDrawable.
        obtainCheckDrawable?.invoke(normal, selected, disabled)

        val stateListDrawable = GTUIDrawableHelper.createStateListDrawable(
            normalDrawable = normal,
            pressedDrawable = pressed,
            disabledDrawable = disabled
        )
        view.background = stateListDrawable

        return this
    }

    /**
     * 设置 TextView 的字体颜色
     */
    fun setTextColor(
        obtainCheckColor: ((
            normal: Int,
            selected: Int,
            disabled: Int
        ) -> Unit)? = null
    ): GTUIComponentStyleController {
        // Nothing happens, the callback included, unless textEnableColor has a value.
        iComponentAttrs.textEnableColor.ifHasValue {
            // The callback is given textSelectedColor as the selected color, while the view's
            // selected slot below receives textPressColor.
            obtainCheckColor?.invoke(
                iComponentAttrs.textEnableColor,
                iComponentAttrs.textSelectedColor,
                iComponentAttrs.textDisableColor
            )

            view.setTextColor(
                normalColor = iComponentAttrs.textEnableColor,
                selectedColor = iComponentAttrs.textPressColor,
                disabledColor = iComponentAttrs.textDisableColor
            )
        }
        return this
    }

    /**
     * 设置 TextView 的字体大小
     */
    fun setTextSize(
        textSize: Float
    ): GTUIComponentStyleController {
        // The size is applied as raw pixels, so callers pass px values, not sp; other view types
        // are left untouched and the chain continues.
        if (view is TextView) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        return this
    }
}
