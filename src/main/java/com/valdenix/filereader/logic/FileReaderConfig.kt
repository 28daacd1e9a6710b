/*
 * Holds file reader settings; the download path defaults to empty.
 */
package com.valdenix.filereader.logic

data class FileReaderConfig(
    val downloadPath: String = ""
)
