package com.callaria.superclass.base.event

/**
 *应用回到前台
 */
class AppEnterForegroundEvent
