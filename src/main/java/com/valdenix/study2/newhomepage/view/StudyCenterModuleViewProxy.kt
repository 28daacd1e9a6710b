/*
 * Contract for home page module views that configure their data and interactions from one module
 * info object.
 */
package com.valdenix.study2.newhomepage.view

import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo

interface StudyCenterModuleViewProxy {
    /**
     * 配置该View container的数据，UI交互等
     *
     * @param moduleInfo 模块数据，viewContainerView中通过强转实现
     */
    fun bind(moduleInfo: StudyCenterBaseModuleInfo)
}
