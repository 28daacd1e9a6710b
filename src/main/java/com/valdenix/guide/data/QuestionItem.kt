/*
 * Question item record where options and answer stay reassignable, and the default answer reuses
 * this item's own itemId and code with an empty list.
 */
package com.valdenix.guide.data

import com.callaria.superclass.ui.view.tab.data.TabOption

data class QuestionItem(
    val itemId: String = "",
    val code: String = "",
    val group: String = "",
    val maxCheck: Int = 0,
    var options: List<TabOption> = emptyList<com.callaria.superclass.ui.view.tab.data.TabOption>(),
    val title: String = "",
    val questionDesc: String = "",
    val type: Int = 0,
    val optionType: Int = 1,
    var answer: Answer = Answer(itemId, code, emptyList())
)
