/*
 * Carries no data; its type alone is the signal to subscribers.
 */
package com.callaria.superclass.common.home.event

import com.callaria.superclass.base.BaseEvent

class OpenStageDialogByGradeUpDialogEvent: BaseEvent()
