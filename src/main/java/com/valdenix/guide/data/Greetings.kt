package com.valdenix.guide.data

/**
 * subTitles defaults to an empty list, never null.
 */
data class Greetings(
    //"title": "你好，{user_name}",//"你好，{user_name}"	一级标题
    val title: String = "",
    // 二级标题
    val subTitles: List<String> = emptyList()
)
