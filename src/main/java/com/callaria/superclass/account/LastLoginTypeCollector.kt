/*
 * Forwards each login type from the view model's lastLoginTypeFlow into lastLoginTypeSuccess via
 * postValue, queued to the main thread.
 */
package com.callaria.superclass.account

import kotlinx.coroutines.flow.FlowCollector

/**
 * 登陆成功
 */
class LastLoginTypeCollector(private val model: AccountLoginViewModel) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        postLastLoginType(value)
    }

    private suspend fun postLastLoginType(loginType: Int) {
        model.lastLoginTypeSuccess.postValue(loginType)
    }
}
