/*
 * Builds a section header for a CMS page from a title, an optional tag image loaded from a URL and
 * a "more" link with an icon on its right. setCMSPageInfo stores the page info, and isSpecialPage
 * reads it again on each call, so the v2 title and link style follow whichever page info is
 * stored. setData fills all parts from a CMSItemTitleUiState. changeMoreDrawableStyle lets a
 * caller restyle the link on every page except the special one.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsItemTitleBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class CMSItemTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setCMSPageInfo is called, and while it is null isSpecialPage returns false,
     * so the default style is used.
     */
    private var pageInfo: CMSPageInfo? = null
    /**
     * Passing this as the parent attaches the inflated views directly to this ConstraintLayout.
     */
    private val binding: LayoutCmsItemTitleBinding =
        LayoutCmsItemTitleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Pixel sizes: 16dp is the square bound of the link icon, and 12dp is the horizontal padding
     * used when the XML attribute is absent.
     */
    private val iconSize = getDp(16)
    private val paddingHorizontal = getDp(12)

    init {
        binding.title.fakeBold(600)
        // getDimension returns pixels, and toInt truncates them, so 12.6px becomes 12. The
        // TypedArray has to be recycled once read.
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.CMSItemTitleView, defStyleAttr, 0
        )
        val padding = array.getDimension(
            R.styleable.CMSItemTitleView_cmsPaddingHorizontal, paddingHorizontal.toFloat()
        ).toInt()
        array.recycle()
        // setPadding replaces all four sides, so any vertical padding set in XML becomes zero.
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Passing false leaves the link unchanged, so this call never removes a v2 style that was
     * applied earlier.
     */
    private fun applyV2Style(useInSubjectV2: Boolean) {
        if (useInSubjectV2) {
            binding.skipAll.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ContextCompat.getColor(context, R.color.gtui_color_font_gy_3))
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set first. If the resource resolves to null, the right slot is cleared.
                ContextCompat.getDrawable(context, R.drawable.subject_v2_icon_more)?.apply {
                    setBounds(0, 0, getDp(16), getDp(16))
                }.also {
                    setCompoundDrawables(null, null, it, null)
                }
            }
        }
    }

    private fun updateTitleVisibility(useInSubjectV2: Boolean) {
        binding.titleV2.visibility = if (useInSubjectV2) View.VISIBLE else View.GONE
        binding.title.visibility = if (useInSubjectV2) View.GONE else View.VISIBLE
    }

    /**
     * Returns true only when the page info's extra map holds this one fixed page_id. A null page
     * info or a null map gives false.
     */
    private fun isSpecialPage(): Boolean {
        return pageInfo?.extraMap?.get("page_id") == "8685125442430976"
    }

    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 2 is the right icon. An icon
     * already placed there, for example by changeMoreDrawableStyle, is kept.
     */
    private fun setMore(isShow: Boolean) {
        with(binding.skipAll) {
            if (isShow) {
                visible()
                if (compoundDrawables[2] == null) { // 如果没有右侧图标才设置默认样式
                    if (isSpecialPage()) {
                        applyV2Style(true)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.cms_all_icon)?.apply {
                            setBounds(0, 0, iconSize, iconSize)
                        }.also {
                            setCompoundDrawables(null, null, it, null)
                        }
                    }
                }
            } else {
                gone()
            }
        }
    }

    /**
     * An empty URL hides the tag view. Otherwise the view is shown and ImageRender loads the image
     * into it.
     */
    private fun setTitleIcon(url: String) {
        if (url.isNotEmpty()) {
            binding.ivTag.visible()
            ImageRender.getInstance().setImage(binding.ivTag, url, 0)
        } else {
            binding.ivTag.gone()
        }
    }

    /**
     * The caller's drawable is resized to a square of iconSize and placed on the right. color must
     * be a resolved color int, not a resource id.
     */
    fun changeMoreDrawableStyle(color: Int, drawable: Drawable) {
        if (isSpecialPage()) {// 不改变v2样式
            return
        }
        with(binding.skipAll) {
            setTextColor(color)
            drawable.apply {
                setBounds(0, 0, iconSize, iconSize)
            }
            setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Switches the title view and the link style right away, so it works whether it is called
     * before or after setData.
     */
    fun setCMSPageInfo(info: CMSPageInfo?) {
        pageInfo = info
        val useInSubjectV2 = isSpecialPage()
        updateTitleVisibility(useInSubjectV2)
        applyV2Style(useInSubjectV2)
    }

    /**
     * Both title views get the same text, so switching between them later needs no new binding.
     */
    fun setData(uiState: CMSItemTitleUiState) {
        with(binding) {
            title.text = uiState.title
            titleV2.text = uiState.title
            setTitleIcon(uiState.iconUrl)
            setMore(uiState.hasMore)

            // A blank moreTitle keeps whatever link text was there before.
            updateMoreTitle(uiState.moreTitle)
            // The whole header disappears only when both fields are blank. For example, title " "
            // with iconUrl "" gives gone.
            if (uiState.title.isBlank() && uiState.iconUrl.isBlank()) {
                this@CMSItemTitleView.gone()
            } else {
                this@CMSItemTitleView.visible()
            }
        }
    }

    fun setMoreOnClickListener(click: View.OnClickListener) {
        // 600ms内的重复点击忽略，上次点击时间记录在view的tag中
        binding.skipAll.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // elapsedRealtime is monotonic. After a click passes at 1000ms, a click at 1500 is
            // ignored because 500 is not more than 600, and a click at 1700 passes. The stored
            // time changes only when a click passes, so ignored taps do not extend the window.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                click.onClick(view)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun updateMoreTitle(content: String) {
        if (content.isNotBlank()) {
            binding.skipAll.text = content
        }
    }
}
