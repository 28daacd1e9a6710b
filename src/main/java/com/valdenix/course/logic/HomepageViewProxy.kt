/*
 * Declares the contract a homepage module view follows: set up its views for a subject id and
 * module code, then render a HomeModuleInfo, optionally appending it as a further page.
 */
package com.valdenix.course.logic

import com.valdenix.course.api.model.HomeModuleInfo

interface HomepageViewProxy {
    /**
     * 初始化构建UI的所需的View、Component
     * */
    fun initView(subjectId: Int, moduleCode: String)

    /**
     * 根据模型信息渲染UI
     * @param isAppend是否添加当前模块数据
     * @param hasMore是否有下一页
     * */
    fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean = false, hasMore: Boolean = false)


}
