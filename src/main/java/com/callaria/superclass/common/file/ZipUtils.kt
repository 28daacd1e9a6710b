/*
 * Writes a ZIP archive at dest from a single file or from the contents of a directory, recursing
 * through subdirectories with addToZip, which copies each file into its own entry. A directory
 * source contributes only its children, so its own name never appears in entry paths. Empty
 * directories produce no entries. IOExceptions are logged under TAG and not rethrown, so both
 * methods return normally on failure.
 */
package com.callaria.superclass.common.file

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    private const val TAG = "ZipUtils"

    fun zip(src: String, dest: String) {
        var out: ZipOutputStream? = null
        try {
            val srcFile = File(src)
            out = ZipOutputStream(FileOutputStream(File(dest)))
            if (srcFile.isFile) {
                // A single file becomes one entry named after the file, with no folder prefix.
                addToZip(out, srcFile, "")
            } else {
                val files = srcFile.listFiles() ?: throw IOException("Cannot list $src")
                for (file in files) {
                    addToZip(out, file, "")
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, Log.getStackTraceString(e))
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private fun addToZip(out: ZipOutputStream, src: File, parent: String) {
        var `in`: FileInputStream? = null
        try {
            if (src.isFile) {
                val buffer = ByteArray(1024 * 4)
                `in` = FileInputStream(src)
                out.putNextEntry(ZipEntry(parent + src.name))
                var len = `in`.read(buffer)
                while (len != -1) {
                    out.write(buffer, 0, len)
                    len = `in`.read(buffer)
                }
                out.closeEntry()
            } else {
                val files = src.listFiles()
                for (file in files) {
                    // Each level adds the directory name and a slash, so zipping a folder that
                    // holds c/d.txt yields the entry "c/d.txt".
                    addToZip(out, file, parent + src.name + "/")
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, Log.getStackTraceString(e))
        } finally {
            try {
                `in`?.close()
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
    }
}
