/*
 * Lists the search result tabs. Each pairs a string code, a numeric type and a tab label with a
 * flag saying whether that tab loads in pages.
 */
package com.valdenix.course.data

enum class SearchPageEnum(
    val code: String,
    val type: Int,
    val tabName: String,
    val isPaging: Boolean = false
) {
    NORMAL("normal", -1, "搜索结果页-综合"),
    CLAZZ_OPEN("clazz_open", 1, "搜索结果页-公开课"),
    CLAZZ_SYSTEM("clazz_system", 2, "搜索结果页-系统课"),
    CONSULTATION("news", 5, "搜索结果页-资讯", true),
    MATERIAL("folder_material", 6, "搜索结果页-资料", true),
    QUESTION("question_chapter", 7, "搜索结果页-题库", true),
}
