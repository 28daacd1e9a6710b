package com.ixtavan.syrabex.confucianism.impl.lastcourse

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.dto.LastCourseInfo
import com.ixtavan.common_library.service.iservice.ILastCourseRecordManager
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 记录最后一次观看的课程
 */
class LastCourseRecordManager: ILastCourseRecordManager {

    val TAG = "LastCourseRecordManager"
    private var mCourseMMKV = MMKVManager.getCourseMMKV()
    private var mLocalSaved = false

    init {
        // Fetches the current user's last course from the server. The local record is replaced
        // only on a non-null result when no course was saved locally meanwhile, and errors are only logged.
        CoroutineScope(Dispatchers.IO + InitExceptionHandler(this)).launch {
            val uid = UserConstants.getUserInfo().uid
            val result = CourseRequestRepo.downloadLastCourseRequest(uid)
            synchronized(this@LastCourseRecordManager) {
                if(result != null && !mLocalSaved) {
                    result.uid = uid
                    mCourseMMKV.encode("last_course_record", result)
                }
            }
        }
    }

    override fun setLastCourseInfo(uid: String, courseId: Int,
                                   cTableId: Int, monthLevel: Int) {
        CoroutineScope(Dispatchers.IO + SetLastCourseInfoExceptionHandler(this)).launch {
            // Saved locally before uploading, so reads see it even if the upload throws.
            synchronized(this@LastCourseRecordManager) {
                mLocalSaved = true
                mCourseMMKV.encode("last_course_record", LastCourseInfo().apply {
                    this.uid = uid
                    this.courseId = courseId
                    this.cTableId = cTableId
                    this.monthLevel = monthLevel
                })
            }
            CourseRequestRepo.uploadLastCourseRequest(uid, courseId, cTableId, monthLevel)
        }
    }

    override fun getLastCourseInfo(uid: String): LastCourseInfo? {
        // One key serves all users; a record stored for another uid is not returned. Returns null when nothing is stored.
        return mCourseMMKV.decodeParcelable("last_course_record", LastCourseInfo::class.java, null)
            ?.takeIf { it.uid == uid }
    }
}
