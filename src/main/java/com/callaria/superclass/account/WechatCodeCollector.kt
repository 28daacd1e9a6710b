/*
 * Forwards the WeChat code emitted on login result 140 into the view model's wechatCode via
 * postValue.
 */
package com.callaria.superclass.account

import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取微信code
 */
class WechatCodeCollector(private val model: AccountLoginViewModel) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        postWechatCode(value)
    }

    private suspend fun postWechatCode(wechatCode: String) {
        model.wechatCode.postValue(wechatCode)
    }
}
