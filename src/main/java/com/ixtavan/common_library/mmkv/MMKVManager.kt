/*
 * Gives one place to reach the app's MMKV stores. Each store property calls MMKV.mmkvWithID on
 * every read, and the two config properties build a new wrapper each time, so nothing is cached in
 * this object. The token and the privacy-protocol flag are read from the user store.
 */
package com.ixtavan.common_library.mmkv

import com.tencent.mmkv.MMKV

object MMKVManager {

    const val MMKV_MAIN = "mmkv_main"

    const val MMKV_USER = "mmkv_user"

    const val MMKV_CONFIG = "mmkv_config"

    const val MMKV_COURSE = "mmkv_course"

    val mainMMKV: MMKV
        @JvmName("mainMMKV") get() {
            return MMKV.mmkvWithID(MMKV_MAIN)
        }

    val userMMKV: MMKV
        @JvmName("userMMKV") get() {
            return MMKV.mmkvWithID(MMKV_USER)
        }

    val configMMKV: MMKV
        @JvmName("configMMKV") get() {
            return MMKV.mmkvWithID(MMKV_CONFIG)
        }

    val courseMMKV: MMKV
        @JvmName("courseMMKV") get() {
            return MMKV.mmkvWithID(MMKV_COURSE)
        }

    val frameworkConfigMMKV: MMKVFrameworkConfig
        @JvmName("frameworkConfigMMKV") get() {
            return MMKVFrameworkConfig()
        }

    val mMKVLiveCourseConfig: MMKVLiveCourseConfig
        @JvmName("mMKVLiveCourseConfig") get() {
            return MMKVLiveCourseConfig()
        }


    val privateProtocol: Boolean
        @JvmName("privateProtocol") get() {
            // Reads false until something stores the flag; this object has no setter for it.
            return userMMKV.decodeBool(
                MMKVConstants.PRIVATE_PROTOCOL, false
            )
        }

    val token: String
        @JvmName("token") get() {
            // A missing token comes back as an empty string, never null.
            return userMMKV.decodeString(MMKVConstants.TOKEN) ?: ""
        }

    // Callers read these in both forms: the property and the getter call.
    fun getUserMMKV(): MMKV = userMMKV

    fun getConfigMMKV(): MMKV = configMMKV

    fun getCourseMMKV(): MMKV = courseMMKV

    fun getFrameworkConfigMMKV(): MMKVFrameworkConfig = frameworkConfigMMKV

    fun getMMKVLiveCourseConfig(): MMKVLiveCourseConfig = mMKVLiveCourseConfig

    fun getPrivateProtocol(): Boolean = privateProtocol

    fun getToken(): String = token

    /**
     * Writes to the same user store that the token getter reads, so the next getToken returns this
     * value.
     */
    fun setToken(token: String) {
        userMMKV.encode(MMKVConstants.TOKEN, token)
    }

}
