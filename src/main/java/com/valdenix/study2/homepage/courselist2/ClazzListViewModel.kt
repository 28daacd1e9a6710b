package com.valdenix.study2.homepage.courselist2

import com.valdenix.study2.homepage.courselist2.model.ClazzListModule

/**
 * toMutableList copies cardList, so adding or removing cards on the result leaves this module's
 * list unchanged.
 */
fun ClazzListModule.toModuleData(): ClazzListModuleData =
    ClazzListModuleData(
        title = title,
        type = type,
        style = style,
        list = cardList.toMutableList(),
        pageNum = modulePageVO.pageNum,
        hasMore = modulePageVO.hasMore,
        closeSize = modulePageVO.closeSize,
    )
