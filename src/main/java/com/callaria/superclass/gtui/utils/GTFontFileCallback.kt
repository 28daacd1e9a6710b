/*
 * Receives the OkHttp result of a font download and writes a successful body to the path
 * GTFontDownloadHelper.getFontFile gives for the font. Network failures, error codes and null
 * bodies are logged.
 */
package com.callaria.superclass.gtui.utils

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.logic.GTFontEnum
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GTFontFileCallback(private val font: GTFontEnum) : Callback {
    private val logTag = "GTFontDownloadHelper"

    override fun onFailure(call: Call, e: IOException) {
        MyLogger.d(logTag, "downloadFile onFailure: $e")
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            MyLogger.d(logTag, "downloadFile onResponse: Unexpected code $response")
            // Closing releases the unused response.
            response.close()
            return
        }
        val body = response.body
        if (body != null) {
            val file = GTFontDownloadHelper.getFontFile(font.name)
            // The whole body is read into memory and written at once, replacing any existing file.
            FileOutputStream(file).use { fos ->
                fos.write(body.bytes())
            }
            MyLogger.d(logTag, "downloadFile onResponse: file downloaded to ${file.absolutePath}")
        } else {
            MyLogger.d(logTag, "downloadFile onResponse: response body is null")
        }
    }
}
