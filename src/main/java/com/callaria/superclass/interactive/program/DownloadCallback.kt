/*
 * Receives a download's start, its resulting file, or the exception that ended it.
 */
package com.callaria.superclass.interactive.program

import java.io.File

interface DownloadCallback {
    fun onStart()
    fun onSuccess(result: File)
    fun onFail(e: Exception)
}
