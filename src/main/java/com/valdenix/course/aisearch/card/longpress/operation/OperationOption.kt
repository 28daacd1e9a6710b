package com.valdenix.course.aisearch.card.longpress.operation

/**
 * @Description 消息长按后弹窗的listitem
 */
data class OperationOption(
    val type: OperationType
)
