/*
 * A navigation bar view with a back button, a title and a menu button, each a TextView looked up
 * by ID on every call rather than cached. The constructor reads sizes, colours and the back icon
 * from XML attributes, fixes the bar's height and styles the three views. showBack, showMenu,
 * hideBack and hideMenu change the side buttons and then call resetGuideline. After the next
 * layout pass, resetGuideline sets both guidelines to the widest visible side button, or 30dp if
 * that is larger. All three show methods drop repeat clicks that come within 500 ms, using a view
 * tag to store the time.
 */
package com.valravia.xzkit.widgets.titlebar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import com.valravia.xzkit.R
import com.valravia.xzkit.extensions.android.dp2px
import com.valravia.xzkit.extensions.android.sp2px
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * TitleBar
 *
 * 此组件用于快速实现导航条控件
 *
 * 可由XML直接实现或代码实现
 *
 * <code>
 *    <com.valravia.xzkit.widgets.titlebar.XZTitleBar
 *         android:id="@+id/titleBar"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content">
 *    </com.valravia.xzkit.widgets.titlebar.XZTitleBar>
 * </code>
 */
class XZTitleBar : FrameLayout {

    private lateinit var contentView: View

    /**
     * Null until the constructor reads titleBarContentHeight, so any layout params set before then
     * keep their own height.
     */
    private var contentHeight: Int? = null

    /**
     * Once contentHeight is set, the height of any params passed here is overwritten. A
     * layout_height given by the parent in XML is replaced by the content height.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        contentHeight?.let { params?.height = it }
        super.setLayoutParams(params)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Only attrs are read here, so defStyleAttr passed to super affects the FrameLayout alone
        // and not these attributes.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.XZTitleBar)
        val titleBarHeight = typedArray.getDimensionPixelOffset(R.styleable.XZTitleBar_titleBarContentHeight, context.dp2px(44f))
        // Text sizes are read as pixel offsets, so the setTextSize calls below use COMPLEX_UNIT_PX
        // and the sp value is not scaled twice.
        val titleTextSize = typedArray.getDimensionPixelOffset(R.styleable.XZTitleBar_titleBarTitleTextSize, context.sp2px(19f))
        val titleTextColor = typedArray.getColorStateList(R.styleable.XZTitleBar_titleBarTitleTextColor) ?: ColorStateList.valueOf(Color.BLACK)
        val backTextSize = typedArray.getDimensionPixelOffset(R.styleable.XZTitleBar_titleBarBackTextSize, context.sp2px(15f))
        val backTextColor = typedArray.getColorStateList(R.styleable.XZTitleBar_titleBarBackTextColor) ?: ColorStateList.valueOf(Color.GRAY)
        // 0 means no icon was given, and the back view keeps whatever the layout sets.
        val backIcon = typedArray.getResourceId(R.styleable.XZTitleBar_titleBarBackIcon, 0)
        val menuTextSize = typedArray.getDimensionPixelOffset(R.styleable.XZTitleBar_titleBarMenuTextSize, context.sp2px(15f))
        val menuTextColor = typedArray.getColorStateList(R.styleable.XZTitleBar_titleBarMenuTextColor) ?: ColorStateList.valueOf(Color.GRAY)
        typedArray.recycle()
        contentHeight = titleBarHeight
        // With attachToRoot true, inflate returns the root, so view is this bar itself and
        // contentView is the bar, whose children hold the three buttons.
        val view = LayoutInflater.from(context).inflate(R.layout.xzk_layout_title_bar, this, true)
        // The bar usually has no layout params yet during construction, so this creates
        // match_parent × content height. The assignment also goes through the setLayoutParams
        // override.
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight)).also {
            it.height = titleBarHeight
        }
        view.findViewById<TextView>(R.id.tvTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        view.findViewById<TextView>(R.id.tvTitle).setTextColor(titleTextColor)
        view.findViewById<TextView>(R.id.tvBack).setTextSize(TypedValue.COMPLEX_UNIT_PX, backTextSize.toFloat())
        view.findViewById<TextView>(R.id.tvBack).setTextColor(backTextColor)
        if (backIcon != 0) {
            view.findViewById<TextView>(R.id.tvBack).setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0)
        }
        view.findViewById<TextView>(R.id.tvMenu).setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize.toFloat())
        view.findViewById<TextView>(R.id.tvMenu).setTextColor(menuTextColor)
        contentView = view
        // Must run after contentView is assigned, because resetGuideline reads it.
        resetGuideline()
    }

    /**
     * Looks up the menu TextView on every access, so it returns the same view that showMenu and
     * hideMenu change.
     */
    val menuView: View
        get() = contentView.findViewById(R.id.tvMenu)

