package com.ixtavan.common_library.base.view

/**
 * Back-area styles for MyActionBar, which starts with TYPE_ICON_ARROW.
 */
enum class BackType {
    TYPE_ICON_ARROW,  //back icon is an arrow
    TYPE_ICON_X,  //back icon is an X
    TYPE_TEXT_LAST_PAGE,  // text is "上一步"
    TYPE_NONE // no back view
}
