package com.valravia.android.zenberix.common.discuss.chat.span

/**
 * ImageSpan 点击监听
 */
interface ImageSpanClickListener {
    /**
     * ImageSpan 点击事件
     */
    fun onClick(type: LabelType)
}
