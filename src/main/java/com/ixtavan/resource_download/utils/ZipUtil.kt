package com.ixtavan.resource_download.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Unpacks a downloaded zip into destPath (created when missing), keeping the folders of the
 * archive; an entry that would land outside destPath is refused with an IOException.
 */
fun unZipTo(zipFile: File, destPath: String) {
    val destDir = File(destPath)
    if (!destDir.exists()) destDir.mkdirs()
    val destCanonical = destDir.canonicalPath + File.separator
    ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(destDir, entry.name)
            if (!out.canonicalPath.startsWith(destCanonical)) {
                throw IOException("zip entry outside the target folder: ${entry.name}")
            }
            if (entry.isDirectory) {
                out.mkdirs()
            } else {
                out.parentFile?.mkdirs()
                FileOutputStream(out).use { zip.copyTo(it) }
            }
            zip.closeEntry()
            entry = zip.nextEntry
        }
    }
}

/** The same, with the zip file as receiver. */
@JvmName("unZipFileTo")
fun File.unZipTo(destPath: String) = unZipTo(this, destPath)
