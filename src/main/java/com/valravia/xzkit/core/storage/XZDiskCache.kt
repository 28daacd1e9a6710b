package com.valravia.xzkit.core.storage

import com.bumptech.glide.disklrucache.DiskLruCache
import com.lantelor.base.log.XZLog
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * String values kept in files under one directory, least recently used entries dropped past maxSize.
 * Keys are stored by their MD5, so any string can be a key. Read and write errors are logged and
 * read as absent.
 */
class XZDiskCache private constructor(
    private val dir: File,
    private val version: Int,
    private val maxSize: Long
) {

    private var cache: DiskLruCache = DiskLruCache.open(dir, version, 1, maxSize)

    companion object {
        private const val TAG = "XZDiskCache"

        @JvmStatic
        @Throws(IOException::class)
        fun open(dir: File, version: Int, maxSize: Long): XZDiskCache = XZDiskCache(dir, version, maxSize)
    }

    private fun diskKey(key: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    @Synchronized
    fun getString(key: String, defaultValue: String): String {
        return try {
            cache.get(diskKey(key))?.getString(0) ?: defaultValue
        } catch (e: IOException) {
            XZLog.e(TAG, e)
            defaultValue
        }
    }

    @Synchronized
    fun putString(key: String, value: String) {
        var editor: DiskLruCache.Editor? = null
        try {
            editor = cache.edit(diskKey(key)) ?: return
            editor.set(0, value)
            editor.commit()
        } catch (e: IOException) {
            XZLog.e(TAG, e)
        } finally {
            editor?.abortUnlessCommitted()
        }
    }

    @Synchronized
    fun contains(key: String): Boolean {
        return try {
            cache.get(diskKey(key)) != null
        } catch (e: IOException) {
            XZLog.e(TAG, e)
            false
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun remove(key: String) {
        cache.remove(diskKey(key))
    }

    /**
     * Deletes every entry; the cache is opened again, empty, in the same directory.
     */
    @Synchronized
    fun clear() {
        try {
            cache.delete()
        } catch (e: IOException) {
            XZLog.e(TAG, e)
        }
        try {
            cache = DiskLruCache.open(dir, version, 1, maxSize)
        } catch (e: IOException) {
            XZLog.e(TAG, e)
        }
    }
}
