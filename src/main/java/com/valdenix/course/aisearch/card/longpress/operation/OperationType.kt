/*
 * Lists the actions of the long-press menu on a message, each pairing the title shown to the user
 * with the drawable used as its icon.
 */
package com.valdenix.course.aisearch.card.longpress.operation

import com.valdenix.course.R

/**
 * @description 消息长按后弹窗的listitem
 */
enum class OperationType(val title:String, val iconResId:Int) {

    COPY("复制", R.drawable.operation_icon_copy),
    SELECT_TEXT("选取文字",R.drawable.oprtation_icon_select_text),
    REGENERATE("重新生成",R.drawable.oprtation_icon_regenerate),
    FEEDBACK("反馈",R.drawable.oprtation_icon_feedback);
}
