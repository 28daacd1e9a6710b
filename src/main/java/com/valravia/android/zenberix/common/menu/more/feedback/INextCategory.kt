package com.valravia.android.zenberix.common.menu.more.feedback

/**
 * 一级分类下的二级分类（具体的问题分类）
 */
interface INextCategory {

    /**
     * 问题code
     */
    fun nextCategoryCode(): Int

    /**
     * 问题名称
     */
    fun nextCategoryName(): String

}
