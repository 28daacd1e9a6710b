/*
 * Mutable holder for page-jump options: unset string fields stay empty, unset flags stay false,
 * and the nullable Booleans stay null.
 */
package com.ixtavan.syrabex.course.utils.dto

class WebViewJSIJumpPageDto {
    var jumpType = ""
    var h5Url = ""
    var isCloseCurPage:Boolean? = null
    var mpId = ""
    var mpPath = ""
    var isLandscape = false
    var isUseNativeNav = false // 是否使用原生导航栏
    var isPadFullScreen: Boolean? = null
    var needPortraitWhenDisappear: Boolean? = null // 关闭时是否需要回到竖屏
}
