/*
 * Dumps the current process's open file descriptors into a text file, writing one name, time and
 * resolved path line per entry, then a closing total count line.
 */
package com.zenberix.livecore.utils

import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * 检查fd泄漏的工具：
 * 遍历/proc/self/fd，将每个fd的名称、修改时间和指向的文件路径以及fd总数写入指定文件
 */
internal object FDChecker {
    fun saveFDtoFile(file: String) {
        val fileOutputStream = FileOutputStream(file)
        var count = 0
        // If listFiles returns null, no entry lines are written and the total stays 0.
        File("/proc/self/fd").listFiles()?.forEach {
            String.format("%s -> %s -> %s\n", it.name, Date(it.lastModified()).toString(), it.canonicalPath)
                    .apply { fileOutputStream.write(toByteArray());count += 1 }
        }

        fileOutputStream.write(StringBuilder().append("total fd count: $count")
                .apply { append("\n") }.toString().toByteArray())
        fileOutputStream.close()
    }


}
