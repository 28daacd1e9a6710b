/*
 * Draws a home header tab that shows a subject either as an icon or as its title in paired
 * selected and unselected text views, with an indicator for the selected state. init picks one of
 * two layouts through userRNSubjectPage, chooses icon or text mode, and can apply skin colors from
 * the routed TabService. select and unSelect switch the style at once after handleAble is set by a
 * post from init. Until then they queue the switch with post. Only the layout chosen when
 * userRNSubjectPage returns true has a red dot.
 */
package com.valdenix.subject.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.databinding.NewSubjectHomeTabViewBinding
import com.valdenix.subject.databinding.SubjectHomeTabViewBinding
import com.valdenix.subject.util.userRNSubjectPage
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.gtui.widget.badge.GTUICircularDotBadgeView
import com.callaria.superclass.router.service.TabService

class CustomHomeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int =0,
    val subjectId: Long=-1,
    val position: Int=-1,
    val title: String,
    val useSkin: Boolean = false,
    val tabIconDrawable: Int = 0,
    val tabIconUrl: String = "",
    val tabIconHeight: Int = 0
) : FrameLayout (context,attrs,defStyleAttr){

    private lateinit var ivTabIcon: AppCompatImageView
    private lateinit var selectText: TextView
    private lateinit var unselectText: TextView
    private lateinit var selectIndicator: AppCompatImageView
    /**
     * Stays null with the other layout, so showRedDot does nothing and isShowRedDot is false
     * there.
     */
    private var redDot: GTUICircularDotBadgeView? = null
    val isShowRedDot: Boolean
        get() = redDot?.visibility == VISIBLE

    /**
     * 首次布局完成后置为 true，之后可直接切换选中样式
     */
    var handleAble: Boolean = false

    init {
        if (userRNSubjectPage()) {
            val binding = NewSubjectHomeTabViewBinding.inflate(LayoutInflater.from(context), this, true)
            ivTabIcon = binding.ivTabIcon
            selectText = binding.selectText
            unselectText = binding.unselectText
            selectIndicator = binding.selectIndicator
            redDot = binding.redDot
        } else {
            val binding = SubjectHomeTabViewBinding.inflate(LayoutInflater.from(context), this, true)
            ivTabIcon = binding.ivTabIcon
            selectText = binding.selectText
            unselectText = binding.unselectText
            selectIndicator = binding.selectIndicator
        }
        
        // 根据模式设置显示内容
        if (hasTabIcon()) {
            // 图标模式：显示图标，隐藏文字
            selectText.gone()
            unselectText.gone()
            ivTabIcon.visible()
            loadTabIcon()
        } else {
            // 文字模式：显示文字，隐藏图标
            ivTabIcon.gone()
            selectText.text = title
            unselectText.text = title
        }
        
        // Style changes requested before this runs are posted too and queue behind it.
        post { handleAble = true }
        if (useSkin) {
            applySkin()
        }
    }

    private fun applySkin() {
        // Looks up the service through the router path each time a skin is applied.
        val tabService = ARouter.getInstance().build("/tab/service").navigation(context) as TabService
        
        // 只在文字模式下应用文字颜色
        if (!hasTabIcon()) {
            selectText.setTextColor(tabService.headTabSelectedColor())
            unselectText.setTextColor(tabService.headTabUnSelectedColor())
        }
        
        // The layout's indicator image is replaced only when the service returns one.
        val tabIcon = tabService.headTabIcon()
        if (tabIcon != null) {
            selectIndicator.setImageDrawable(tabIcon)
        }
    }

    /**
     * 是否设置了 tabIcon
     */
    private fun hasTabIcon(): Boolean {
        // A positive drawable id or a non-empty URL turns on icon mode; if both are given,
        // loadTabIcon uses the URL.
        return tabIconDrawable > 0 || tabIconUrl.isNotEmpty()
    }

    /**
     * 加载 tabIcon
     */
    private fun loadTabIcon() {
        if (tabIconUrl.isNotEmpty()) {
            // 加载网络 tabIcon
            tabIconUrl.loadImageDrawable(context) { drawable ->
                if (drawable != null) {
                    ivTabIcon.setImageDrawable(drawable)
                }
            }
        } else {
            // 使用本地 tabIcon 资源
            ivTabIcon.setImageResource(tabIconDrawable)
        }
    }

    /**
     * 显示选中样式
     */
    private fun showSelected() {
        if (hasTabIcon()) {
            ivTabIcon.isSelected = true
            // In icon mode the texts stay hidden, and selection shows through isSelected and a
            // taller icon.
            updateIconSize()
        } else {
            selectText.visibility = VISIBLE
            unselectText.visibility = GONE
        }
        selectIndicator.visibility = VISIBLE
    }

    /**
     * 显示未选中样式
     */
    private fun showUnselected() {
        if (hasTabIcon()) {
            ivTabIcon.isSelected = false
            updateIconSize()
        } else {
            selectText.visibility = GONE
            unselectText.visibility = VISIBLE
        }
        selectIndicator.visibility = GONE
    }

    /**
     * 选中时大小根据 iconHeight*1.25 自动计算
     */
    private fun updateIconSize() {
        // Heights are in pixels. Only URL icons with a positive tabIconHeight get a fixed height.
        // For 40 the selected height is 50 and the unselected 40. For 30 the selected 37.5
        // truncates to 37. Everything else wraps content. Must run after isSelected is set.
        ivTabIcon.layoutParams = (ivTabIcon.layoutParams as ViewGroup.LayoutParams).apply {
            if (tabIconUrl.isNotEmpty() && tabIconHeight > 0) {
                if (ivTabIcon.isSelected) {
                    width = LayoutParams.WRAP_CONTENT
                    height = (tabIconHeight * 1.25f).toInt()
                } else {
                    width = LayoutParams.WRAP_CONTENT
                    height = tabIconHeight
                }
            } else {
                width = LayoutParams.WRAP_CONTENT
                height = LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * tab被选中时的样式
     */
    fun select() {
        if (handleAble) {
            showSelected()
        } else {
            post { showSelected() }
        }
    }

    /**
     * tab取消选中时的样式
     */
    fun unSelect() {
        if (handleAble) {
            showUnselected()
        } else {
            post { showUnselected() }
        }
    }

    /**
     * The size is in sp and changes only the selected text.
     */
    fun setSelectedTextSize(size: Float) {
        selectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun showRedDot(show: Boolean) {
        redDot?.apply { if (show) visible() else gone() }
    }

    /**
     * 更新 tab 名字
     */
    fun updateTabName(tabName: String) {
        // 更新文字内容（兼容两种模式）
        selectText.text = tabName
        // In icon mode both texts stay hidden, so the new name shows only in text mode.
        unselectText.text = tabName
    }
}
