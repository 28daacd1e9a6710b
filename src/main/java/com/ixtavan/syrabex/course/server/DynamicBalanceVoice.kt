/*
 * Balances an audio file's volume in four FFmpeg steps, each suspending until done: loudness
 * normalization toward targetVoice, a volume check of that result, a gain change by the measured
 * gap, then compression. Each step writes its own prefixed sibling file in the input's folder, and
 * any earlier copy is deleted first. A failed step stops the chain and returns an empty string
 * instead of a path.
 */
package com.ixtavan.syrabex.course.server

import com.ixtavan.common_library.utils.XLog
import java.io.File

/**
 * 动态均衡音量
 * @param input 输入文件地址
 * @param outputName 输出文件名称 不含后缀
 * @param targetVoice 静音音量 定义为负数
 * return 输出文件地址
 */
suspend fun dynamicBalanceVoice(input: String, outputName: String, suffix: String, targetVoice: Double): String {
    val inputFile = File(input)
    val loudFilePath = "${inputFile.parentFile.absolutePath}${File.separator}loud_${outputName}${suffix}"
    val changeFilePath = "${inputFile.parentFile.absolutePath}${File.separator}change_${outputName}${suffix}"
    val zipFilePath = "${inputFile.parentFile.absolutePath}${File.separator}zip_${outputName}${suffix}"
    val loudFile = File(loudFilePath)
    val changeFile = File(changeFilePath)
    val zipFile = File(zipFilePath)
    if (loudFile.exists()) {
        loudFile.delete()
    }
    if (changeFile.exists()) {
        changeFile.delete()
    }
    if (zipFile.exists()) {
        zipFile.delete()
    }
    XLog.d("FFMPEGUTIL", "开始均衡音量")
    if (!FFMpegUtil.loudVoice(input, targetVoice, loudFilePath)) {
        return ""
    }
    XLog.d("FFMPEGUTIL", "检测音量")
    val voice = FFMpegUtil.checkVoice(loudFilePath)
    if (voice == null) {
        return ""
    } else {
        XLog.d("FFMPEGUTIL", "修改音量 $voice target $targetVoice")
        // The gain is target minus measured; with targetVoice -20 and a measured -23.5, the change
        // is +3.5.
        if (!FFMpegUtil.changeVoice(loudFilePath, (targetVoice - voice), changeFilePath)) {
            return ""
        }
    }
    XLog.d("FFMPEGUTIL", "压缩音频")
    if (!FFMpegUtil.zipAudio(changeFilePath, zipFilePath)) {
        return ""
    }
    return zipFilePath
}
