/*
 * ARouter provider for home AB values: the AI search flag and the short-video variant.
 */
package com.callaria.superclass.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 首页AB化
 */
interface IHomeABService :  IProvider {
    fun showAiSearch(): Boolean

    fun getShortVideoAB() : String
}
