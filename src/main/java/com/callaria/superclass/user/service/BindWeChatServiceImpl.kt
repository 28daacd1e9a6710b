/*
 * Routed service that logs every incoming WeChat bind event and passes the event's code to the
 * callback only for a successful result whose state is bind or login, while the global bind type
 * is not 1.
 */
package com.callaria.superclass.user.service

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.router.service.BindWeChatService
import com.callaria.superclass.user.UserReporter

@Route(path = "/user/bind_wechat/service")
class BindWeChatServiceImpl : BindWeChatService {
    override fun receivedBindWeChat(
        event: BindWeChatEvent?,
        isBindResultCallback: (String?) -> Unit,
    ) {
        UserReporter.report("账号与安全页面 收到绑定微信事件 result ${event?.isBindResult} code ${event?.code} state ${event?.state} ")
        event?.also {
            // A null event is only logged. The state must equal one of two exact strings, and
            // TextUtils.equals compares them null-safely.
            if (GlobalData.getInstance().bindWeChatType != 1 && (TextUtils.equals(it.state, "wechat_state_bind") || TextUtils.equals(
                    it.state,
                    "wechat_state_login"
                ))
            ) {
                if (it.isBindResult) {
                    isBindResultCallback(it.code)
                }
            }
        }
    }
}
