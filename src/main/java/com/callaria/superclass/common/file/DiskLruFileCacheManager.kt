/*
 * Downloads files over HTTP into a size-limited disk LRU cache, and finds previously cached files
 * by URL hash. downloadAndCacheFile streams the response body into cacheDir on OkHttp's callback
 * thread and registers the file with the DiskLruCache only after the bytes are synced, so a key
 * appears only for a fully written file. Keys are 32-character lowercase MD5 hex strings of the
 * URL, computed the same way by convert2Md5 and getCachePathFromUrl. The static lookup therefore
 * finds entries a manager stored in the preload directory when they were keyed with convert2Md5.
 */
package com.callaria.superclass.common.file

import android.content.Context

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.BuglyUtil
import com.tomclaw.cache.DiskLruCache

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.MessageDigest

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DiskLruFileCacheManager(
    private val cacheDir: File,
    cacheSize: Long = 50 * 1024 * 1024
) {
    /**
     * Property initializers run in declaration order, so the cache is created before the init
     * block below makes sure cacheDir exists.
     */
    private val diskCache: DiskLruCache = DiskLruCache.create(cacheDir, cacheSize)
    /**
     * Built on the first download, then reused for every later request.
     */
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }

    fun convert2Md5(url: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // BigInteger drops leading zeros, so a digest starting with byte 0x0a yields 31 hex chars;
        // padStart restores the 32nd.
        val md5 = BigInteger(1, digest.digest(url.toByteArray())).toString(16)
        return md5.padStart(32, '0')
    }

    fun downloadAndCacheFile(fileKey: String, suffix: String, url: String) {
        val cacheFile = File(cacheDir, "$fileKey.$suffix")
        // The check uses the bare key, while the file on disk is named key.suffix; a hit skips the
        // download entirely.
        if (diskCache.keySet().contains(fileKey)) {
            return
        }
        // Opened before the request so every failure path below closes this same stream; opening
        // it creates or truncates the target file.
        val fileOutputStream = cacheFile.outputStream()
        try {
            okHttpClient.newCall(Request.Builder().url(url).build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                        fileOutputStream.close()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            fileOutputStream.close()
                            response.close()
                            return
                        }
                        try {
                            response.body?.byteStream()?.let { body ->
                                body.use { input ->
                                    fileOutputStream.use { output ->
                                        input.copyTo(output)
                                        output.flush()
                                        // Forces the bytes to storage before the file is handed to
                                        // the cache.
                                        output.fd.sync()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fileOutputStream.close()
                            return
                        }

                        try {
                            // Reached only after a successful response whose body was copied
                            // without error.
                            val cachedFile = diskCache.put(fileKey, cacheFile)
                            MyLogger.d("文件大小: " + cachedFile.length())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fileOutputStream.close()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            fileOutputStream.close()
        }
    }

    private fun copyStream(input: InputStream, output: OutputStream) {
        output.use { input.copyTo(it) }
    }

    companion object {
        fun getCachePathFromUrl(context: Context?, url: String): String {
            val digest = MessageDigest.getInstance("MD5")
            val md5 = BigInteger(1, digest.digest(url.toByteArray())).toString(16)
            val cacheKey = md5.padStart(32, '0')
            try {
                // Each call opens a fresh cache over the preload directory with a 1000 MiB limit.
                val cache = DiskLruCache.create(File(context?.filesDir, "flashlessonlistmediapreload"), 1024*1024*1000L)
                val file = cache.get(cacheKey)
                // The path is rebuilt from filesDir and the cached file's name, and a missing
                // entry yields an empty string.
                return if (file?.exists() == true) {
                    "${context?.filesDir?.absolutePath}/flashlessonlistmediapreload/${file.name}"
                } else {
                    ""
                }
            } catch (e: IllegalArgumentException) {
                // Debug builds print the error, and other builds report it through BuglyUtil.
                if (Env.isDebug) {
                    e.printStackTrace()
                } else {
                    BuglyUtil.postError(e)
                }
            }
            // Reached only when the cache lookup threw IllegalArgumentException.
            return ""
        }
    }
}
