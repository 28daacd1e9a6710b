/*
 * Event that carries a comment type and nullable lesson and class numbers.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class OnLiveVideoExitEvent(val commentType: Int, val lessonNumber: String?, val clazzNumber: String?) : BaseEvent()
