/*
 * Stores a three-state debug flag in its own MMKV store. setDebug writes one of two marker
 * strings, and isDebug maps them back to true or false, or to null when the key was never written.
 */
package com.ixtavan.common_library.mmkv

import com.tencent.mmkv.MMKV

class MMKVFrameworkConfig {

    private val mmkv: MMKV

    init {
        mmkv = MMKV.mmkvWithID(MMKVConstants.MMKV_FRAMEWORK_CONFIG)
    }

    companion object {

        private const val IS_DEBUG = "is_debug"

        private const val IS_DEBUG_VALUE_NONE = "is_debug_value_none"

        private const val IS_DEBUG_VALUE_TRUE = "is_debug_value_true"

        private const val IS_DEBUG_VALUE_FALSE = "is_debug_value_false"
    }

    fun isDebug():Boolean?{
        // Any other stored string, including the default used when the key is missing, yields
        // null, so callers can tell "unset" apart from false.
        val decodeString = mmkv.decodeString(IS_DEBUG, IS_DEBUG_VALUE_NONE)
        return when(decodeString){
            IS_DEBUG_VALUE_TRUE -> {
                true
            }
            IS_DEBUG_VALUE_FALSE -> {
                false
            }
            else -> null
        }
    }

    fun setDebug(debug: Boolean) {
        if(debug){
            mmkv.encode(IS_DEBUG,IS_DEBUG_VALUE_TRUE)
        }else{
            mmkv.encode(IS_DEBUG,IS_DEBUG_VALUE_FALSE)
        }
    }

}
