/*
 * Provides stateless file helpers: a recursive byte count for a file or a directory tree, an MD5
 * digest written as lowercase hex, and a buffered copy of an input stream into a file that reports
 * success as a Boolean. md5 relies on the private bytesToHex/byteToHex pair, which turns each byte
 * into two hex characters. The only state shared between calls is the constant digit table.
 */
package com.callaria.noah.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest

object FileUtils {
    private val HEX_DIGITS = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    private fun bytesToHex(data: ByteArray): String {
        val hexString = StringBuilder()
        for (hg in data) {
            hexString.append(byteToHex(hg))
        }
        return hexString.toString()
    }

    /**
     * Turns one byte into exactly two characters; for example 0x1A = 26 gives d1 = 1 and d2 = 10,
     * producing "1a".
     */
    private fun byteToHex(b: Byte): String {
        var n = b.toInt()
        // Kotlin bytes are signed, so -1 becomes 255 here and then maps to "ff"; without this
        // shift the array index would be negative.
        if (n < 0) {
            n += 256
        }
        val d1 = n / 16
        val d2 = n % 16
        return HEX_DIGITS[d1] + HEX_DIGITS[d2]
    }

    /**
     * 获取该文件夹下的所有文件的大小
     */
    fun getFileSize(file: File): Long {
        var size: Long = 0
        // Subdirectories are summed recursively and only file lengths are added; a plain file
        // returns its own length.
        if (file.isDirectory) {
            for (f in file.listFiles()) {
                size += if (f.isDirectory) getFileSize(f) else f.length()
            }
        } else {
            size += file.length()
        }
        return size
    }

    fun md5(content: ByteArray?): String? {
        return try {
            // A 16-byte digest becomes a 32-character hex string; any exception is caught below
            // and yields null instead of being thrown.
            val digest = MessageDigest.getInstance("MD5")
            val digestInBytes = digest.digest(content)
            bytesToHex(digestInBytes)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    fun writeDataToFile(tag: String, destFile: File, data: InputStream): Boolean {
        var inBuf: BufferedInputStream? = null
        var outBuf: OutputStream? = null
        try {
            inBuf = BufferedInputStream(data)
            // Opening FileOutputStream replaces any existing content of destFile.
            outBuf = BufferedOutputStream(FileOutputStream(destFile))
            var inStream: Int
            val stringBuffer = ByteArray(8 * 1024)
            // Copies in 8 KiB chunks until read returns no more bytes, writing only the count
            // actually read.
            while (inBuf.read(stringBuffer).also { inStream = it } > 0) {
                outBuf.write(stringBuffer, 0, inStream)
            }
            // Flushing inside the try means a failed write of the buffered tail is caught and
            // returns false.
            outBuf.flush()
            return true
        } catch (e: Exception) {
            LOG.e(tag, "saveData: Exception=${e.message}")
            return false
        } finally {
            // Close errors are only logged; the result already chosen in the try or catch is what
            // gets returned.
            try {
                outBuf?.close()
                inBuf?.close()
            } catch (e: Exception) {
                LOG.e(tag, "saveData: finally exception=${e.message}")
            }
        }
    }
}
