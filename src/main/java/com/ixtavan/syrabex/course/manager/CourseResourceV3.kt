/*
 * Loads a course unpacked under basePath. Construction parses course.json and filelist.json,
 * points each file entry at its local path, registers the file list with ResourceManager, then
 * checks every listed file's MD5 and unpacks the zip archives that pass. Any failure surfaces as a
 * RuntimeException from the constructor, so every instance that exists has both models set.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.Md5Util
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CourseModelV3
import com.ixtavan.syrabex.course.data.FileModel
import com.ixtavan.resource_download.utils.unZipTo
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader

class CourseResourceV3(/**
 * 课程路径 根据这个路径加载课程
 */
    var basePath: String
) {
    private val TAG = "CourseResourceV3"

    lateinit var courseModel: CourseModelV3
    lateinit var fileModel: FileModel

    init {
        prepare()
    }

    private fun prepare() {
        XLog.d(TAG, "prepare")
        XLog.d(TAG, "this $this prepare called basePath:$basePath")
        var courseInputSteam: InputStream? = null
        var fileInputStream: InputStream? = null
        try {
            courseInputSteam = FileInputStream("$basePath/course.json")
            fileInputStream = FileInputStream("$basePath/filelist.json")

            //先读取course.json的json资源
            courseModel = Gson().fromJson(InputStreamReader(courseInputSteam), CourseModelV3::class.java)
            fileModel = Gson().fromJson(InputStreamReader(fileInputStream), FileModel::class.java)

            // The local path joins basePath with the entry's relative url, so base plus img/a.png
            // gives base/img/a.png.
            for (fileInfo in fileModel.fileList) {
                fileInfo.local = basePath + File.separator + fileInfo.url
            }

            XLog.d(TAG, "this $this prepare called basePath:$basePath")
        } catch (e: FileNotFoundException) {
            XLog.d(TAG, "prepare error " + e.message)
            throw RuntimeException(basePath + " 文件损坏" + " e.message ：" + e.message)
        } finally {
            courseInputSteam?.close()
            fileInputStream?.close()
        }

        // Registration comes before md5Check because that check resolves each entry's file through
        // ResourceManager by uuid.
        ResourceManager.putResource(basePath, fileModel)
        md5Check()
    }

    private fun md5Check() {
        XLog.d(TAG, "md5Check")
        val currentTimeMillis = System.currentTimeMillis()
        for (fileInfo in fileModel.fileList) {

            val file = ResourceManager.getResourceFile(fileInfo.uuid)

            // Entries that resolve to no regular file are skipped rather than treated as corrupt.
            if (file != null && file.isFile) {
                val md5String = Md5Util.getFileMD5String(file)
                if (fileInfo.md5 != md5String) throw RuntimeException(
                    fileInfo.url + " 文件损坏"
                )

                if (file.absolutePath.endsWith(".zip")) {
                    XLog.d(TAG, "解压zip文件");
                    // x/pack.zip is extracted to x/pack, and the archive is deleted once unZipTo
                    // returns.
                    unZipTo(file, file.absolutePath.replace(".zip", ""))
                    file.delete()
                    XLog.d(TAG, "删除zip文件");
                }
            }
        }
        XLog.d(
            TAG,
            "md5Check: " + (System.currentTimeMillis() - currentTimeMillis)
        )
    }
}
