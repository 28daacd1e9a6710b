/*
 * Event object that carries one ConversationInfo as a read-only property.
 */
package com.callaria.superclass.user.event

import com.callaria.superclass.base.BaseEvent
import com.callaria.superclass.user.model.ConversationInfo

class DeleteAdMessageEvent(val conversation: ConversationInfo) : BaseEvent()
