/*
 * Empty event; `WechatBindPhoneActivity` finishes itself when one is posted.
 */
package com.callaria.superclass.account

import com.callaria.superclass.base.BaseEvent

class WechatBindPhoneDestroyEvent : BaseEvent()
