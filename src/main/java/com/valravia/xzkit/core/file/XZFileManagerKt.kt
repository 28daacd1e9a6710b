/*
 * Extension functions for creating, deleting, moving and sharing files and for extracting zip
 * archives. unzip returns early when isUnzipFilesExist finds every entry present. Otherwise it
 * extracts into a scratch directory under the app files dir, rejects entries resolving outside it,
 * then copies the result to the target. The scratch directory is removed in every case, and
 * outcomes are returned as Success or Failure.
 */
package com.valravia.xzkit.core.file

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.valravia.xzkit.core.application.getApplication
import com.valravia.xzkit.core.network.Failure
import com.valravia.xzkit.core.network.Success
import com.valravia.xzkit.core.network.XZResult
import com.valravia.xzkit.core.service.XZError
import com.lantelor.base.log.XZLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

/**
 * 创建文件，同时创建父目录
 */
fun File.createNewFileWithParents() {
    val dir = this.parentFile
    dir?.mkdirs()
    // A failed mkdirs is ignored; createNewFile then throws IOException if the parent is still
    // missing, or returns false if the file already exists.
    this.createNewFile()
}

/**
 * 创建子目录
 */
fun File.createSubDir(fileDirName:String, createWhileNonExists: Boolean): File {
    val dir = File(this, fileDirName)
    // An existing path is returned untouched, and a failed mkdirs is not reported.
    if(createWhileNonExists && !dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

/**
 * 创建子文件目录
 */
fun File.createSubFile(fileName:String, createWhileNonExists:Boolean): File{
    val type  = Environment.DIRECTORY_DOWNLOADS
    val file = File(this, fileName)
    if(createWhileNonExists && !file.exists()) {
        file.createNewFileWithParents()
    }
    return file
}

/**
 * 删除目录
 */
fun File.deleteDirs() {
    if (!exists()) {
        return
    }
    val files = listFiles()
    // listFiles gives null for a plain file or on I/O error, so a plain file is also deleted here.
    if(files.isNullOrEmpty()){
        delete()
        return
    }
    // Children go depth-first so each directory is empty before its own delete; individual
    // failures are not reported.
    files.forEach { f ->
        if (f.isDirectory) {
            f.deleteDirs()
        } else {
            f.delete()
        }
    }
    delete()
}

/**
 * 判断压缩文件是否被解压
 */
fun File.isUnzipFilesExist(dstDir: File? = null):Boolean{
    if (!this.exists()) {
        return false
    }
    // Only the text before the first dot names the folder: "pack.v2.zip" gives "pack".
    val dirName = this.name.split(".")[0]

    // Without dstDir, the default folder is created as a side effect even when the check returns
    // false.
    val realDstDir = dstDir ?: parentFile?.createSubDir(dirName, true) ?:return false

    ZipFile(this).use { zipFile ->
        val entities = zipFile.entries()
        while (entities.hasMoreElements()) {
            val entry = entities.nextElement()
            // Backslashes are normalized so entries map to the same paths unzip writes.
            val targetFile = File(realDstDir, entry.name.replace("\\","/"))
            if(!targetFile.exists()){
                return false
            }
        }
    }
    return true
}

/**
 * 解压zip,返回解压路径
 */
fun File.unzip(dstDir: File? = null, forceZip:Boolean = false):XZResult<File, Exception>?{
    if (!this.exists()) {
        return Failure(XZError( false, "文件不存在"))
    }
    val dirName = this.name.split(".")[0]

    // A missing parent directory yields null rather than a Failure, so callers see three outcomes.
    val realDstDir = dstDir ?: parentFile?.createSubDir(dirName, true) ?:return null
    // Extracting to scratch first means an entry that fails leaves realDstDir untouched.
    val tempDstDir = XZFileManager.getAppFilesDir("temp").createSubDir(dirName, true)
    XZLog.d("XZFileManager"){
        "unzip realDstDir = ${realDstDir.absolutePath} tempDstDir = ${tempDstDir.absolutePath}"
    }
    var zipFile: ZipFile? = null
    return try {
        // This early return still runs finally, which deletes the scratch folder created just
        // above.
        if(!forceZip && isUnzipFilesExist(realDstDir)){
            XZLog.d("XZFileManager"){
                "unzip files exist, not need unzip"
            }
            return Success(realDstDir)
        }

        zipFile = ZipFile(this)
        val entities = zipFile.entries()
        while (entities.hasMoreElements()) {
            val targetFile: File
            val entry = entities.nextElement()
            targetFile = File(tempDstDir, entry.name.replace("\\","/"))
            // Canonical paths resolve ".." segments, so an entry like ../x is rejected before
            // anything is written.
            if (!targetFile.isInsideDir(tempDstDir)) {
                throw IOException("zip entry is outside of target dir: ${entry.name}")
            }
            if (!entry.isDirectory) {
               targetFile.createNewFileWithParents()
                var entryInputStream: BufferedInputStream? = null
                var entryfileOutputStream: BufferedOutputStream? = null
                try {
                    entryInputStream = BufferedInputStream(zipFile.getInputStream(entry))
                    entryfileOutputStream = BufferedOutputStream(FileOutputStream(targetFile))
                    val buffer = ByteArray(8 * 1024)
                    var len: Int
                    while (entryInputStream.read(buffer).also { len = it } != -1) {
                        entryfileOutputStream.write(buffer, 0, len)
                    }
                } catch (ex: Exception) {
                    XZLog.e("XZFileManager", ex)
                    throw ex
                } finally {
                    entryInputStream?.close()
                    entryfileOutputStream?.close()
                }
            } else {
                //创建对应文件夹
                targetFile.mkdirs()
            }
        }
        //复制到目标目录
        tempDstDir.copyRecursively(realDstDir, overwrite = true)
        // Reached only after the copy succeeds; files already in realDstDir that the archive lacks
        // remain.
        Success(realDstDir)
    } catch (ex: Exception) {
        XZLog.e("XZFileManager", ex)
        Failure(ex)
    }finally {
        try {
            // Cleanup errors are only logged, so they never replace the returned result.
            zipFile?.close()
            tempDstDir.deleteRecursively()
        }catch (ex: Throwable){
            XZLog.e("XZFileManager", ex)
        }
    }
}

/**
 * 判断文件是否位于指定目录内
 */
private fun File.isInsideDir(dir: File): Boolean {
    val basePath = dir.canonicalPath
    val targetPath = canonicalPath
    // The separator suffix keeps a sibling like /a/tempX from matching the base /a/temp.
    return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
}

/**
 * 移动文件
 */
fun File.rename(dstFile:File, overwrite: Boolean):Boolean{
    if (!this.exists()) {
        return false
    }
    if(overwrite){
        dstFile.delete()
    }
    dstFile.parentFile?.mkdirs()
    // The result reflects only renameTo; a failed delete or mkdirs is not reported.
    return this.renameTo(dstFile)
}

/**
 * 通知系统刷新相册
 */
fun File.notifySystemMediaRefresh(){
    //调用系统刷相册
    MediaScannerConnection.scanFile(getApplication(), arrayOf(absolutePath), null, null)
    // On target SDK N and above, the broadcast carries the FileProvider content Uri, not a file
    // Uri.
    val contentUri = sharedUri()
    getApplication().sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            contentUri
        )
    )
}

/**
 * 获取Uri
 */
fun File.sharedUri(): Uri{
    val uri: Uri
    if (getApplication().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
        //适配Android 7.0版本特性
        uri = FileProvider.getUriForFile(getApplication().applicationContext, "${getApplication().packageName}.file.provider", this)
    } else {
        uri = Uri.fromFile(this)
    }
    return uri
}
