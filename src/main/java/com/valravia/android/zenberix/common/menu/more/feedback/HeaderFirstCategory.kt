/*
 * Placeholder first-level category with code -1, an empty name and no issues, marking a group
 * header.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

/**
 * 一级分类组长
 */
internal class HeaderFirstCategory : IFirstCategory {
    override fun firstCategoryCode(): Int {
        return -1
    }

    override fun firstCategoryName(): String {
        return ""
    }

    override fun nextCategoryList(): List<INextCategory> {
        return emptyList()
    }

    override fun nextCategoryNames(): String {
        return ""
    }

}
