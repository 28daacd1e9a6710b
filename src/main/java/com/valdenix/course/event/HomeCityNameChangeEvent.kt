/*
 * An event carrying a single read-only city name string, set at construction.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomeCityNameChangeEvent(val cityName: String) : BaseEvent()
