/*
 * Enumerates the two post types, each carrying its integer code.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

/**
 * 帖子类型
 */
enum class TextImagePostType(val type: Int) {
    IDEA(1), //观点帖
    QUESTION(2) //问题帖
}
