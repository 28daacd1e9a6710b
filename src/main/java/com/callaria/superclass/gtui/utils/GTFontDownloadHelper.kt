/*
 * Stores downloaded fonts on external storage and turns them into Typefaces. loadFontTypeface
 * returns a Typeface when the file exists. Otherwise it starts a download that OkHttp runs in the
 * background and GTFontFileCallback writes to the same path, so only a later call can succeed.
 * Files are named by the enum constant's name, not by localName.
 */
package com.callaria.superclass.gtui.utils

import android.graphics.Typeface
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.gtui.logic.GTFontEnum
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

object GTFontDownloadHelper {

    private val logTag = "GTFontDownloadHelper"
    /**
     * The relative directory is valdenixMaterial/ttf, built with the platform separator.
     */
    private val directoryPath = String.format("valdenixMaterial%sttf", File.separator)
    private val httpClient = OkHttpClient()

    private fun startDownload(font: GTFontEnum) {
        MyLogger.d(logTag, "downloadFile: ${font.downloadUrl}")
        // An unusable URL, such as an entry's empty default, makes the builder throw; the error is
        // logged and the attempt ends.
        val request = try {
            Request.Builder()
                .url(font.downloadUrl)
                .build()
        } catch (e: IllegalArgumentException) {
            MyLogger.e(logTag, "startDownload: $e")
            return
        }

        httpClient.newCall(request).enqueue(GTFontFileCallback(font))
    }

    internal fun getFontFile(fileName: String): File {
        val directory = FilePathManager.getExternalDirectory(directoryPath)

        if (directory.exists().not()) {
            directory.mkdirs()
        }

        // The file is resolved against the no-argument external directory, and its parent chain is
        // created before returning.
        val file = File(FilePathManager.getExternalDirectory(), fileName)
        file.parentFile?.mkdirs()
        return file
    }

    fun downloadFont(font: GTFontEnum = GTFontEnum.MiSansBold) {
        // Only an existing file stops a request; calls made while a download is still running each
        // enqueue another.
        if (isFileExists(font)) {
            MyLogger.d(logTag, "downloadFont: file exists path=${getFontFile(font.name).absolutePath}")
            return
        }
        startDownload(font)
    }

    fun isFileExists(font: GTFontEnum): Boolean {
        return getFontFile(font.name).exists()
    }

    fun loadFontTypeface(font: GTFontEnum): Typeface? {
        val file = getFontFile(font.name)
        if (file.exists()) {
            try {
                MyLogger.d(logTag, "loadFontTypeface: ${font.name}")
                return Typeface.createFromFile(file)
            } catch (e: Exception) {
                MyLogger.e(logTag, "loadFontTypeface: $e")
            }
        } else {
            downloadFont(font)
        }
        return null
    }
}
