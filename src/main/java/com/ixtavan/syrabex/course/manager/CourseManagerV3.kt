/*
 * Tracks downloaded courses. A persistent key-value store keeps each course's version and local
 * path under the keys courseName+"_version" and courseName+"_path", while two in-memory maps hold
 * parsed CourseResourceV3 objects and verified phase lists for the life of the process. The
 * version checks compare the stored version with a server version and may delete the files at the
 * stored path or drop the records, so a later check passes only after setCourseVersion and
 * setCoursePath have recorded a download. getQuestionSize reads only from the in-memory cache, so
 * addCache must have run for that course first.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import java.io.File

object CourseManagerV3 {
    private val TAG = "CourseManagerV3"
    private val sp = MMKVManager.getCourseMMKV()
    private val courseMap = HashMap<String, CourseResourceV3>()
    private val verifiedPhaseMap = mutableMapOf<String, List<PhaseInfo>>()

    /**
     * 检测版本 新版本
     * @param courseName 课程名称
     * @param newVersion 最新版本
     * @return 版本是最新的; true 版本不是最新的,需要更新 false
     */
    fun checkVersion(courseName: String, newVersion: Long): Boolean {
        // A missing record reads as -1, so any non-negative newVersion returns false; a stored 5
        // against a new 5 returns true.
        val currentVersion = getCourseVersion(courseName)
        XLog.d(TAG, "currentVersion $currentVersion " + " courseName " + courseName + " newVersion : " + newVersion)
        return currentVersion >= newVersion
    }

    /**
     * 检测版本，如果有新版本，删除旧的
     */
    fun checkVersionAndDeleteOldCourseFile(courseName: String, newVersion: Long, needDeleteOldResource: Boolean = true): Boolean {
        val currentVersion = getCourseVersion(courseName)
        XLog.d(TAG, "checkVersionAndDeleteOldCourseFile -> currentVersion=$currentVersion,newVersion=$newVersion")
        val isUpToDate = currentVersion >= newVersion
        if (!isUpToDate && needDeleteOldResource) { //如果有新版本，删除旧的
            // Only the files are removed here; the version and path records stay until
            // setCourseVersion overwrites them or removeCourse clears them.
            deleteCourseFile(courseName)
        }
        return isUpToDate
    }

    /**
     * 检测版本，如果有新版本，删除旧的
     */
    fun checkVersionAndDeleteOldFileV2(
        courseName: String,
        newVersion: Long,
        needDeleteOldResource: Boolean = true
    ): Boolean {
        val currentVersion = getCourseVersion(courseName)
        var isUpToDate = currentVersion >= newVersion
        XLog.d(TAG, "checkVersionAndDeleteOldFileV2: currentVersion: $currentVersion newVersion: $newVersion")
        if (isUpToDate) {
            //若版本号>=新版本，则验证文件本身合法性
            val coursePath = getCoursePath(courseName)
            // A matching version is trusted only when a path is recorded and something exists
            // there; otherwise both records are dropped, so the stored version reads -1 again.
            val isIncomplete = coursePath == null || !File(coursePath).exists()
            if (isIncomplete) {
                removeCourse(courseName)
                XLog.d(
                    TAG, "checkVersionAndDeleteOldFileV2: version is up-to-date," +
                            " but file not exist - invalid version, clear version and path"
                )
                isUpToDate = false//真正返回值
            }
        } else { //如果有新版本，删除旧的
            if (needDeleteOldResource) deleteCourseFile(courseName)
        }
        XLog.d(TAG, "checkVersionAndDeleteOldFileV2: up-to-date: $isUpToDate")
        return isUpToDate
    }

    /**
     * 清理课程文件，且不抛异常，仅仅打印日志
     */
    fun cleanCourseSilently(courseName: String) {
        try {
            // Files are deleted first because deleteCourseFile looks up the path record that
            // removeCourse erases.
            deleteCourseFile(courseName)
            removeCourse(courseName)
        } catch (e: Exception) {
            XLog.d(TAG, "cleanCourseSilently error: ${e.message}")
        }
    }

    /**
     * 删除课程文件
     */
    private fun deleteCourseFile(courseName: String) {
        val courseFile = getCoursePath(courseName)
        XLog.d(TAG, "deleteCourse -> courseFile=$courseFile  courseName $courseName")
        FileUtils.delete(courseFile)
    }

    /**
     * 记录下课程的版本号
     * @param courseName 课程name
     * @param version 待记录的版本号
     */
    fun setCourseVersion(courseName: String, version: Long) {
        sp.encode(courseName + "_version", version)
    }


    /**
     * Erases both records but leaves the files on disk and both in-memory maps untouched.
     */
    fun removeCourse(courseName: String) {
        sp.remove(courseName + "_version")
        sp.remove(courseName + "_path")
    }

    /**
     * 获取课程的版本号
     * @param courseName 课程name
     * @return 课程版本号，-1表示没有记录
     */
    fun getCourseVersion(courseName: String): Long {
        return sp.getLong(courseName + "_version", -1)
    }

    fun getCoursePath(courseName: String): String? {
        return sp.getString(courseName + "_path", "")
    }

    /**
     * 记录下课程保存本地的路径
     * @param courseName 课程name
     * @param path 本地路径
     */
    fun setCoursePath(courseName: String, path: String) {
        sp.encode(courseName + "_path", path)
    }

    /**
     * Replaces any earlier entry with the same name; the cache is never written to disk.
     */
    fun addCache(courseName: String, courseResource: CourseResourceV3) {
        courseMap[courseName] = courseResource
        XLog.d(TAG, "addCache -> courseName=$courseName")
        XLog.d(TAG, "addCache -> courseResource=" + Gson().toJson(courseResource))
        XLog.d(TAG, "addCache -> keys=" + Gson().toJson(courseMap.keys))
    }

    fun getCourseFromCache(courseName: String): CourseResourceV3? {
        return courseMap[courseName]
    }

    fun addVerifiedPhase(courseName: String, phaseInfos: List<PhaseInfo>) {
        verifiedPhaseMap.put(courseName, phaseInfos)
    }

    fun getVerifiedPhase(courseName: String): List<PhaseInfo>? {
        return verifiedPhaseMap.get(courseName)
    }

    /**
     * 清理课程集合
     */
    fun clearCourseCache() {
        // Only courseMap is emptied; verifiedPhaseMap keeps its entries.
        courseMap.clear()
    }


    /**
     * 获取课程中题目的数目（总数减1，最小为0）
     */
    fun getQuestionSize(courseName: String): Int {
        // Counts the questions in every session of every phase, then subtracts one: phases holding
        // 3 and 4 questions give 6, and an uncached course or one with no questions gives 0.
        val courseResourceV3 = getCourseFromCache(courseName)
        val phases = courseResourceV3?.courseModel?.phases
        var size = 0
        if (courseResourceV3 != null && phases != null) {
            for (phase in phases) {
                for (session in phase.sessionList) {
                    size += session.questionList.size
                }
            }
        }
        return (size - 1).coerceAtLeast(0)
    }
}