    /**
     * 设置后退按钮文本颜色
     * @param color @ColorInt 颜色色值
     */
    fun setBackTextColor(@ColorInt color: Int) {
        contentView.findViewById<TextView>(R.id.tvBack).setTextColor(color)
    }

    /**
     * 设置后退按钮文本颜色
     * @param colorStateList colorStateList 颜色状态集
     */
    fun setBackTextColor(colorStateList: ColorStateList) {
        contentView.findViewById<TextView>(R.id.tvBack).setTextColor(colorStateList)
    }

    /**
     * 设置后退按钮旁的图标
     * @param iconRes @DrawableRes 图片资源
     */
    fun setBackTextIcon(@androidx.annotation.DrawableRes iconRes: Int = 0) {
        // 0, which is the default, does nothing, so the current icon stays. hideBack is the call
        // that clears it.
        if (iconRes != 0) {
            contentView.findViewById<TextView>(R.id.tvBack).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
    }

    /**
     * 设置菜单文本颜色
     * @param color @ColorInt 颜色色值
     */
    fun setMenuTextColor(@ColorInt color: Int) {
        contentView.findViewById<TextView>(R.id.tvMenu).setTextColor(color)
    }

    /**
     * 设置菜单文本颜色
     * @param colorStateList colorStateList 颜色状态集
     */
    fun setMenuTextColor(colorStateList: ColorStateList) {
        contentView.findViewById<TextView>(R.id.tvMenu).setTextColor(colorStateList)
    }

    /**
     * 设置菜单旁的图标
     * @param iconRes @DrawableRes 图片资源
     * @param isIconRight 是否显示在右边(默认为左边）
     */
    fun setMenuTextIcon(@androidx.annotation.DrawableRes iconRes: Int = 0, isIconRight: Boolean = false) {
        // Each branch replaces all four compound drawables, so putting the icon on one side
        // removes any icon on the other.
        if (iconRes != 0) {
            if (!isIconRight) {
                contentView.findViewById<TextView>(R.id.tvMenu).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            } else {
                contentView.findViewById<TextView>(R.id.tvMenu).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
            }
        }
    }

    /**
     * 设置标题文本颜色
     * @param color @ColorInt 颜色色值
     */
    fun setTitleTextColor(@ColorInt color: Int) {
        contentView.findViewById<TextView>(R.id.tvTitle).setTextColor(color)
    }

    /**
     * 设置标题文本颜色
     * @param colorStateList colorStateList 颜色状态集
     */
    fun setTitleTextColor(colorStateList: ColorStateList) {
        contentView.findViewById<TextView>(R.id.tvTitle).setTextColor(colorStateList)
    }

    /**
     * 显示后退
     * 注意：后退图标只能居左显示
     * @param iconRes 后退图标
     * @param text 后退文本
     */
    fun showBack(@androidx.annotation.DrawableRes iconRes: Int = 0, text: String? = null, onClick: ((View) -> Unit)?) {
        val view = contentView.findViewById<TextView>(R.id.tvBack)
        // A null text clears any earlier label.
        view.text = text
        if (iconRes != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        // compoundDrawables is always a four-slot array, so the padding depends only on the text.
        // Example: text "Back" gives 5dp; null or blank text gives 0.
        view.compoundDrawablePadding = view.compoundDrawables.takeIf { it.isNotEmpty() }?.let {
            if (!text.isNullOrBlank()) view.context.dp2px(5f) else 0
        } ?: run {
            0
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(av: View) {
                val cur = System.currentTimeMillis()
                // The last accepted time is kept as a tag on the view, so the debounce holds
                // across repeated showBack calls. A missing tag counts as 0, so the first click
                // passes. Example: a click accepted at t=1000 means one at 1400 (400 ms later) is
                // dropped and one at 1501 is accepted.
                if (cur - (av.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0L) > 500) {
                    av.setTag(R.id.xzk_tag_view_click_time, cur)
                    onClick?.invoke(view)
                }
            }
        })
        view.visibility = View.VISIBLE
        // The button's width can change with its new text and icon, so the guidelines are worked
        // out again.
        resetGuideline()
    }

    /**
     * 显示菜单
     * @param iconRes 菜单图标
     * @param text 菜单文本
     */
    fun showMenu(@androidx.annotation.DrawableRes iconRes: Int = 0, text: String? = null, isIconRight: Boolean = false, onClick: ((View) -> Unit)?) {
        val view = contentView.findViewById<TextView>(R.id.tvMenu)
        view.text = text
        // As with setMenuTextIcon, a non-zero icon replaces all four drawables. An icon of 0 keeps
        // the drawables the menu already had.
        if (iconRes != 0) {
            if (!isIconRight) {
                view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
            }
        }
        view.compoundDrawablePadding = contentView.findViewById<TextView>(R.id.tvBack).compoundDrawables.takeIf { it.isNotEmpty() }?.let {
            if (!text.isNullOrBlank()) view.context.dp2px(5f) else 0
        } ?: run {
            0
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(av: View) {
                val cur = System.currentTimeMillis()
                if (cur - (av.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0L) > 500) {
                    av.setTag(R.id.xzk_tag_view_click_time, cur)
                    onClick?.invoke(view)
                }
            }
        })
        view.visibility = View.VISIBLE
        resetGuideline()
    }

