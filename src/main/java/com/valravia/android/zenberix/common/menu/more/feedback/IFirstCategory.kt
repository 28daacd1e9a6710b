/*
 * Describes a first-level feedback category: its code and name, plus the second-level issues
 * listed under it.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

interface IFirstCategory {

    /**
     * 编号
     */
    fun firstCategoryCode(): Int

    /**
     * 分类名称
     */
    fun firstCategoryName(): String

    /**
     * 具体问题列表
     */
    fun nextCategoryList(): List<INextCategory>

    /**
     * 二级分类名称
     */
    fun nextCategoryNames(): String
}
