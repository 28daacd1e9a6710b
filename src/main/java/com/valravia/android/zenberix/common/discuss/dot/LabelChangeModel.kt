package com.valravia.android.zenberix.common.discuss.dot

/**
 * 用于指示修改标签是如何做的，需要修改成为什么文本，光标的位置需要在哪里
 */
class LabelChangeModel(val text: String = "", val selectionIndex: Int = -1)
