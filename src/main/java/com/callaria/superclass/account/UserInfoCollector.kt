/*
 * Forwards each UserProfile emitted after a successful login into the view model's userInfo via
 * postValue, so observers receive it on the main thread.
 */
package com.callaria.superclass.account

import com.callaria.superclass.common.account.UserProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登陆成功
 */
class UserInfoCollector(private val model: AccountLoginViewModel) :
    FlowCollector<UserProfile> {

    override suspend fun emit(value: UserProfile) {
        postUserInfo(value)
    }

    private suspend fun postUserInfo(profile: UserProfile) {
        model.userInfo.postValue(profile)
    }
}
