/*
 * Reads the search bar's text, placeholder, button, cursor, divider and background colours, plus
 * its hint and button strings, from the GTUISearchBar styleable. Each one gets a colour resource
 * or a literal string as its default. The fake-bar properties describe a separate placeholder
 * surface with its own background, placeholder colour and right icon. All values come from
 * getters, so each access reads the attribute again.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R

class GTUISearchBarSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUISearchBar

    /**
     * The corner radius ignores attributes entirely and is always getDp(18), so it cannot be
     * changed from XML.
     */
    override val radius: Int get() {
        return getDp(18)
    }

    /**
     * 输入框文字颜色
     */
    val inputTextColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_search_bar_text_color, defaultRes = R.color.gtui_color_font_gy_1)
    }

    /**
     * 输入框placeholder默认的文本色值
     */
    val activePlaceholderTextColor: Int get() {
        // Reads an attribute named for a textarea rather than the search bar. Its default matches
        // fakePlaceholderTextColor, so both placeholders look the same unless one is overridden.
        return getColor(R.styleable.GTUISearchBar_gtui_textarea_hint_text_color, defaultRes = R.color.gtui_color_font_gy_3)
    }

    /**
     * 输入框placeholder文字
     */
    val hintText: String get() {
        return getString(R.styleable.GTUISearchBar_gtui_search_bar_hint_text, "请输入内容...")
    }

    /**
     * 搜索按钮文字
     */
    val searchBtnTitle: String get() {
        return getString(R.styleable.GTUISearchBar_gtui_search_bar_right_button_title, "搜索")
    }

    /**
     * 搜索按钮文字颜色
     */
    val buttonTextColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_search_bar_right_button_title_color, defaultRes = R.color.gtui_color_font_gy_1)
    }

    /**
     * 输入框激活背景色
     */
    val activeBgColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_search_bar_bg_color, defaultRes = R.color.gtui_color_gray_2)
    }

    /**
     * 光标颜色
     */
    val cursorColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_search_bar_cursor_color, defaultRes = R.color.gtui_color_brand_500)
    }

    /**
     * The divider colour defaults to gtui_color_gray_4 when the line-colour attribute is unset.
     */
    val dividerColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_search_bar_line_color, defaultRes = R.color.gtui_color_gray_4)
    }


    /**
     * 蒙层背景色
     *
     * @return 默认白色
     */
    val fakeBgColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_fake_search_bar_bg_color, defaultRes = R.color.gtui_color_white)
    }

    /**
     * 替代输入框placeholder文本色值
     *
     * @return 默认灰色
     */
    val fakePlaceholderTextColor: Int get() {
        return getColor(R.styleable.GTUISearchBar_gtui_fake_search_bar_placeholder_color, defaultRes = R.color.gtui_color_font_gy_3)
    }

    /**
     * 搜索按钮iconRes
     *
     * @return 默认0
     */
    val rightBtnIconRes: Int get() {
        // 0 is the default when the attribute is missing, and 0 is not a valid Android resource
        // id.
        return getResourceId(R.styleable.GTUISearchBar_gtui_fake_search_bar_right_icon, 0)
    }

}
