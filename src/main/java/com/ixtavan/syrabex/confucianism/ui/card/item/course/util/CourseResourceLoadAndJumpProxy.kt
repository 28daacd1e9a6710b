/*
 * Makes sure a course's resource package is present and current, then opens one of four target
 * screens. bindData must run before loadAndJump, which reads the course info set there.
 * loadAndJump asks CourseManagerV3 whether the local copy matches the version. A cached copy jumps
 * at once; a copy only on disk is loaded into the cache on an IO coroutine before jumping;
 * otherwise the package is downloaded and unzipped. During that download, mFileDownloadListener
 * updates a loading dialog and jumps on success, and dialog and toast work is posted to uiScope on
 * the main thread.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.util

import android.content.Context
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.download.CourseResourceDownloadAndUnzipTask
import com.ixtavan.syrabex.confucianism.download.CourseResourceLoadManager
import com.ixtavan.syrabex.confucianism.download.FileDownloadListener
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CourseResourceLoadAndJumpProxy(context: Context) {

    /**
     * Target codes passed to bindData select both the destination in jump and the loading visuals;
     * a target missing from LoadResMap falls back to DEFAULT_LOAD_RES.
     */
    companion object {
        const val TARGET_RESULT_PAGE = 0   // 背诵结果
        const val TARGET_REVIEW_LIVE_COURSE = 1
        const val TARGET_PARENTS_VIDEO_COURSE = 2 // 家长说
        const val TARGET_IDIOM_GAME = 3 // 成语接龙

        // 默认的loading的res
        val DEFAULT_LOAD_RES = LoadViewRes(
            "review/load/data.json" to "review/load/images",
            "review/loadbg/data.json" to "review/loadbg/images",
            dimenPx(R.dimen.y128),
            "正在加载课程组件"
        )
        // 成语接龙的res
        private val IDIOM_GAME_LOAD_RES = LoadViewRes(
            "idiomgame/load/data.json" to "idiomgame/load/images",
            "idiomgame/loadbg/data.json" to "idiomgame/loadbg/images",
            dimenPx(R.dimen.y74),
            null
        )
        // 各个课程类型对应的res，如果没有配置，则用默认的
        private val LoadResMap = mapOf(
            TARGET_IDIOM_GAME to IDIOM_GAME_LOAD_RES
        )
    }

    private val TAG = "CourseResLoadAndJumpProxy"
    /**
     * Main-thread scope, created on first use, that runs every dialog and toast operation of this
     * proxy.
     */
    private val uiScope by lazy { MainScope() }
    private var mContext: Context = context

    /**
     * Set only by bindData; calling loadAndJump before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCourseInfoDto: CourseInfoDto

    // 加载目标,用于跳转
    private var mTarget: Int = TARGET_REVIEW_LIVE_COURSE
    /**
     * Holds the task from the most recent downloadAndUnzip call and is replaced on each call.
     */
    private var mTask: CourseResourceDownloadAndUnzipTask? = null
    private var mLoadDialog: CourseResourceLoadDialog? = null
    /**
     * Read only by jumpToReviewActivity, which takes rightCount from it when it is a
     * ReviewCourseExtra.
     */
    private var mCourseExtra: CourseExtra? = null

    private val mFileDownloadListener: FileDownloadListener =
        object : FileDownloadListener {
            override fun onStatusListener(status: FileDownloadStatus, process: Int) {
                XLog.d(TAG, "status=${status.name}  process=$process")
                // Both conditions are needed: a success status with process 80 falls through to
                // the last branch and only moves the bar to 80.
                if (status == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
                    && process >= 100
                ) {
                    dismissLoadDialog(true)
                    // Called directly on whatever thread reports the status, not through uiScope.
                    jump()
                } else if (status == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR) {
                    dismissLoadDialog(false)
                } else {
                    // Any other status only updates the bar, posted to the main thread because the
                    // dialog is a UI object.
                    uiScope.launch { mLoadDialog?.setProgress(process) }

                }
            }
        }

    fun bindData(courseInfoDto: CourseInfoDto, courseExtra: CourseExtra?, target: Int) {
        this.mCourseInfoDto = courseInfoDto
        this.mCourseExtra = courseExtra
        this.mTarget = target
        XLog.d(TAG, "proxy bindData ->  resourceUrl = ${mCourseInfoDto.resourceUrl},name = ${mCourseInfoDto.courseName}")
    }

    fun loadAndJump() {
        val courseBaseInfo = CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto)
        XLog.d(TAG, "loadAndJump ->  resourceUrl = ${mCourseInfoDto.resourceUrl},name = ${courseBaseInfo.name}")

        // 版本信息核对，直接从本地缓存Map取或从本地文件取
        val correct = CourseManagerV3.checkVersionAndDeleteOldCourseFile(
            courseBaseInfo.name,
            courseBaseInfo.version
        )

        // A true result means the version check passed and a matching local copy exists.
        if (correct) {      // 资源已下载
            if (CourseManagerV3.getCourseFromCache(courseBaseInfo.name) != null)  {
                XLog.d(TAG, "loadAndJump -> resource Downloaded and in Cache yet, jump directly")
                jump()
            } else {
                // Uses a separate MainScope with the IO dispatcher, so the path lookup and cache
                // load run off the main thread. If either of them throws, the handler falls back
                // to a fresh download.
                val scope = MainScope()
                scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                    XLog.d(TAG, "loadAndJump -> downloaded resource can't be loaded to Cache, download again")
                    downloadAndUnzip(courseBaseInfo)
                }) {
                    val coursePath = CourseManagerV3.getCoursePath(courseBaseInfo.name)
                    // A null or empty path means the files are missing despite the version check,
                    // so the package is fetched again.
                    if (coursePath.isNullOrEmpty()) {
                        XLog.d(TAG, "loadAndJump -> resource Downloaded but can't find it, download again")
                        downloadAndUnzip(courseBaseInfo)
                    } else {
                        XLog.d(TAG, "loadAndJump -> resource Downloaded, load it to Cache and jump")
                        // 加载到缓存，成功才跳转，异常则重新下载
                        CourseManagerV3.addCache(courseBaseInfo.name,CourseResourceV3(coursePath))
                        // Reached only after addCache returns without throwing, and runs on the IO
                        // thread.
                        jump()
                    }
                }
            }

        } else {        // 下载资源
            XLog.d(TAG, "loadAndJump -> no up-to-date resource, download first")
            downloadAndUnzip(courseBaseInfo)
        }
    }

    /**
     * 下载、解压资源
     */
    private fun downloadAndUnzip(courseBaseInfo: CourseBaseInfo) {
        XLog.d(TAG, "downloadAndZip ->  resourceUrl = ${courseBaseInfo.url},name = ${courseBaseInfo.name}")
        showLoadDialog()
        // The manager supplies the task from the course name, zip path, url and version.
        mTask = CourseResourceLoadManager.getCourseResourceDownloadTask(
            courseBaseInfo.name,
            courseBaseInfo.zipPath,
            courseBaseInfo.url,
            courseBaseInfo.version
        )
        // If no task is returned, the dialog just shown is dismissed and the failure toast
        // appears.
        mTask?.let {
            it.addFileDownloadListener(mFileDownloadListener)
            it.start()
        } ?: dismissLoadDialog(false)
    }

    /**
     * 显示一个下载弹窗
     */
    private fun showLoadDialog() {
        uiScope.launch {
            // An already shown dialog is dismissed first, so a repeated download does not stack
            // two dialogs.
            if (mLoadDialog?.isShown() == true) {
                mLoadDialog?.dismiss()
            }
            // With TARGET_IDIOM_GAME this gives the idiom game animations, a y74 bottom offset and
            // no text; every other target gets the default with y128 and its caption.
            val loadRes = LoadResMap[mTarget] ?: DEFAULT_LOAD_RES
            mLoadDialog = CourseResourceLoadDialog(mContext, loadRes)
            mLoadDialog?.show()
        }
    }

    /**
     * 关闭下载弹窗
     */
    private fun dismissLoadDialog(success: Boolean) {
        uiScope.launch {
            mLoadDialog?.dismiss()
            // The toast appears only on failure; a success just closes the dialog.
            if (!success) {
                Toast.makeText(mContext, "资源下载失败，请重启应用", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * 跳转目标页面
     */
    private fun jump() {
        // A target value outside the four constants matches no branch, so nothing opens.
        when(mTarget) {
            TARGET_PARENTS_VIDEO_COURSE -> jumpToParentsVideoPage()
            TARGET_REVIEW_LIVE_COURSE -> jumpToReviewActivity()
            TARGET_IDIOM_GAME -> jumpToIdiomGamePage()
            TARGET_RESULT_PAGE -> jumpToResultPage()
        }
    }

    /**
     * 复习直播课
     */
    private fun jumpToReviewActivity() {
        XLog.d(TAG, "jumpToReviewCourse")
        // 开始直播讲解逻辑
        ServiceManager.getInstance().getService(IQuestionConfig::class.java, "service_live_question_config_manager")
            .initReviewLiveQuestion()
        // 跳转复习直播
        val extra = mCourseExtra
        // The start time is passed in seconds. The answer count is -1 when the extra is absent, is
        // not a ReviewCourseExtra, or has a null rightCount.
        ARouter.getInstance().build("/course/ReviewLiveCourseActivity")
            .withBoolean("review_live_state_key", false)
            .withLong("review_live_start_time", System.currentTimeMillis() / 1000)
            .withInt("review_cur_correct_ans_num", (extra as? CourseExtra.ReviewCourseExtra)?.rightCount?:-1)
            .withParcelable("course_base_info", CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto))
            .withParcelable("course_info", mCourseInfoDto)
            .navigation(mContext)
    }

    /**
     * 结果页
     */
    private fun jumpToResultPage() {
        XLog.d(TAG, "jumpToResultPage")
        ARouter.getInstance().build("/ui/ReviewResultActivity")
            .withParcelable("course_info", mCourseInfoDto)
            .navigation(mContext)
    }

    /**
     * 家长说
     */
    private fun jumpToParentsVideoPage() {
        XLog.d(TAG, "jumpToParentsVideoPage")
        ARouter.getInstance().build("/ui/ParentsVideoActivity")
            .withParcelable("course_info", mCourseInfoDto)
            .navigation(mContext)
    }

    /**
     * 成语接龙
     */
    private fun jumpToIdiomGamePage() {
        // Unlike the other jumps, navigation is called without the stored context.
        ARouter.getInstance().build("/ui/IdiomGameActivity")
            .withParcelable("course_info", mCourseInfoDto)
            .navigation()
    }

    /**
     * Assets for the loading dialog: each pair holds an animation json asset path and its image
     * folder, plus the bar's bottom offset in pixels and an optional caption.
     */
    class LoadViewRes(
        val progressRes: Pair<String, String>, // first: json asset path, second: image path
        val bgRes: Pair<String, String>, // first: json asset path, second: image path
        val bottomOffset: Int, // 进度条底部距离屏幕的偏移
        val text: String?
    )
}
