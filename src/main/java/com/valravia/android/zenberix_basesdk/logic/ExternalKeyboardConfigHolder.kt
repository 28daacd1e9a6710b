/*
 * Holds one shared keyboard config string, which ExternalKeyboardDetect consumes and clearHolder
 * resets.
 */
package com.valravia.android.zenberix_basesdk.logic

object ExternalKeyboardConfigHolder {
    var keyboardConfig: String? = ""

    fun clearHolder(){
        keyboardConfig = ""
    }

}
