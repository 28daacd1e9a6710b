package com.valdenix.study2.data

/**
 * UNKNOWN is first, so it has ordinal zero; reordering shifts every ordinal.
 */
enum class RenderType {
    UNKNOWN,
    RIGHT, //正确 勾选
    WRONG, //错误 错号
    NO_ANSWER, //未作答
    UNABLE_CORRECT, //未识别 用虚线错号
    WAVE, //波浪线
    CROSS_LINE, //划线

}
