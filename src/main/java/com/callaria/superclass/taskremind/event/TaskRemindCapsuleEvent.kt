/*
 * Event with a capsule show-or-close action, an animation flag, and card data that may be null.
 */
package com.callaria.superclass.taskremind.event

import com.callaria.superclass.base.BaseEvent
import com.callaria.superclass.taskremind.data.TaskRemindCardData

class TaskRemindCapsuleEvent(
  val action: TaskRemindCapsuleEventAction,
  val animated: Boolean,
  val capsuleData: TaskRemindCardData?,
) : BaseEvent()
