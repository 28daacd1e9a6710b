package com.callaria.superclass.base.event

/**
 * 应用退到后台
 */
class AppEnterBackgroundEvent
