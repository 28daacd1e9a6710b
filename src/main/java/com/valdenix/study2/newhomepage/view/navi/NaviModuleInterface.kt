/*
 * Declares what the navigation module asks of its host: the full tab category list, recording the
 * chosen category, and actions that show the course menu dialog or try to open the course calendar
 * or wrong book.
 */
package com.valdenix.study2.newhomepage.view.navi

import android.view.View
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData

interface NaviModuleInterface {

    /**
     * 拿到全部的Tab列表
     */
    fun getCategoryList(): List<StudyCenterPageCategoryData>

    /**
     * 设置默认选中的Tab
     */
    fun setCategorySelected(data: StudyCenterPageCategoryData)

    /**
     * 显示课程菜单弹框
     */
    fun showMenuDialog(view: View)

    /**
     * 尝试打开课表
     */
    fun tryOpenCourseCalendar()

    /**
     * 尝试打开错题本
     */
    fun tryOpenWrongBook()
}
