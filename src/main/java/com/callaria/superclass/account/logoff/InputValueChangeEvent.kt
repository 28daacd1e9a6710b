/*
 * Event carrying a list row position and the text entered for it.
 */
package com.callaria.superclass.account.logoff

data class InputValueChangeEvent(var position: Int, var inputValue: String = "")
