/*
 * Turns bind events from the bind-phone view model into login completion. Only a successful bind
 * logs the user in through the account utilities and then broadcasts a success event. Every other
 * event is logged and dropped.
 */
package com.callaria.superclass.alishanyan

import com.callaria.superclass.account.BindPhoneViewModelV2
import com.callaria.superclass.account.BindWeChatSuccessEvent
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.base.statistical.Tracker
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class BindEventCollector(private val config: WechatBindPhoneXmlConfig) :
    FlowCollector<BindPhoneViewModelV2.BindEvent> {
    /**
     * Each collected value goes straight to handleBindEvent, so it is handled inside collect's
     * coroutine before the next emission is taken.
     */
    override suspend fun emit(value: BindPhoneViewModelV2.BindEvent) {
        handleBindEvent(value)
    }

    private suspend fun handleBindEvent(event: BindPhoneViewModelV2.BindEvent) {
        Tracker.d("WechatBindPhoneXmlConfig", "接收到 bindEvent：event=$event")
        when (event) {
            is BindPhoneViewModelV2.BindEvent.VerifyResult -> return
            is BindPhoneViewModelV2.BindEvent.Success -> {
                // A user with no mobile number is passed on with an empty string rather than null.
                AppAccountUtils.performLoginSuccess(config.mContext, event.user, event.user.mobile ?: "", "")
                EventBus.getDefault().post(BindWeChatSuccessEvent())
            }

            is BindPhoneViewModelV2.BindEvent.BindConflict -> return
            is BindPhoneViewModelV2.BindEvent.Fail -> return
            else -> return
        }
    }
}
