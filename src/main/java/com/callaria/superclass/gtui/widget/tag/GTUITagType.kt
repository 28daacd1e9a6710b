/*
 * Maps each tag look to a theme attribute that GTUITagView receives as its defStyleAttr, so the
 * current theme decides the colors, background and padding of every tag type.
 */
package com.callaria.superclass.gtui.widget.tag

import androidx.annotation.AttrRes
import com.callaria.superclass.ui.R

/**
 * attrStyle must name an attribute that the theme sets to a tag style, because it is passed
 * unchanged as defStyleAttr when a tag view is built.
 */
enum class GTUITagType(@AttrRes val attrStyle: Int) {
    GradientGray(R.attr.gtui_tag_category_gray),
    GradientYellow(R.attr.gtui_tag_category_yellow),
    GradientRed(R.attr.gtui_tag_category_red),
    GradientBlue(R.attr.gtui_tag_category_blue),
    SolidColorYellow(R.attr.gtui_tag_status_yellow),
    SolidColorRed(R.attr.gtui_tag_status_red),
    KeyWordGray(R.attr.gtui_tag_keywords),
    KeyWordHomePage(R.attr.gtui_tag_home_page),
    LineRed(R.attr.gtui_tag_line_red),
    LineGray(R.attr.gtui_tag_line_gray),
    IconCombination(R.attr.gtui_tag_icon),
    BadgeRed(R.attr.gtui_tag_post_red),
    BadgeYellow(R.attr.gtui_tag_post_yellow),
}
