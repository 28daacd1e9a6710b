/*
 * A BaseEvent subclass with no fields, so the class type alone is the signal.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class PerformLoginSuccessCompleteEvent : BaseEvent()
