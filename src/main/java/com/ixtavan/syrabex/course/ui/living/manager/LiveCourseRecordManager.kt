/*
 * Keeps the live course's interactive question records in memory, uploads each new record, and
 * merges in the server's copy so the latest record can be used to resume. pushRecord appends a
 * record locally and uploads it on an IO coroutine; a walk-through (isTS) account skips both
 * steps. refreshRecord fetches the server's root record, and mergeRecord keeps whichever side has
 * the later liveTime on its last record. The class also holds video-talk context ids keyed by
 * question and session, plus the walk-through playback progress; clearLocalRecord resets all
 * three.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.text.TextUtils

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseRootRecordDto
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackRecordDto

class LiveCourseRecordManager {

    /**
     * Null until the first push or refresh; a merge replaces it as a whole.
     */
    private var mLiveRecordDto: LiveCourseRootRecordDto? = null

    val TAG = "LiveCourseRecordManager"

    /**
     * The current time of this service is sent with every upload.
     */
    private val mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance().getService(
        ITimerCheckAndSyncManager::class.java,
        "service_timer_check_and_sync_manager"
    ) as ITimerCheckAndSyncManager

    /**
     * 互动题目上传记录
     */
    fun pushRecord(record: LiveCourseLiveRecordDto,roomId:String,status:Int){

        // Returns before the local append, so a walk-through account keeps only what refreshRecord
        // brings in.
        if (ConfigConstants.getConfigData().isTS){
            XLog.d(TAG,"走查账号不上报")
            return
        }

        XLog.d(TAG,"pushRecord -> roomId = $roomId , status = $status")

        // Appends to the existing root, or else starts a new root whose list holds just this
        // record.
        val recordDto = mLiveRecordDto?.apply {
            interactRecords?.add(record)
        } ?: LiveCourseRootRecordDto().apply {
            interactRecords = arrayListOf()
            interactRecords?.add(record)
        }
        mLiveRecordDto = recordDto
        // A new scope on each call, so an upload is not tied to any screen and several can run at
        // once; failures are only logged.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG,"pushRecord error ${throwable.message}")
        }).launch {
            XLog.d(TAG,"pushRecord record : ${Gson().toJson(record)}")
            // Only the new record, serialized to JSON, is uploaded, not the whole root.
            CourseDataRepo.instance.courseUploadLiveRecordRequest(
                UserConstants.userInfo.uid,
                roomId,
                status,
                Gson().toJson(record),
                mTimer.getCurrentTime()
            )
        }
    }

    suspend fun refreshRecord(roomId: String?){
        // A null or empty room id leaves the local records unchanged.
        if (roomId.isNullOrEmpty()) return
        XLog.d(TAG,"refreshRecord : roomId=$roomId")
        val uid = UserConstants.userInfo.uid
        val serverRecord = CourseDataRepo.instance.courseGetLiveRecordRequest(uid,roomId)
        XLog.d(TAG,"serverRecord : ${Gson().toJson(serverRecord)}")
        mergeRecord(serverRecord)
    }

    private fun mergeRecord(serverRecord: LiveCourseRootRecordDto?){
        // Gson leaves the list null when the server sends "interactRecords": null; the only way a
        // record with a null list gets in, so pushRecord and getLastInteractRecord can rely on it.
        if (serverRecord != null && serverRecord.interactRecords == null) {
            serverRecord.interactRecords = arrayListOf()
        }
        val localRecord = mLiveRecordDto
        // With no local record, the server's result is taken as it is, even when it is null.
        if (localRecord == null){
            mLiveRecordDto = serverRecord
            return
        }
        if (serverRecord == null) return
        val lastLocalRecord = localRecord.getLastInteractRecord()
        val lastServerRecord = serverRecord.getLastInteractRecord()
        XLog.d(TAG,"lastLocalRecord -> ${Gson().toJson(mLiveRecordDto?.getLastInteractRecord())}")
        XLog.d(TAG,"lastServerRecord -> ${Gson().toJson(serverRecord.getLastInteractRecord())}")
        // Strictly later wins: a server liveTime of 120 against a local 100 takes the server copy,
        // while a tie, or a missing liveTime counted as 0, keeps the local one.
        if ((lastServerRecord?.liveTime ?: 0L) > (lastLocalRecord?.liveTime ?: 0L)){
            mLiveRecordDto = serverRecord
        }
    }

    /**
     * 获取最后互动记录
     */
    fun getLastInteractRecord():LiveCourseLiveRecordDto?{
        return mLiveRecordDto?.getLastInteractRecord()
    }

    private val videoTalkContexts = mutableMapOf<String,String>()

    fun saveVideoTalkContext(qid:Int,sessionId:Int,contextId:String){
        // The key is qid and sessionId joined by an underscore, for example "12_3"; saving the
        // same pair again overwrites it.
        videoTalkContexts["${qid}_$sessionId"] = contextId
    }

    fun getVideoTalkContext(qid:Int,sessionId:Int):String{
        // Empty string when nothing has been saved for the pair.
        return videoTalkContexts["${qid}_$sessionId"]?:""
    }

    fun clearVideoTalkContext(qid:Int,sessionId:Int){
        videoTalkContexts.remove("${qid}_$sessionId")
    }

    /**
     * The playback progress of a walk-through account (isTS), whose records are not uploaded: the
     * playback screen keeps it here after each finished question.
     */
    var livePlaybackRecord: LiveCoursePlaybackRecordDto? = null
        private set

    fun saveLiveCoursePlaybackRecord(record: LiveCoursePlaybackRecordDto) {
        livePlaybackRecord = record
    }

    fun clearLocalRecord(){
        mLiveRecordDto = null
        livePlaybackRecord = null
        videoTalkContexts.clear()
    }

}
