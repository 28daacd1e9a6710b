package com.valdenix.guide.data

/**
 * Declaration order sets ordinal and compareTo, so reordering these changes comparisons.
 */
enum class LearnGuideMajorLevel {
    FIRST, //一级
    SECOND, //二级
    THIRD, //三级
}
