package com.valravia.xzkit.core.storage

/**
 * The storage callers hold: every call goes to the backing IXZStorage (MMKV, SharedPreferences or
 * disk cache), so the backend can be chosen where the storage is made.
 */
open class XZStorage(private val storage: IXZStorage) : IXZStorage by storage
