/*
 * ARouter provider contract that handles a WeChat binding event, which may be null, and reports
 * the result through a nullable-string callback.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.callaria.superclass.common.account.BindWeChatEvent

interface BindWeChatService : IProvider {
    override fun init(context: Context?) {}
    fun receivedBindWeChat(event: BindWeChatEvent?, isBindResultCallback: (value: String?) -> Unit)
}
