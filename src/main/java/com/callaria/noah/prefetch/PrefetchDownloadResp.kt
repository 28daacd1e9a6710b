package com.callaria.noah.prefetch

import java.io.InputStream

/**
 * Description: 下载文件数据类型
 */
data class PrefetchDownloadResp
/**
 *
 * @param dataInput 请注意内存泄漏 InputStream 如果不自行 .use 要手动close
 */
@JvmOverloads constructor(
    val code: Int,
    val header: Map<String, String>,
    val dataInput: InputStream?,
    val msg: String = ""
)
