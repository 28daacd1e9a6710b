/*
 * Turns a SearchDao's module list into rows for a paged search list. For material, news and
 * question searches, the last module's item list is replaced by one module per item, each carrying
 * its position shifted by the caller's offset. obtainOffset is then told how many items came back,
 * along with the module's record. After that, every non-title module takes the type of the nearest
 * title module before it, and material, news and question modules with empty lists are removed.
 */
package com.valdenix.course.util

import com.valdenix.course.api.model.ModuleData
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum

/**
 * 将最后一个模块中的资料列表展开为单独的条目
 */
private fun List<SearchModule>.expandMaterialModules(
    offset: Int, obtainOffset: (index: Int, loadIndex: String, offsetIndex: Int) -> Unit,
): List<SearchModule> {
    // Only the last module is expanded; if it has no non-empty material list, the input is
    // returned unchanged and obtainOffset is not called.
    val last = lastOrNull()
    val data = last?.moduleData
    val materialList = data?.folderMaterialList
    if (last != null && data != null && !materialList.isNullOrEmpty()) {
        return filterIndexed { i, _ ->
            i != size - 1
        } + materialList.mapIndexed { i, itemData ->
            val offsetIndex = i + offset
            val count = materialList.size
            last.copy(
                SearchViewEnum.MATERIAL_ITEM,
                moduleData =
                ModuleData(
                    hasMore = data.hasMore,
                    materialItem = itemData.copy(
                        displayBottomLine = false,
                        hasRadius = true,
                    ),
                    itemPosition = offsetIndex,
                    parentListSize = count + offset
                )
            )
        }.apply {
            // Reports the number of new items and the record; the third argument is always 0 on
            // this path.
            obtainOffset(materialList.size, data.record, 0)
        }
    }
    return this
}

/**
 * 将最后一个模块中的资讯列表展开为单独的条目
 */
private fun List<SearchModule>.expandNewsModules(
    offset: Int, obtainOffset: (index: Int, loadIndex: String, offsetIndex: Int) -> Unit,
): List<SearchModule> {
    val last = lastOrNull()
    val data = last?.moduleData
    val newsList = data?.newsList
    if (last != null && data != null && !newsList.isNullOrEmpty()) {
        return filterIndexed { i, _ ->
            i != size - 1
        } + newsList.mapIndexed { i, itemData ->
            val offsetIndex = i + offset
            // The bottom line is hidden only on the last row of the whole list when no more pages
            // follow: with offset 10 and three items, row 12 equals 10 + 3 - 1.
            val count = newsList.size
            last.copy(
                SearchViewEnum.NEWS_ITEM,
                moduleData =
                ModuleData(
                    hasMore = data.hasMore,
                    newsItem = itemData.copy(
                        displayBottomLine = offsetIndex != count + offset - 1 || data.hasMore,
                        isPagingView = true,
                        moduleName = last.moduleConfig.title
                    ),
                    itemPosition = offsetIndex,
                    parentListSize = count + offset
                )
            )
        }.apply {
            obtainOffset(newsList.size, data.record, 0)
        }
    }
    return this
}

/**
 * 将最后一个模块中的题目列表展开为单独的条目
 */
private fun List<SearchModule>.expandQuestionModules(
    offset: Int, obtainOffset: (index: Int, loadIndex: String, offsetIndex: Int) -> Unit,
): List<SearchModule> {
    val last = lastOrNull()
    val data = last?.moduleData
    val chapterModuleList = data?.chapterModuleList
    if (last != null && data != null && !chapterModuleList.isNullOrEmpty()) {
        return filterIndexed { i, _ ->
            i != size - 1
        } + chapterModuleList.mapIndexed { i, itemData ->
            val offsetIndex = i + offset
            val count = chapterModuleList.size
            last.copy(
                SearchViewEnum.QUESTION_ITEM,
                moduleData =
                ModuleData(
                    hasMore = data.hasMore,
                    questionItem = itemData.copy(
                        displayBottomLine = false,
                        isPagingView = true
                    ),
                    itemPosition = offsetIndex,
                    parentListSize = count + offset
                )
            )
        }.apply {
            // Unlike the material and news paths, this passes the module's chapterModuleIndex as
            // the third argument.
            obtainOffset(chapterModuleList.size, data.record, data.chapterModuleIndex)
        }
    }
    return this
}

/**
 * 将标题模块的类型传递给其后的模块
 */
private fun List<SearchModule>.propagateModuleTypes(): List<SearchModule> {
    // Starts empty, so modules before the first title module get an empty type.
    var moduleType = ""
    forEach {
        if (it.moduleCode == SearchViewEnum.TITLE_MODULE) {
            moduleType = it.moduleConfig.type
        } else {
            // Writes into the existing moduleConfig, so the modules passed in are changed in
            // place.
            it.moduleConfig.type = moduleType
        }

    }
    return this
}

fun SearchDao.convertData(
    searchType: Int,
    offset: Int,
    obtainOffset: (index: Int, loadIndex: String, offsetIndex: Int) -> Unit
): List<SearchModule> {
    // Any other search type skips expansion and keeps moduleList as it is.
    val dataList = when {
        searchType == SearchPageEnum.MATERIAL.type -> {
            moduleList.expandMaterialModules(offset, obtainOffset)
        }
        searchType == SearchPageEnum.CONSULTATION.type -> {
            moduleList.expandNewsModules(offset, obtainOffset)
        }
        searchType == SearchPageEnum.QUESTION.type -> {
            moduleList.expandQuestionModules(offset, obtainOffset)
        }
        else -> moduleList
    }
    //静态公共处理
    return dataList.propagateModuleTypes().filter {
        // Drops material, news and question modules whose list is empty; expanded item rows carry
        // other codes and pass through.
        val state: Boolean = when (it.moduleCode) {
            SearchViewEnum.MATERIAL -> {
                it.moduleData.folderMaterialList.isEmpty().not()
            }

            SearchViewEnum.CONSULTATION -> {
                it.moduleData.newsList.isEmpty().not()
            }

            SearchViewEnum.QUESTION -> {
                it.moduleData.chapterModuleList.isEmpty().not()
            }
            else -> true
        }
        state
    }
}
