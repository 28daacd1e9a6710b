/*
 * Reads a whole file or stream into a String by copying raw bytes in 1024-byte chunks into a
 * ByteArrayOutputStream and decoding them once at the end with the default charset. Decoding the
 * full array in one step keeps multi-byte characters that straddle a chunk boundary intact. When
 * reading fails, both helpers print and log the error and return what was gathered so far.
 */
package com.ixtavan.common_library.utils

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileWRUtils {

    companion object {
        fun readExternal(filename: String?): String {
            val sb = ByteArrayOutputStream()
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(filename)
                var count: Int
                val buf = ByteArray(1024)
                while (fis.read(buf).also { count = it } > 0) {
                    sb.write(buf, 0, count)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                XLog.d("FileUtils", e.message.toString())
            } finally {
                fis?.close()
            }
            return sb.toString()
        }

        /**
         * 读取输入流中的文本内容
         *
         * @param inputStream
         * @return
         */
        @Throws(IOException::class)
        fun readExternalByStream(inputStream: InputStream?): String {
            // A null stream makes the elvis fallback 0, so the loop never runs and an empty string
            // is returned; the stream is closed here, so callers must not reuse it.
            val sb = ByteArrayOutputStream()
            try {
                val buf = ByteArray(1024)
                var count: Int = inputStream?.read(buf) ?: 0
                while (count > 0) {
                    sb.write(buf, 0, count)
                    count = inputStream?.read(buf) ?: 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                XLog.d("FileUtils", e.message.toString())
            } finally {
                inputStream?.close()
            }
            return sb.toString()
        }

    }
}
