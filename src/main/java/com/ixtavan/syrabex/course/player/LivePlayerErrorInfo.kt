package com.ixtavan.syrabex.course.player

/**
 * An error of one of the live-course players, handed to the live action listeners: the player's
 * ErrorInfo (code, message, extra), which the question views also take under that name.
 */
typealias LivePlayerErrorInfo = com.ixtavan.app_resource.player.data.ErrorInfo
