/*
 * A LinearLayoutCompat button that shows a left icon and one line of text, styled by four
 * GradientDrawable backgrounds and four text colors for the normal, pressed, selected and disabled
 * states. The init block first builds those looks from the shared component attrs through
 * initButton, then reads button-specific attrs (radius, text, rotation flag, checked, icon, size
 * type, enable) and applies the matching state. On press and release, a touch listener swaps
 * between the pressed, normal and selected looks unless a proxy listener is set. setEnable,
 * setSelected and setStyle re-apply a state later. When the rotation flag is on, an endless
 * rotation animator on the icon runs while the view is attached.
 */
package com.callaria.superclass.gtui.widget.button

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat

import com.bumptech.glide.Glide
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUIButtonSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ui.databinding.GtuiButtonLayoutBinding

/**
 * 按钮组件，包含状态管理与 attr 定义
 */
@SuppressLint("ClickableViewAccessibility") // click事件在组件内部定义
class GTUIButton @JvmOverloads constructor(
    context: Context, private val attrs: AttributeSet? = null,


    private val defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent. It must stay declared above the init block, because
     * property initializers run in order and init uses binding at once.
     */
    val binding = GtuiButtonLayoutBinding.inflate(LayoutInflater.from(context), this)

    // 读取 attr 并配置到 view 上
    private val styleController by lazy {
        // Lazy, but first touched in init, so it is built during construction from the
        // constructor's attrs and defStyleAttr.
        GTUIComponentStyleController(GTUIButtonSelfAttrImpl(context, attrs, defStyleAttr), this)
    }

    // 是否自定义旋转的 icon
    private var needRotate: Boolean = false

    //旋转动画
    private val rotateAnimator: ObjectAnimator by lazy {
        // One full turn of the left icon per second (0 to 360 degrees over 1000 ms), linear and
        // repeating forever. It is created only on first use.
        ObjectAnimator.ofFloat(binding.leftIcon, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    /**
     * When non-null, it receives every touch event and its result is returned, so the built-in
     * state swapping is skipped entirely.
     */
    var proxyOnTouchListener: OnTouchListener? = null

    // region state drawable

    // arrange attrs
    private var normalBackground: GradientDrawable? = null
    /**
     * Each of these stays null until initButton runs. The five-argument setSelected overwrites the
     * selected, pressed and normal backgrounds but never the disabled one.
     */
    private var selectedBackground: GradientDrawable? = null
    private var disabledBackground: GradientDrawable? = null
    private var pressedBackground: GradientDrawable? = null

    /**
     * Text colors stay 0 until initButton copies them from attrs. Unlike the backgrounds, they
     * have no fallback.
     */
    private var normalTextColor: Int = 0
    private var pressedTextColor: Int = 0
    private var disabledTextColor: Int = 0
    private var selectedTextColor: Int = 0

    // selected press 背景色
    private var selectedBgColor: Int = 0
    /**
     * Also used as the horizontal padding in updatePadding when no icon is shown.
     * setBackgroundCornerRadius overwrites it.
     */
    private var radius = 0
    /**
     * 0 means use the parent's height spec. A non-zero value is set from the size type.
     */
    private var fixedHeight: Int = 0
    // 按钮是否可点击, true 直接设置按钮状态, false 全局状态为不可点击
    private var enable: Boolean = true
    // endregion

    init {
        gravity = Gravity.CENTER
        // Must run before the attr block so the drawables exist when isSelected triggers
        // setSelected and when setSizeType rounds their corners.
        initButton(styleController.iComponentAttrs)
        styleController.obtainSelfAttrValue {
            if (it is GTUIButtonSelfAttrImpl) {
                // The size type applied on the next lines replaces this value through
                // setBackgroundCornerRadius, so the size type's radius is the one that remains.
                radius = it.radius
                binding.tvContent.text = it.text
                needRotate = it.needRotate
                selectedBgColor = it.backgroundSelectedColor
                // Calls the overridden setSelected(Boolean), which may already apply the selected
                // look here.
                isSelected = it.isChecked
                setLeftIconDrawable(it.drawableLeft)
                // The attr is an ordinal. Any unmatched value falls back to M.
                setSizeType(sizeTypeOf(it.sizeType))
                // 禁用状态
                enable = it.enable
            }
        }.recycle()
        // 设置背景色
         if (enable) {
             // Applies the normal look first. setSelected then switches to the selected look if
             // the view is selected.
             setTextColor(normalTextColor)
             background = normalBackground
             setSelected(isSelected)
         } else {
             // A disabled button shows the disabled look whether or not it is selected.
             setTextColor(disabledTextColor)
             background = disabledBackground
         }
        binding.tvContent.apply {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        // 自定义 touch listener，设置了 proxy 时交由 proxy 处理
        setOnTouchListener { _, event ->
            if (proxyOnTouchListener != null) {
                // The proxy's answer is returned. The true fallback is used only if the proxy is
                // null at call time.
                return@setOnTouchListener proxyOnTouchListener?.onTouch(this, event) ?: true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // While disabled, the event is passed on without any change of look.
                    if (!enable) return@setOnTouchListener false
                    // The pressed text color changes only together with a non-null pressed
                    // background.
                    pressedBackground?.let {
                        setTextColor(pressedTextColor)
                        this.background = it
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!enable) return@setOnTouchListener false
                    // On release or cancel, the look is restored from the current selection, not
                    // from the state before the press.
                    if (isSelected) {
                        setTextColor(selectedTextColor)
                        this.background = this.selectedBackground
                    } else {
                        setTextColor(normalTextColor)
                        this.background = this.normalBackground
                    }
                }
            }
            // Returning false lets the view's own touch handling, such as click detection, still
            // run.
            false
        }

    }

    // region 固定属性
    fun hideImageIcon() {
        binding.leftIcon.gone()
    }

    fun checkEnable(): Boolean {
        return enable
    }

    // endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts only if rotation is wanted, the icon is visible and the animation isn't already
        // running, so reattaching never stacks starts.
        if (needRotate && binding.leftIcon.isVisible() && !rotateAnimator.isRunning) {
            rotateAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 动画可取消
        if (rotateAnimator.isRunning) {
            // Stopped on detach. onAttachedToWindow restarts it if the same conditions still hold.
            rotateAnimator.end()
        }
    }

    // region 通用方法

    // 设置了固定高度时按固定高度测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A size type's height overrides the parent's height spec with an exact size. The width
        // spec passes through unchanged.
        val heightSpec = if (fixedHeight != 0) {
            MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * 直接设置按钮状态
     * @param enable true 当前按钮 click enable, false 所有状态点击均为 disable
     */
    fun setEnable(enable: Boolean) {
        // This flag, not View.isEnabled, gates the touch listener and decides which look is shown.
        this.enable = enable // 内部跟随控制
        if (enable) {
            if (isSelected) {
                setTextColor(selectedTextColor)
                // A null drawable keeps the current background, and only the text color changes.
                this.selectedBackground?.let { this.background = it }
            } else {
                setTextColor(normalTextColor)
                this.normalBackground?.let { this.background = it }
            }
        } else {
            this.setTextColor(disabledTextColor)
            this.disabledBackground?.let { this.background = it }
        }
    }

    fun setImageFromDrawableId(resourceId: Int, needRotate: Boolean) {
        this.needRotate = needRotate
        // The icon is shown only when ifHasValue accepts the id. Rotation starts immediately
        // rather than waiting for attach.
        resourceId.ifHasValue {
            binding.leftIcon.visible()
            binding.leftIcon.setImageResource(resourceId)
            if (needRotate) rotateAnimator.start()
        }
    }

    /**
     * 设置左侧 gif src
     * @param resourceId gif 资源 id，通过 Glide 加载
     */
    fun setImageFromGif(resourceId: Int) {
        resourceId.ifHasValue {
            binding.leftIcon.visible()
            // Glide loads the animated GIF into the left icon and makes it visible.
            Glide.with(this.context).asGif().load(resourceId).into(binding.leftIcon)
        }
    }


    /**
     * 设置左侧 icon src
     * @param drawableId drawable id
     * @param drawableUrl 图片地址
     */
    private fun setLeftIconDrawable(drawableId: Int = 0, drawableUrl: String = "") {
        // Reuses the stored rotation flag, so the init block must set needRotate before calling
        // this.
        setImageFromDrawableId(drawableId, needRotate)
        // The icon is shown only if the loader delivers a non-null drawable.
        drawableUrl.loadImageDrawable(context) { drawable ->
            drawable?.apply {
                binding.leftIcon.visible()
                binding.leftIcon.setImageDrawable(this)
            }
        }
    }

    // endregion

    // region 兼容方法


    /**
     * 设置按钮选中背景色
     * @param selectedBgColor 选中背景色
     * @param normalBgColor 未选中背景色
     * @param selectedTextColor 选中text color
     * @param normalTextColor 未选中text color
     */
    fun setSelected(
        @ColorInt selectedBgColor: Int,
        @ColorInt normalBgColor: Int,
        @ColorInt selectedTextColor: Int,
        @ColorInt normalTextColor: Int,
        radius: Int
    ) {
        // Only rebuilds the drawables and colors. The current background is left as is until the
        // next state change applies them.
        this.radius = radius
        this.selectedBgColor = selectedBgColor

        selectedBackground = GTUIDrawableHelper.getBackgroundDrawable(selectedBgColor, radius = radius)
        // Pressed uses the selected color, so pressing looks like being selected. The disabled
        // background keeps its earlier value.
        pressedBackground = GTUIDrawableHelper.getBackgroundDrawable(selectedBgColor, radius = radius)

        normalBackground = GTUIDrawableHelper.getBackgroundDrawable(normalBgColor, radius = radius)

        this.selectedTextColor = selectedTextColor
        pressedTextColor = selectedTextColor
        this.normalTextColor = normalTextColor

    }


    /**
     * 设置按钮大小
     * @param sizeTypeEnum 按钮大小
     */
    fun setSizeType(sizeTypeEnum: GTUIButtonSizeType) {
        // Applies the size type's text style, fixed height, corner radius and icon size, then
        // recomputes padding.
        binding.tvContent.setStyle(sizeTypeEnum.textViewStyle)
        fixedHeight = sizeTypeEnum.height
        setBackgroundCornerRadius(sizeTypeEnum.radius)

        binding.leftIcon.apply {
            // The layout params are reassigned, not only mutated, so the new icon size triggers a
            // layout pass.
            layoutParams = layoutParams.apply {
                width = sizeTypeEnum.iconSize
                height = sizeTypeEnum.iconSize
            }
        }
        updatePadding()
    }

    /**
     * 设置按钮圆角
     * @param radius 圆角半径
     */
    private fun setBackgroundCornerRadius(radius: Int) {
        // Sets one uniform radius on every non-null state drawable, replacing the per-corner radii
        // that initButton built.
        listOf(normalBackground, selectedBackground, disabledBackground, pressedBackground)
            .forEach { it?.cornerRadius = radius.toFloat() }
        (background as? GradientDrawable)?.apply { cornerRadius = radius.toFloat() }?.let { background = it }.also { this.radius = radius }
    }

    fun setStyle(style : GTUIButtonStyle) {
        // The style's attrStyle is used as defStyleAttr together with the original XML attrs.
        val impl = GTUIButtonSelfAttrImpl(context, attrs, style.attrStyle)
        val controller = GTUIComponentStyleController(impl, this)
        // Rebuilds the four drawables and text colors. The controller then applies its own text
        // color and background.
        initButton(controller.iComponentAttrs)
        controller.setTextColor().setStateListBackground().recycle()
    }

    private fun initButton(attrs: AbstractGTUIComponentSelfDefineAttrs) {
       // Combines the per-corner values with the overall radius into one radius array shared by
       // all four drawables.
       val radius = GTUIDrawableHelper.getRadiusFloatArray(
            attrs.radiusTopLeft,
            attrs.radiusBottomLeft,
            attrs.radiusTopRight,
            attrs.radiusBottomRight,
            attrs.radius
        )
        normalBackground = GTUIDrawableHelper.getBackgroundDrawable(
            attrs.backgroundEnableColor,
            attrs.borderWidth,
            attrs.borderEnableColor,
            radiusArray = radius
        )
        // The pressed, disabled and selected colors each fall back to the enable color when
        // ifNotValue finds them unset.
        pressedBackground = GTUIDrawableHelper.getBackgroundDrawable(
            attrs.backgroundPressColor.ifNotValue { attrs.backgroundEnableColor },
            attrs.borderWidth,
            attrs.borderPressColor.ifNotValue { attrs.borderEnableColor },
            radiusArray = radius
        )
        disabledBackground = GTUIDrawableHelper.getBackgroundDrawable(
            attrs.backgroundDisableColor.ifNotValue { attrs.backgroundEnableColor },
            attrs.borderWidth,
            attrs.borderDisableColor.ifNotValue { attrs.borderEnableColor },
            radiusArray = radius
        )
        selectedBackground = GTUIDrawableHelper.getBackgroundDrawable(
            attrs.backgroundSelectedColor.ifNotValue { attrs.backgroundEnableColor },
            attrs.borderWidth,
            attrs.borderSelectedColor.ifNotValue { attrs.borderEnableColor },
            radiusArray = radius
        )

        normalTextColor = attrs.textEnableColor
        pressedTextColor = attrs.textPressColor
        disabledTextColor = attrs.textDisableColor
        selectedTextColor = attrs.textSelectedColor
    }

    // endregion

    // region 内部方法

    private fun sizeTypeOf(position: Int): GTUIButtonSizeType {
        // Linear scan by ordinal. For example, position 99 matches nothing and returns M.
        var type = GTUIButtonSizeType.M
        GTUIButtonSizeType.values().forEach {
            if (it.ordinal == position) {
                type = it
            }
        }
        return type
    }

    // endregion

    // region ext

    fun updatePadding() {
        // With blank text, the padding is left untouched.
        if (binding.tvContent.text.toString().isBlank()) return

        if (binding.leftIcon.isVisible()) {
            // With an icon the padding is a fixed 10 dp and 12 dp. Without one, the radius is used
            // on both sides: a radius of 16 gives 16 px left and right.
            setPadding(10.getDp(), 0, 12.getDp(), 0)
        } else {
            setPadding(radius, 0, radius, 0)
        }
    }

    /**
     * 设置选中状态
     */
    override fun setSelected(selected: Boolean) {
        // super runs first so that isSelected already reflects the new value below.
        super.setSelected(selected)
        selectedBgColor.ifHasValue {
            if (isSelected) {
                setTextColor(selectedTextColor)
                selectedBackground?.let {
                    background = it
                }
                // The selected state also makes the text bold. The unselected branch resets it to
                // normal.
                binding.tvContent.setTypeface(null, Typeface.BOLD)
            } else {
                normalBackground?.let {
                    background = it
                }
                setTextColor(normalTextColor)
                binding.tvContent.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * 设置文字颜色
     */
      private fun setTextColor(color: Int) {
        // Any exception from setting the color is printed and swallowed.
        try {
            binding.tvContent.setTextColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // endregion
}
