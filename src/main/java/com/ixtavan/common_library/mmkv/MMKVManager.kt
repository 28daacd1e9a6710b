package com.ixtavan.common_library.mmkv

import com.tencent.mmkv.MMKV

object MMKVManager {

    const val MMKV_MAIN = "mmkv_main"

    const val MMKV_USER = "mmkv_user"

    const val MMKV_CONFIG = "mmkv_config"

    const val MMKV_COURSE = "mmkv_course"

    /**
     * Each getter calls mmkvWithID on every access. Nothing is cached here.
     */
    val mainMMKV: MMKV
        get() {
            return MMKV.mmkvWithID(MMKV_MAIN)
        }

    val userMMKV: MMKV
        get() {
            return MMKV.mmkvWithID(MMKV_USER)
        }

    val configMMKV: MMKV
        get() {
            return MMKV.mmkvWithID(MMKV_CONFIG)
        }

    val courseMMKV: MMKV
        get() {
            return MMKV.mmkvWithID(MMKV_COURSE)
        }

    /**
     * Builds a new wrapper object on every access.
     */
    val frameworkConfigMMKV: MMKVFrameworkConfig
        get() {
            return MMKVFrameworkConfig()
        }

    val mMKVLiveCourseConfig: MMKVLiveCourseConfig
        get() {
            return MMKVLiveCourseConfig()
        }


    val privateProtocol: Boolean
        get() {
            // False until the flag has been stored.
            return userMMKV.decodeBool(
                MMKVConstants.PRIVATE_PROTOCOL, false
            )
        }

    val token: String
        get() {
            // Empty string when no token is stored, so callers test for emptiness rather than
            // null.
            return userMMKV.decodeString(MMKVConstants.TOKEN) ?: ""
        }

    fun setToken(token: String) {
        userMMKV.encode(MMKVConstants.TOKEN, token)
    }

}
