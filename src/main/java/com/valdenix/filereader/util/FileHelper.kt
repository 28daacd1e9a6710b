/*
 * Helpers split a name or path at its last slash and last dot, and guess a FileType or MIME type
 * by substring checks. openFileInOther turns a local path into a FileProvider URI and offers it to
 * other apps through a chooser.
 */
package com.valdenix.filereader.util

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.runtime.Env

import java.io.File

fun getFileExtName(fileName: String): String {
    //存在/斜线，说明是路径，那么要先截取出来文件名称
    var dest = fileName
    // The folder part is cut off first, so a dot in a folder name does not count:
    // "a/b/report.final.pdf" gives "report.final.pdf", then "pdf".
    if (fileName.contains("/")) {
        dest = getFileNameFromPath(dest)
    }
    val dot = dest.lastIndexOf(".")
    // With no dot, the whole name is returned, not an empty string.
    if (dot == -1) {
        return dest
    }
    return dest.substring(dot + 1)

}

fun getFilePurityName(fileName: String): String {
    // Only the last dot counts: "report.v2.docx" gives "report.v2".
    val dot = fileName.lastIndexOf(".")
    if (dot == -1) {
        return fileName
    }
    return fileName.substring(0, dot)
}

/**
 * 没有拓展名才加拓展名
 */
fun appendExtIfNone(fileName: String, extName: String): String {
    // A dot anywhere in the name, even in a folder part, counts as an extension already present.
    if (fileName.contains(".")) {
        return fileName
    }
    return if (extName.startsWith(".")) "$fileName$extName" else "$fileName.$extName"
}

fun getFileNameFromPath(filePath: String): String {
    val index = filePath.lastIndexOf("/")
    if (index == -1) {
        return filePath
    }
    return filePath.substring(index + 1)
}


fun getFileExtNameWithPoint(fileName: String) = ".${getFileExtName(fileName)}"

fun deleteFileIfExist(file: File): Boolean {
    return if (file.exists()) {
        file.delete()
    } else {
        false
    }
}

fun getDataAndTypeInOther(path: String): String {
    return when {
        // The checks use contains and run in order, so ".docx" gets the Word type and ".xlsx" the
        // Excel type; anything else falls back to PDF.
        path.contains(".doc") -> {
            "application/msword"
        }
        path.contains(".xls") -> {
            "application/vnd.ms-excel"
        }
        else -> {
            "application/pdf"
        }
    }

}

fun openFileInOther(context: Context, filePath: String) {
    try {
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // getUriForFile throws if the file lies outside the provider's configured paths, and the
        // catch below then shows a toast.
        val contentUri = FileProvider.getUriForFile(context, Env.getApplicationId() + ".fileprovider", file);
        intent.setDataAndType(contentUri, getDataAndTypeInOther(filePath))
        val chooseIntent = Intent.createChooser(intent, "如果所选方式打开失败\n请尝试更换其他方式")
        // When no app can handle the chooser, a toast is shown and nothing starts.
        if (chooseIntent.resolveActivity(context.packageManager) == null) {
            "未找到可以打开文件的三方应用，可以尝试安装WPS后打开".toastCenter()
            return
        }
        context.startActivity(chooseIntent)
    } catch (e: Exception) {
        "请安装WPS后打开".toastCenter()
        trackD("未安装可打开文件的应用，${e.message}")
    }
}


/**
 * 通过最简单的方式识别文件类型 目前比较粗暴，就简单判断一下即可
 * */
fun tellFileType(fileUrl: String): FileType {
    return when {
        // Only PDF must match at the end; "report.docx" still contains ".doc" and yields WORD.
        fileUrl.endsWith(".pdf") -> FileType.PDF
        fileUrl.contains(".doc") -> FileType.WORD
        fileUrl.contains(".xls") -> FileType.EXCEL
        else -> FileType.OTHER
    }
}
