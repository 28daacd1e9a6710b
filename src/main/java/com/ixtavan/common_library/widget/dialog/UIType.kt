/*
 * Lists the two dialog layout styles: plain, or with a title and image.
 */
package com.ixtavan.common_library.widget.dialog

enum class UIType {
    /**
     * 默认样式（无图标无标题）
     */
    DEFAULT,

    /**
     * 有标题有图标
     */
    WITH_TITLE_IMAGE,
}
