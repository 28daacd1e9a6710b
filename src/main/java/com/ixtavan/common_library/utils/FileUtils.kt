/*
 * Groups stateless file helpers on a singleton object. They cover file-name trimming, folder
 * creation and depth-first deletion, whole-file reads into bytes or text, and copies by a stream
 * loop, inside a coroutine or by FileChannel transfer. They also append text, measure free
 * external storage and log a folder tree. Many helpers print their own exceptions and report
 * failure through null, false, -1 or a partial string instead of throwing. The private writer
 * calls makeFilePath, which first calls makeRootDirectory, so the folder exists before the file is
 * created and appended to.
 */
package com.ixtavan.common_library.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.StatFs
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FileUtils {

    private const val TAG = "MyFileUtils"

    /**
     * Cuts at the last dot, so "a.tar.gz" becomes "a.tar" and ".hidden" becomes an empty string;
     * null, empty or dot-free names come back unchanged.
     */
    fun removeFileNameExtension(filename: String?): String? {
        var filename = filename
        if (!filename.isNullOrEmpty()) {
            val extenPosi = filename.lastIndexOf('.')
            if (extenPosi > -1 && extenPosi < filename.length) {
                filename = filename.substring(0, extenPosi)
            }
        }
        return filename
    }

    /**
     * True only when the path ends up as a directory: an existing plain file gives false, and a
     * missing path is created together with all missing parents.
     */
    fun createOrExistsDir(file: File): Boolean {
        return if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
     * Decodes the whole file at full size into one bitmap and wraps it with the context's
     * resources; nothing is caught here.
     */
    fun getDrawableFromFilePath(context: Context, filePath: String): Drawable {
        val bitmap = BitmapFactory.decodeFile(filePath)
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Null is ignored and any exception from close is printed rather than thrown, so it can sit
     * inside finally blocks.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes depth first: each child path is passed back into this method, and the folder itself
     * is removed only after its entries, since File.delete does not remove a non-empty folder.
     * listFiles gives null for a missing or unlistable path, and then a single delete is tried.
     */
    fun deleteDir(dirPath: String?) {
        val dir = File(dirPath)
        if (dir.isFile) {
            dir.delete()
        } else {
            val files = dir.listFiles()
            if (files == null) {
                dir.delete()
                XLog.d("dch", "deleteDir删除空文件夹: ")
            } else {
                for (i in files.indices) {
                    deleteDir(files[i].absolutePath)
                }
                dir.delete()
            }
        }
    }

    /**
     * Deletes each entry directly inside dirPath with one non-recursive delete, so subfolders that
     * still hold content remain, and the folder itself is kept.
     */
    fun deleteDir(dirPath: String?, fileName: String) {
        val dir = File(dirPath)
        if (dir.isFile) {
            dir.delete()
        } else {
            val files = dir.listFiles()
            if (files != null) {
                for (i in files.indices) {
                    files[i].delete()
                }
            }
        }
    }

    // read audio
    fun readAudioFile(filename: String?): ByteArray? {
        // Sizes the buffer from available() and fills it with one read call; an IOException,
        // including a missing file, gives null.
        return try {
            val fin = FileInputStream(File(filename))
            val length = fin.available()
            val buffer = ByteArray(length)
            fin.read(buffer)
            fin.close()
            buffer
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    // Copy the file
    fun copyFile(oldPath: String, newPath: String) {
        // A missing source returns without creating the target, and an existing target is
        // overwritten rather than appended. Exceptions are printed and swallowed, so the caller
        // gets no result.
        try {
            val oldFile = File(oldPath)
            if (oldFile.exists()) { // File exists
                val inStream = FileInputStream(oldPath) // Read in the original file
                inStream.use {
                    val fs = FileOutputStream(newPath)
                    fs.use {
                        val buffer = ByteArray(1444)
                        var length: Int
                        // read returns the count placed in buffer, or -1 at the end; only that
                        // count is written, so a 3000-byte file goes out as 1444, 1444 and 112
                        // bytes.
                        while (inStream.read(buffer).also { length = it } != -1) {
                            fs.write(buffer, 0, length)
                        }
                        inStream.close()
                        fs.flush()
                        fs.close()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /** 清空文件内容 */
    fun clearFile(filePath: String?) {
        // Opening FileWriter without append truncates the file to zero length, creating it if
        // missing; the empty write adds nothing.
        try {
            val file = File(filePath)
            val writer = BufferedWriter(FileWriter(file))
            writer.write("")
            writer.close()
            println("文件已清空.")
        } catch (e: IOException) {
            println("清空文件时出错: ${e.message}")
        }
    }

    /**
     * Runs the same copy as copyFile on the caller's thread inside suspendCoroutine. It resumes
     * with true after a copy and with false for a missing source or any exception.
     */
    suspend fun copyFileBySuspend(oldPath: String?, newPath: String?): Boolean = suspendCoroutine { continuation ->
        try {
            val oldFile = File(oldPath)
            if (oldFile.exists()) { // File exists
                val inStream = FileInputStream(oldPath) // Read in the original file
                inStream.use {
                    val fs = FileOutputStream(newPath)
                    fs.use {
                        val buffer = ByteArray(1444)
                        var length: Int
                        while (inStream.read(buffer).also { length = it } != -1) {
                            fs.write(buffer, 0, length)
                        }
                        inStream.close()
                        fs.flush()
                        fs.close()
                    }
                }
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            continuation.resume(false)
        }
    }

    /**
     * Null arguments return false before touching the disk. An existing destination is deleted and
     * recreated empty, then transferTo sends the source from offset 0 for its full size. A failed
     * createNewFile is only printed, so the later FileOutputStream open decides the outcome.
     */
    fun copyFileByChannel(src: File?, destPath: String?): Boolean {
        if (src == null || destPath == null) return false
        val dst = File(destPath)
        if (dst.exists()) { //判断文件是否存在
            dst.delete() //删除文件
        }
        try {
            dst.createNewFile() //创建文件
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        return try {
            inChannel = FileInputStream(src).channel
            outChannel = FileOutputStream(dst).channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            // Runs on both success and failure, so the channels opened above are closed either
            // way.
            try {
                inChannel?.close()
                outChannel?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Same steps as copyFileByChannel: delete and recreate the target, one transferTo call, and
     * false on null arguments or an IOException.
     */
    fun copyFile(src: File?, destPath: String?): Boolean {
        if (src == null || destPath == null) return false
        val dst = File(destPath)
        if (dst.exists()) { //判断文件是否存在
            dst.delete() //删除文件
        }
        try {
            dst.createNewFile() //创建文件
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        return try {
            inChannel = FileInputStream(src).channel
            outChannel = FileOutputStream(dst).channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                inChannel?.close()
                outChannel?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * True only when the state is MEDIA_MOUNTED, so a read-only mount counts as unavailable.
     */
    private fun isExternalStorageAvailable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /** 外部存储剩余可用空间（MB），不可用时返回 -1 */
    fun getAvailableExternalMemorySize(): Long {
        if (isExternalStorageAvailable()) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // Blocks times block size gives bytes, and two divisions by 1024 give whole megabytes
            // rounded down. For example, 300000 blocks of 4096 bytes is 1228800000 bytes, which is
            // 1171 MB.
            return availableBlocks * blockSize / 1024 / 1024
        } else {
            return -1
        }
    }

    /**
     * Decodes with the default charset in 1024-char chunks. On any failure, such as a missing
     * file, the text read so far is returned, which may be empty.
     */
    fun readExternal(filename: String?): String {
        val sb = StringBuilder()
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(filename)
            var count: Int
            val reader = InputStreamReader(fis)
            val buf = CharArray(1024)
            while (reader.read(buf).also { count = it } > 0) {
                sb.append(buf, 0, count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d("FileUtils", e.message.toString())
        } finally {
            fis?.close()
        }
        return sb.toString()
    }

    /**
     * Appends strContent as UTF-8 to filePath/fileName, keeping the existing content because the
     * stream opens in append mode. Errors are printed and logged, and the File object is returned
     * even when nothing was written.
     */
    private fun writeTxtToFile(
        strContent: String?,
        filePath: String?,
        fileName: String?
    ): File? {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName)
        val strFilePath = filePath + File.separator + fileName
        var file: File? = null
        try {
            file = File(strFilePath)
            // Runs only if makeFilePath could not create the file; unlike makeRootDirectory, it
            // creates every missing parent.
            if (!file.exists()) {
                XLog.d("TestFile", "Create the file:$strFilePath")
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            var writer: BufferedWriter? = null
            try {
                writer = BufferedWriter(
                    OutputStreamWriter(
                        FileOutputStream(file, true),
                        StandardCharsets.UTF_8
                    )
                )
                writer.write(strContent)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e("TestFile", "Error on write File:$e")
        }
        return file
    }


    /**
     * Creates the folder and then an empty file if absent, and returns the File even when creation
     * failed; errors are only printed.
     */
    private fun makeFilePath(filePath: String?, fileName: String?): File? {
        var file: File? = null
        makeRootDirectory(filePath)
        try {
            file = File(filePath + File.separator + fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * mkdir creates only the last path element, so nothing is created when a parent folder is also
     * missing.
     */
    private fun makeRootDirectory(filePath: String?) {
        var file: File? = null
        try {
            file = File(filePath)
            if (!file.exists()) {
                file.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e("error:", "$e")
        }
    }

    /**
     * Copies the named asset into the app's internal files folder. The append-mode open creates
     * the target, so the copy runs only while the target has zero length and a non-empty file is
     * left as it is. A failed open of the asset or the target throws to the caller, while errors
     * during the copy are printed.
     */
    @Throws(IOException::class)
    fun copyAssetsFile2Phone(context: Context, fileName: String): File {
        val file = File(context.filesDir.absolutePath + File.separator + fileName)
        val `is` = context.assets.open(fileName)
        val fos = FileOutputStream(file, true)
        try {
            if (!file.exists() || file.length() == 0L) {
                dealstream(`is`, fos)
            }
        } catch (e1: IOException) {
            e1.printStackTrace()
        } finally {
            // When dealstream ran, it has already closed both streams through use. When the file
            // already had content, these calls close them.
            fos.flush()
            `is`.close()
            fos.close()
        }
        return file
    }

    /**
     * Copies one byte per read and write call until -1, then use closes output and then input; a
     * failure is printed, and both streams are still closed.
     */
    private fun dealstream(input: InputStream, output: OutputStream) {
        runCatching {
            input.use { `in` ->
                output.use { out ->
                    var c: Int
                    while (`in`.read().also { c = it } != -1) {
                        out.write(c)
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
    }


    /**
     * 传递文件路径
     * @param filePath 文件夹路径 或者文件路径
     */
    fun processPath(filePath: String) {
        // Logs whether the path is a file or a folder, and for a folder it then logs the nested
        // listing starting with no indent.
        val file = File(filePath)

        if (file.exists()) {
            if (file.isFile) {
                // 如果是文件，打印文件路径
                XLog.d(TAG, "File: ${file.absolutePath}")
            } else if (file.isDirectory) {
                XLog.d(TAG, "Directory: ${file.absolutePath}")
                // 如果是文件夹，遍历文件夹及其子文件
                printDirectoryTree(filePath, "")
            }
        } else {
            XLog.d(TAG, "The path does not exist.")
        }
    }

    /**
     * Walks depth first, adding four spaces of indent per level. Files are logged with their
     * absolute path, and folders with a trailing slash before their children, so a/b/c.txt under
     * the start folder logs "|-- b/" and then "    |-- c.txt (…)". A folder that listFiles cannot
     * read gives null and is skipped.
     */
    fun printDirectoryTree(path: String, indent: String) {
        val directory = File(path)
        directory.listFiles()?.forEach { file ->
            if (file.isFile) {
                XLog.d(TAG, "$indent|-- ${file.name} (${file.absolutePath})")
            } else if (file.isDirectory) {
                XLog.d(TAG, "$indent|-- ${file.name}/")
                printDirectoryTree(file.absolutePath, "$indent    ")
            }
        }
    }
}
