package com.callaria.superclass.account

import com.callaria.superclass.base.BaseEvent

/**
 * Posted on the default EventBus once a WeChat account has been bound to a phone number and the
 * sign-in has completed.
 */
class BindWeChatSuccessEvent : BaseEvent()
