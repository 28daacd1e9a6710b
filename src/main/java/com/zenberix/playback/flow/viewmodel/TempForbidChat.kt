/*
 * Pairs a chat-forbid flag with a toast message, empty by default.
 */
package com.zenberix.playback.flow.viewmodel

data class TempForbidChat constructor(val forbidChat:Boolean,val forbidToast:String = "")
