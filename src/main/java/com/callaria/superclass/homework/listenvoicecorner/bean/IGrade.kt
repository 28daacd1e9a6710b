package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 年级接口
 */
interface IGrade {
    /**
     * 是否显示年级列表按钮
     */
    fun isShowGrade(): Boolean

    /**
     * 获取默认展示的年级文字
     */
    fun getDefaultShowGradeName(): String?
}