    /**
     * 显示菜单
     * @param iconUrl 菜单图标地址
     * @param text 菜单文本
     */
    fun showMenu(iconUrl: String, text: String? = null, isIconRight: Boolean = false, onClick: ((View) -> Unit)?) {
        val view = contentView.findViewById<TextView>(R.id.tvMenu)
        view.text = text
        // An empty URL clears every compound drawable.
        if (iconUrl.isEmpty()) {
            view.setCompoundDrawables(null, null, null, null)
        } else {
            // The request is bound to this view through Glide.with(this). The icon appears later,
            // on the main thread, once the bitmap is ready, which is after this method returns.
            Glide
                .with(this)
                .asBitmap()
                .load(iconUrl)
                .fitCenter()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The drawable goes on the side picked by isIconRight and replaces all
                        // four compound drawables.
                        val icon = BitmapDrawable(view.resources, resource)
                        if (!isIconRight) {
                            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                        } else {
                            view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                        }
                    }
                })
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(av: View) {
                val cur = System.currentTimeMillis()
                // Uses the same 500 ms tag-based debounce as showBack, shared by both showMenu
                // overloads since they act on the same view.
                if (cur - (av.getTag(R.id.xzk_tag_view_click_time) as? Long ?: 0L) > 500) {
                    av.setTag(R.id.xzk_tag_view_click_time, cur)
                    onClick?.invoke(view)
                }
            }
        })
        view.visibility = View.VISIBLE
        resetGuideline()
    }

    /**
     * 显示标题
     * @param title 标题
     */
    fun showTitle(title: String?) {
        val view = contentView.findViewById<TextView>(R.id.tvTitle)
        view.text = title
        view.visibility = View.VISIBLE
    }

    /**
     * 显示标题
     * @param titleRes 标题资源
     */
    fun showTitle(@StringRes titleRes: Int) {
        showTitle(context.getString(titleRes))
    }

    /**
     * 隐藏返回
     */
    fun hideBack() {
        val view = contentView.findViewById<TextView>(R.id.tvBack)
        view.text = null
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        view.compoundDrawablePadding = 0
        // GONE makes resetGuideline count this button's width as 0.
        view.visibility = View.GONE
        resetGuideline()
    }

    /**
     * 隐藏菜单
     */
    fun hideMenu() {
        val view = contentView.findViewById<TextView>(R.id.tvMenu)
        view.text = null
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        view.compoundDrawablePadding = 0
        // Once hidden, the margins fall back to the back button's width or 30dp, whichever is
        // larger.
        view.visibility = View.GONE
        resetGuideline()
    }

    private fun resetGuideline() {
        // The work is posted so that the widths are read after the pending layout. Read straight
        // away, a newly shown button could still have a width of 0.
        contentView.findViewById<Guideline>(R.id.glStart).post {
            // A button that is GONE or INVISIBLE counts as 0 width.
            val backWidth = contentView.findViewById<TextView>(R.id.tvBack).takeIf { it.visibility == View.VISIBLE }?.run {
                contentView.findViewById<TextView>(R.id.tvBack).width
            } ?: run {
                0
            }
            val menuWidth = contentView.findViewById<TextView>(R.id.tvMenu).takeIf { it.visibility == View.VISIBLE }?.run {
                contentView.findViewById<TextView>(R.id.tvMenu).width
            } ?: run {
                0
            }
            // Example: back 120px, menu 80px, 30dp = 90px at density 3 gives a margin of 120px.
            // The same margin at both edges keeps the space between the guidelines centred.
            val margin = maxOf(backWidth, menuWidth, context.dp2px(30f))
            contentView.findViewById<Guideline>(R.id.glStart).setGuidelineBegin(margin)
            contentView.findViewById<Guideline>(R.id.glEnd).setGuidelineEnd(margin)
        }
    }

}
