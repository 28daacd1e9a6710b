package com.dorrelin.photoediting.tools

/**
 * 定义标记类型,用于决策当前触发的节点
 * Define ToolType is used to make decision on
 * which type of operation should be performed
 */
enum class ToolType {
    /**
     * Constant order fixes ordinal values, so reordering changes ordinal() and comparisons.
     */
    SHAPE, TEXT, ERASER, FILTER, EMOJI, STICKER, ROTATE, CLIP
}
