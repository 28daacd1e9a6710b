/*
 * Keeps a uuid-to-path registry for downloaded course files and uses it to rewrite course data so
 * resource contents point at local absolute paths. putResource fills two maps held in this
 * singleton; getResourceFile and getResourceFileAbsolutePath read them and fall back to treating
 * the uuid as a path. The parse methods descend from course to phase, session and question, then
 * recurse through content bodies, replacing each resolvable uuid in place. putResource must
 * therefore run first, or the contents stay unchanged.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CourseModelV3
import com.ixtavan.syrabex.course.data.FileModel
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.QBaseContent
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import java.io.File

object  ResourceManager {
    /**
     * Maps each uuid to basePath joined with the file's relative url; registering the same uuid
     * again overwrites the earlier entry.
     */
    private val resourcePathMap = HashMap<String, String>()

    /**
     * Maps each uuid to the file's original value, which getResourceOriginUrl reads back.
     */
    private val originPathMap = HashMap<String, String>()
    const val TAG: String = "ResourceManager"
    /**
     * Registers every entry of fileList in both maps without touching the disk, so a missing file
     * only shows up when it is looked up.
     */
    fun putResource(basePath: String, fileModel: FileModel) {
        fileModel.apply {
            for (fileInfo in fileList) {
                resourcePathMap.put(fileInfo.uuid, basePath + File.separator + fileInfo.url)
                originPathMap.put(fileInfo.uuid, fileInfo.original)
            }
        }
    }

    fun getResource(uuid: String): String? {
        return resourcePathMap[uuid]
    }

    /**
     * Tries the registered path first, then the uuid itself as a path, and returns null when
     * neither exists.
     */
    fun getResourceFile(uuid: String?): File? {
        if (uuid.isNullOrEmpty()) {
            reportResourceError(uuid ?: "")
            return null
        }
        val path = getResource(uuid)
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            if (file.exists()) {
                return file
            }
        }
        // A uuid that contains a dot or starts with a slash is taken to be a path already, for
        // example "/sdcard/a.mp3".
        if (uuid.contains(".") || uuid.startsWith("/")) {
            val file = File(uuid)
            if (file.exists()) {
                return file
            }
        }
        uuid.let {
            // A registered path ending in ZipFolder, ignoring case, is not reported as an error.
            if (path == null || !path.endsWith("ZipFolder", true)) {
                reportResourceError(uuid)
            }
        }
        return null
    }

    /**
     * Follows the same lookup as getResourceFile but returns an absolute path, or an empty string
     * on failure, which traverseBody treats as unresolved.
     */
    fun getResourceFileAbsolutePath(uuid: String?): String {
        if (uuid.isNullOrEmpty()) {
            reportResourceError(uuid ?: "")
            return ""
        }
        val path = getResource(uuid)
        // If the registered file is missing but its path ends in zip, every ".zip" in the path is
        // removed without checking the result exists, so "/base/lesson.zip" gives "/base/lesson".
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            if (file.exists()) {
                return file.absolutePath
            } else if (path.endsWith("zip", true)) {
                //文件不存在时退回去掉 .zip 后缀的路径
                return path.replace(".zip","")
            }
        }
        if (uuid.contains(".") || uuid.startsWith("/")) {
            val file = File(uuid)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        uuid.let {
            if (path == null || !path.endsWith("ZipFolder", true)) {
                reportResourceError(uuid)
            }
        }
        return ""
    }

    /**
     * Returns an empty string rather than null for an unregistered uuid.
     */
    fun getResourceOriginUrl(uuid: String): String {
        return originPathMap[uuid] ?: ""
    }

    private fun reportResourceError(uuid: String) {
    }

    /**
     * Rewrites resource references in place for every phase of every course and returns the same
     * list.
     */
    fun parseCourseListResourceToAbsolutePath(courseData: List<CourseModelV3>): List<CourseModelV3> {
        for (course in courseData) {
            for (phase in course.phases) {
                XLog.d(TAG,"courseInfo遍历前:$phase")
                parseCourseResourceToAbsolutePath(phase)
                XLog.d(TAG,"courseInfo遍历后:$phase")
            }
        }
        return courseData
    }

    fun parseCourseResourceToAbsolutePath(phaseInfo: PhaseInfo): PhaseInfo {
        XLog.d(TAG,"courseInfo遍历前:$phaseInfo")
        for(session in phaseInfo.sessionList){
            parseSessionResourceToAbsolutePath(session)
        }
        XLog.d(TAG,"courseInfo遍历后:$phaseInfo")
        return phaseInfo
    }

    fun parseSessionResourceToAbsolutePath(session:Session):Session{
        for(question in session.questionList){
            parseQuestionResourceToAbsolutePath(question)
        }
        return session
    }

    /**
     * Walks qBody, each selection's body, each answer's body and qExtend, changing contents in
     * place; the Question returned is the argument itself.
     */
    fun parseQuestionResourceToAbsolutePath(questionItem: Question): Question {
        for (body in questionItem.qBody){
            traverseBody(body)
        }
        for (selection in questionItem.qSelection){
            for (body in selection.body){
                traverseBody(body)
            }
        }
        for (answer in questionItem.qAnswer){
            for (body in answer.body){
                traverseBody(body)
            }
        }
        for (body in questionItem.qExtend){
            traverseBody(body)
        }
        return questionItem
    }

    private fun  traverseBody(body:QBaseContent){
        // Only these six property values are resolved; content with any other property keeps its
        // value, but its children are still visited below.
        if (body.property == "Audio" || body.property == "Image" || body.property == "File" || body.property == "Zip" || body.property == "ZipFolder" ||  body.property == "Video") {
            XLog.d(TAG, "uuid:${body.content}, type: ${body.typeEnum}")
            if (body.content.isNotEmpty()) {
                val path = getResourceFileAbsolutePath(body.content)
                XLog.d(TAG,"uuid:${body.content}  path:${path}")
                if (path.isNotEmpty()) {
                    if(body.property == "ZipFolder"){ //zip文件夹特殊处理遍历获取真实文件
                        val file = File(path)
                        if(file.exists() && file.isDirectory){ //跳过名称含"__"的目录，取真实文件夹
                            // When several subdirectories qualify, each one overwrites content, so
                            // the last one that listFiles returns wins; listFiles gives no
                            // guaranteed order.
                            file.listFiles().forEach {
                                if(it.isDirectory  && !(it.name.contains("__"))){
                                    val path = it.absolutePath
                                    body.content = path
                                }
                            }
                        }
                    }else {
                        body.content = path
                    }
                } else {
                    XLog.d(TAG,  "path is null")
                }
            }
        }
        // Each entry in body.body is passed to traverseBody, which also resolves its own
        // nested entries.
        if (body.body.isNotEmpty()) {
            for (infoBody in body.body) {
                traverseBody(infoBody)
            }
        }
    }


    /**
     * Empties both maps; lookups fail from then on until putResource registers files again.
     */
    fun clear() {
        resourcePathMap.clear()
        originPathMap.clear()
    }
}
