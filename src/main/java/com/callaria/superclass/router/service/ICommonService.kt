/*
 * ARouter provider for shared module settings: the pages that hide the common floating ball, the
 * PCfrom common parameter and the scan host whitelist.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通用模块功能
 */
interface ICommonService: IProvider {
    /**
     * Empty default body, so implementations need not override ARouter's init.
     */
    override fun init(context: Context?) {}

    /**
     * 不展示公共悬浮球的页面
     */
    fun getCommonFloatBlackList(): List<String>

    /**
     * 获取 PCfrom 公共参数
     */
    fun getCommonParamPCfrom(): String

    /**
     * 获取扫码白名单
     */
    fun getScanHostWhitelist(): MutableList<String>
}
