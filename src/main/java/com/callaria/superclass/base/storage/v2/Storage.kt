package com.callaria.superclass.base.storage.v2

import com.callaria.superclass.base.IAppContext

/**
 * The app-wide stores: commonPrefs, the "courser_common" preferences file, and commonMMKV, the
 * default MMKV store (its id is the package name). Both are made on first use, after
 * IAppContext.init.
 */
object Storage {

    const val COMMON_PREFS_NAME = "courser_common"

    @get:JvmName("commonPrefs")
    val commonPrefs: PrefsStorage by lazy {
        PrefsStorage(IAppContext.application, COMMON_PREFS_NAME)
    }

    @get:JvmName("commonMMKV")
    val commonMMKV: MMKVStorage by lazy {
        MMKVStorage(IAppContext.application)
    }

    fun getCommonPrefs(): PrefsStorage = commonPrefs

    fun getCommonMMKV(): MMKVStorage = commonMMKV
}
