/*
 * Prepares a course for study and exposes its state to the screen through LiveData. Setting
 * courseBaseInfo starts the package download. handleResource then unpacks the package and records
 * its path and version. loadCourseV2 later loads that resource from memory or disk, asks the
 * backend which phases may be studied, fetches any theme bundles the sessions need and posts the
 * phase list. Session study states wait in an in-memory map until an immediate save or onCleared
 * writes them all to the course MMKV store.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.course.api.CourseApi
import com.ixtavan.syrabex.course.api.VodApi
import com.ixtavan.syrabex.confucianism.config.constant.Constants
import com.ixtavan.syrabex.confucianism.ui.LearningContentStatus
import com.ixtavan.syrabex.course.data.Phase
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.SessionThemeListRepo
import com.ixtavan.syrabex.course.data.SessionThemeRepo
import com.ixtavan.syrabex.course.data.vo.CoursePhaseInfo
import com.ixtavan.syrabex.course.data.vo.PhaseStatus
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo
import com.ixtavan.syrabex.course.data.vo.VerifySessionBean
import com.ixtavan.syrabex.course.data.vo.VerifySessionResponseV3
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.syrabex.course.service.ILiveResourcePreloadManager
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.resource_download.utils.DownloadUtil
import com.ixtavan.resource_download.utils.unZipTo
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.FileUtils

import java.io.File

class CourseViewModel : ViewModel() {
    companion object {
        const val TAG = "CourseViewModel"
    }

    /**
     * Created on first use through the shared BackendService; every network call below goes
     * through it.
     */
    private val courseApi: CourseApi by lazy { BackendService.getInstance().createService(CourseApi::class.java) }

    private val vodApi: VodApi by lazy { BackendService.getInstance().createService(VodApi::class.java) }

    /**
     * 1: 加载完成 2: 下载 6: 压缩包不存在
     */
    val downloadState = MutableLiveData<Int>()

    val courseBaseInfo = MutableLiveData<CourseBaseInfo>()

    /**
     * Each new courseBaseInfo value starts a download of its url to its zipPath, and observers
     * then follow only the latest download. Nothing starts until downloadProgress has an active
     * observer.
     */
    val downloadProgress: LiveData<DownloadUtil.DownloadState> = Transformations.switchMap(courseBaseInfo) {
        XLog.d(TAG, "START DOWNLOAD $it")
        DownloadUtil.downloadFile(it.url, it.zipPath)
    }

    /**
     * Filled only by loadCourseV2, with the UI phases built in verifyResourcePhases.
     */
    val phaseList = MutableLiveData<List<Phase>>()

    suspend fun getCourseSessionList(): HttpResponse<SessionThemeListRepo> {
        return courseApi.getSessionThemeList()
    }

    /**
     * When the version check returns false, the saved course path is deleted and 2 is posted so
     * the caller downloads again; otherwise 1 means the local copy can be used.
     */
    fun checkCourse(name: String, newVersion:Long) {
        val isValid = CourseManagerV3.checkVersionAndDeleteOldFileV2(name, newVersion)
        if (!isValid) {
            FileUtils.delete(CourseManagerV3.getCoursePath(name))
        }
        downloadState.postValue(if (isValid) 1 else 2)
    }

    /**
     * 处理课程资源
     */
    fun handleResource(cTableId: Int) {
        XLog.d(TAG, "handleResource ${courseBaseInfo.value}")
        val path = courseBaseInfo.value?.zipPath ?: ""
        // The target folder is the zip path with ".zip" removed, e.g. "/c/math.zip" gives
        // "/c/math".
        val destPath = courseBaseInfo.value?.zipPath?.replace(".zip", "") ?: ""
        val courseName = courseBaseInfo.value?.name ?: ""
        val version = courseBaseInfo.value?.version ?: 0L
        if (!File(path).exists()) {
            downloadState.postValue(6)
            return
        }
        // Clears the target folder first so files from an earlier unpack do not mix with the new
        // ones.
        com.ixtavan.common_library.utils.FileUtils.deleteDir(destPath)
        val savePath = unZipRecourse(path, destPath)
        // Caching, path and version are all recorded so loadCourseV2 can find the course and later
        // checkCourse calls can compare versions.
        cacheCourse(courseName, savePath)
        CourseManagerV3.setCoursePath(courseName, savePath)
        CourseManagerV3.setCourseVersion(courseName, version)
        downloadState.postValue(1)
    }

    /**
     * The zip is deleted after extraction. The path returned is the first entry listFiles reports,
     * so it is meaningful only when the archive unpacks to one top-level entry. If destPath is not
     * a directory or is empty, this throws.
     */
    private fun unZipRecourse(path: String, destPath: String): String {
        val zip = File(path)
        XLog.d(TAG, "unZipRecourse start")
        zip.unZipTo(destPath)
        zip.delete()
        XLog.d(TAG, "unZipRecourse end $destPath")
        return File(destPath).listFiles()!![0].absolutePath
    }

    /**
     * 缓存课程
     */
    private fun cacheCourse(name: String, savePath: String) {
        val courseResourceV3 = CourseResourceV3(savePath)
        CourseManagerV3.addCache(name, courseResourceV3)
    }

    /**
     * 课程加载
     */
    suspend fun loadCourseV2(name: String, courseInfo: CourseInfoDto) {
        XLog.d(TAG, "loadCourse")
        XLog.d(TAG, "先从内存加载 :$name")
        val findCourseFromCache = CourseManagerV3.getCourseFromCache(name)
        val courseResource = findCourseFromCache ?: run {
            XLog.d(TAG, "从文件加载 :$name")
            val coursePath = CourseManagerV3.getCoursePath(name)
            XLog.d(TAG, "从文件加载 coursePath :$coursePath")
            val courseResource = CourseResourceV3(coursePath!!)
            XLog.d(TAG, "从文件加载 courseResource:$courseResource")
            CourseManagerV3.addCache(name, courseResource)
            courseResource
        }

        // 直播课资源预处理
        checkLiveCourseRes(courseInfo)

        //1.查询允许学习的课表环节
        val result = verifySessionV3(
            courseId = courseResource.courseModel.courseId,
            cTableId = courseInfo.courseTableId,
            openTime = courseInfo.openTime,
        )
        // If the response carries no data, nothing is stored or posted.
        ExceptionUtil.catchBusinessException(result).data?.run {
            val (allowStudyPhase, uiPhaseList) = verifyResourcePhases(courseResource, this)
            CourseManagerV3.addVerifiedPhase(name, allowStudyPhase)
            //2.校验课程资源包
            checkCocosTheme(courseResource)

            // postValue is used because this suspend function may run off the main thread.
            this@CourseViewModel.phaseList.postValue(uiPhaseList)
        }
    }

    /**
     * 直播课资源预处理
     */
    private fun checkLiveCourseRes(courseInfo: CourseInfoDto) {
        // 直播课资源预处理
        if (courseInfo.isLive) {
            // Only small-class states 2 and 3 trigger a preload.
            if (courseInfo.liveSmallClassState == 2 || courseInfo.liveSmallClassState == 3) {
                val preloadService = ServiceManager.getInstance()
                    .getService(
                        ILiveResourcePreloadManager::class.java,
                        "service_live_resource_preload_manager"
                    )
                XLog.d("CourseViewModel", "直播课状态：${courseInfo.liveSmallClassState} 进行预加载")
                preloadService
                    .getILiveResourcePreloadProxy(courseInfo)
                    .preload(0L)
            }
        }
    }

    /**
     * cocos 资源包下载
     */
    private suspend fun checkCocosTheme(courseInfo: CourseResourceV3) {
        // Builds a packageId-to-theme map (a later duplicate packageId replaces an earlier one)
        // and marks the themes that some session references. Each marked bundle is then downloaded
        // synchronously, one after another, unless it is already unpacked.
        val response = ExceptionUtil.catchBusinessException(getCourseSessionList())
        if (response.data != null) {
            if (response.data?.themeList.isNullOrEmpty()) {
                XLog.d(TAG, "theme list is null")
            } else {
                val bundleMap = mutableMapOf<Int, SessionThemeRepo>()
                response.data?.themeList?.forEach { trp ->
                    bundleMap[trp.packageId] = trp
                }
                courseInfo.courseModel.phases.forEach {
                    it.sessionList.forEach {
                        val themeId = it.sessionBody.themeId
                        // Sessions with themeId 100 never mark a bundle.
                        if (themeId != 100) {
                            bundleMap[themeId]?.need = true
                        }
                    }
                }
                bundleMap.forEach {
                    if (it.value.need) {
                        // Version is part of the zip and folder names, so a new bundle version
                        // unpacks to a new folder.
                        val fileName = "${ResFilePathConstants.cocosPlayBundlePath}${it.value.packageId}_${it.value.versioin}.zip"
                        val dir = "${ResFilePathConstants.cocosPlayBundlePath}${it.value.packageId}_${it.value.versioin}"
                        var needDownload = true
                        // The stored value has the form "path###_###url". For example, "p###_###u"
                        // splits into ["p", "u"], and the download is skipped only if u equals the
                        // current resourceUrl.
                        val ms = MMKVManager.getCourseMMKV().decodeString("cocos_theme_${it.value.packageId}", "")
                        val list = ms?.split("###_###")
                        if (ms != null && !list.isNullOrEmpty() && list.size == 2) {
                            if (it.value.resourceUrl == list[1]) {
                                XLog.d(TAG, "already $dir")
                                // Checks for index.js inside the first entry of the versioned
                                // folder, not inside the stored path.
                                val indexJS = "${File(dir).listFiles()?.get(0)?.absolutePath}${File.separator}index.js"
                                if (File(indexJS).exists()) {
                                    needDownload = false
                                }
                            }
                        }
                        if (needDownload) {
                            XLog.d(TAG, "need to download game bundle ${it.value.resourceUrl}")
                            DownloadUtil.downloadFileSync(it.value.resourceUrl, fileName)
                            // Reuses the course unzip, so the bundle zip is deleted and the stored
                            // path is the folder's first entry.
                            val unZipRecourse = unZipRecourse(fileName, dir)
                            MMKVManager.getCourseMMKV().encode("cocos_theme_${it.value.packageId}", "$unZipRecourse###_###${it.value.resourceUrl}")
                        }
                    }
                }
            }
        } else {
            XLog.d(TAG, "theme list is null")
        }
    }

    /**
     * 校验课程环节构建数据类
     * @return 返回校验后的课程环节
     */
    private fun verifyResourcePhases(
        resource: CourseResourceV3,
        phaseInfo: CoursePhaseInfo
    ): Pair<List<PhaseInfo>, List<Phase>> {
        // The UI list is built from the phases the backend verified, not from every phase in the
        // resource.
        val phases = resource.courseModel.verifiedPhases(phaseInfo)

        // Session ids are added only when the default sessionList of PhaseStatus is a MutableList;
        // otherwise the cast gives null and nothing is added.
        val uiPhases = phases.map {
            val phaseStatus = PhaseStatus()
            it.sessionList.forEach {
                (phaseStatus.sessionList as? MutableList)?.add(VerifySessionBean(it.sessionId))
                // With several small-live sessions in one phase, the last one's liveRoomVersion is
                // kept.
                if(it.sessionType == Constants.SESSION_TYPE_SMALL_LIVE) {
                    phaseStatus.liveRoomVersion = it.sessionBody.liveRoomVersion
                }
            }

            Phase(it.id, it.name, phaseStatus)
        }.toMutableList()
        XLog.d(TAG, "phaseList:$phases")
        updatePhaseStatus(uiPhases, phaseInfo.phaseList)

        return phases to uiPhases
    }

    /**
     * 更新环节状态
     * @param phaseList: 显示的环节列表
     * @param phaseStatusMap: 环节状态
     */
    private fun updatePhaseStatus(
        phaseList: List<Phase>,
        phaseStatusMap: Map<String, PhaseStatus?>
    ) {
        // Phase "8" must have a server status or the load fails with IllegalStateException. Its
        // new PhaseStatus drops the session ids built earlier. Phase "85" keeps its built status
        // and only sets liveInfo. Every other phase takes the server status as is.
        XLog.d("CourseSessionUtil", "updateSessionStatus is called")
        for (phase in phaseList) {
            val status = phaseStatusMap[phase.id]
            when (phase.id) {
                "8" -> {
                    if (status != null) {
                        phase.phaseStatus = PhaseStatus(
                            isOpen = status.isOpen,
                            starVal = status.starVal,
                            isFinish = status.isFinish,
                            displayName = phase.name,
                            learnReportType = status.learnReportType,
                            expectCompleteTime = status.expectCompleteTime,
                        )
                    } else {
                        throw IllegalStateException("verifysession 缺少学习报告环节")
                    }
                }

                "85" -> {
                    val liveInfo = status?.liveInfo
                    phase.phaseStatus?.let {
                        it.liveInfo = liveInfo ?: SessionLiveInfo()
                    }
                }

                else -> {
                    phase.phaseStatus = status
                }
            }
            // For phases other than "8" and "85", a missing server entry leaves phaseStatus null
            // and this !! throws.
            phase.phaseStatus!!.let { phaseStatus ->
                phaseStatus.isSelectStudy = status?.isSelectStudy ?: 0
            }

            // The server name replaces the display name only when it is not null or blank.
            val displayName = status?.displayName
            if (displayName.isNullOrBlank().not()) {
                phase.displayName = displayName!!
            }
        }
    }

    private suspend fun verifySessionV3(
        courseId: Int,
        cTableId: Int,
        openTime: Long
    ): VerifySessionResponseV3 {
        // Sends the logged-in user's uid with the course and table ids.
        return courseApi.verifySessionV3(
            UserConstants.getUserInfo().uid,
            courseId,
            cTableId,
            openTime,
        )
    }

    /**
     * The study states of the sessions that the screen was told of (SessionEvent), by course title, phase index and
     * session index, until they are written to the course store (at once, or when the screen goes).
     */
    private val pendingPhaseStates = LinkedHashMap<String, LearningContentStatus>()

    /**
     * The key puts the phase before the session, although the parameters are in the reverse order.
     * Title "A", phaseIndex 2 and sessionIndex 5 give "phase_state_A_2_5", and a later call with
     * the same key replaces the earlier status.
     */
    fun updatePhaseState(title: String, sessionIndex: Int, status: LearningContentStatus, phaseIndex: Int) {
        XLog.d(TAG, "updatePhaseState $title phase $phaseIndex session $sessionIndex -> $status")
        pendingPhaseStates["phase_state_${title}_${phaseIndex}_$sessionIndex"] = status
    }

    fun updatePhaseStateAndImmediatelySave(title: String, sessionIndex: Int, status: LearningContentStatus, phaseIndex: Int) {
        updatePhaseState(title, sessionIndex, status, phaseIndex)
        savePhaseStates()
    }

    /**
     * Stores each status by its enum name, in first-insertion order, then empties the map so no
     * entry is written twice.
     */
    private fun savePhaseStates() {
        pendingPhaseStates.forEach { (key, status) -> MMKVManager.getCourseMMKV().encode(key, status.name) }
        pendingPhaseStates.clear()
    }

    /**
     * Writes whatever is still pending when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        savePhaseStates()
    }
}
