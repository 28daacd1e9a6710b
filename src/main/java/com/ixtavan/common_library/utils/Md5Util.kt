package com.ixtavan.common_library.utils

import java.io.File
import java.security.MessageDigest

/**
 * MD5 digests as 32 lowercase hex characters: of a string's UTF-8 bytes (request signs) and of a
 * file's content (checking downloaded resources against the md5 the server lists).
 */
object Md5Util {

    @JvmStatic
    fun md5Hex(text: String): String {
        return toHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))
    }

    /**
     * The file's digest, or null when it can't be read.
     */
    @JvmStatic
    fun getFileMD5String(file: File): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            XLog.e("Md5Util", "getFileMD5String failed: ${e.message}")
            null
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            if (v < 0x10) sb.append('0')
            sb.append(Integer.toHexString(v))
        }
        return sb.toString()
    }
}
