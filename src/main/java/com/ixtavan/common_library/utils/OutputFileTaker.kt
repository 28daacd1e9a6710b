package com.ixtavan.common_library.utils

import java.io.File

/**
 * @property file 输出文件
 */
internal class OutputFileTaker(
    var file: File? = null
)
