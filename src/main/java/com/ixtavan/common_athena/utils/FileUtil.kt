package com.ixtavan.common_athena.utils

import java.io.File

object FileUtil {

    /**
     * The file at path, made (with its missing folders) when it doesn't exist yet, for a camera app
     * to write into.
     */
    @JvmStatic
    fun create(path: String): File {
        val file = File(path)
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
