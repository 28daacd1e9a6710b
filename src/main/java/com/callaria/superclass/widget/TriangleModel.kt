package com.callaria.superclass.widget

/**
 * 快进快退动画model
 */
class TriangleModel constructor(var alpha: Int, var nextUp: Boolean = true)
