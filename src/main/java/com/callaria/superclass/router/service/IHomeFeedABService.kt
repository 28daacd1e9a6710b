/*
 * ARouter provider reporting whether the new home is used, and its variant string.
 */
package com.callaria.superclass.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 首页AB化
 */
interface IHomeFeedABService :  IProvider {
    fun userNewHome(): Boolean
    fun getNewHome() : String
}
