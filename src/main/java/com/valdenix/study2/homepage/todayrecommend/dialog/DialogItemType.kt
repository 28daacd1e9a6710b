package com.valdenix.study2.homepage.todayrecommend.dialog

/**
 *  弹窗类型
 *  @param type 0 item, 1 title, 2 bottom
 */
enum class DialogItemType(val type: Int) {
    /**
     * The Int codes must stay distinct; the KDoc above lists them.
     */
    DIALOG_ITEM(0),
    DIALOG_SECTION(1),
    DIALOG_BOTTOM(2)
}
