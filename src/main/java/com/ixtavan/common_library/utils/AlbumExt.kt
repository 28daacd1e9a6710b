/*
 * Copies an image file into the shared Pictures collection through MediaStore. On Android Q and
 * later the new item is inserted as pending under RELATIVE_PATH and released once its bytes are
 * written; on older versions the folder is created on external storage and the full file path goes
 * in DATA. After a row was inserted, a failed copy deletes it again.
 */
package com.ixtavan.common_library.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies this image file into the shared Pictures album, under [relativePath] when given, as
 * [fileName]. Returns the new item's uri, or null when the copy failed (nothing is left behind).
 */
fun File.copyToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    if (!exists() || !canRead()) {
        return null
    }
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        // The MIME type comes from the name alone: "a.PNG" gives image/png, and any other ending
        // is marked image/jpeg.
        put(MediaStore.Images.Media.MIME_TYPE, if (fileName.endsWith(".png", true)) "image/png" else "image/jpeg")
    }
    val albumDir = if (relativePath.isNullOrEmpty()) {
        Environment.DIRECTORY_PICTURES
    } else {
        // For example relativePath "shots" gives "Pictures/shots"; null or "" gives plain
        // "Pictures".
        Environment.DIRECTORY_PICTURES + File.separator + relativePath
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, albumDir)
        // IS_PENDING 1 keeps the item hidden from other apps until the copy finishes and the flag
        // is cleared at the update below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
    } else {
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStorageDirectory(), albumDir)
        // If the folder can't be created, null is returned before any MediaStore row exists.
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    return try {
        val output = resolver.openOutputStream(uri) ?: throw IllegalStateException("no output for $uri")
        output.use { out -> inputStream().use { it.copyTo(out) } }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val done = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
            resolver.update(uri, done, null, null)
        }
        uri
    } catch (e: Exception) {
        XLog.e("AlbumExt", "copyToAlbum failed: ${e.message}")
        // Deleting the row removes the half-written item, so no empty picture remains in the
        // album.
        resolver.delete(uri, null, null)
        null
    }
}
