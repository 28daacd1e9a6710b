package com.callaria.superclass.account

/**
 * Holds the tips text and the clickable actions that the tips activity renders as links.
 */
data class ForgetPasswordTipsData(val content: String, val actionList: Array<ActionInfo>)
