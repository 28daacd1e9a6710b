/*
 * Runs background media jobs sent by intent. onHandleWork reads a task key from a nested bundle
 * and routes to mixing, uploading or cutting work, each started on GlobalScope with Dispatchers.IO
 * and a handler that only logs errors, so the method returns while the work is still running. The
 * mix-audio path works out when each question's clip starts in the video (readyData and
 * culInsertTime), delays each clip, mixes them pairwise into one track, uploads it, then merges it
 * with the video and uploads the result. uploadFile builds an OSS object key from the upload type,
 * user id and opusId, then waits for the upload to finish. Cut tasks write each clip's measured
 * duration into RecordResultActivity.recordAudioDuringMap, and readyData later reads that map,
 * using 0 for any question not yet recorded.
 */
package com.ixtavan.syrabex.course.server

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.CommonJobIntentService
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.cinterface.SynthesisCallback
import com.ixtavan.syrabex.course.data.InsertModel
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.RecordResultActivity
import com.ixtavan.oss.OssManager
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.user.UserConstants
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * <p> 后台处理音视频任务Service </p>
 */
class MediaTaskService : CommonJobIntentService() {
    /**
     * Every extra is read from the TASK_BUNDLE bundle, not from the intent itself. With no bundle
     * the job ends at once; a missing task key becomes "" and matches no branch.
     */
    override fun onHandleWork(intent: Intent) {
        val bundle = intent.getBundleExtra(TASK_BUNDLE) ?: return
        val taskType = bundle.getString(TASK_KEY) ?: ""
        XLog.e(TAG, "onHandleIntent: $taskType")
        when(taskType){
            TASK_MIX_AUDIO_AND_VIDEO -> {
                mixAudioAndVideo(bundle)
            }
            TASK_CUT -> {
            }
            TASK_MIX_AUDIO -> {
                // Reads the same bundle extra again, so this name shadows the outer bundle and
                // holds the same values.
                val bundle = intent.getBundleExtra(TASK_BUNDLE)
                    ?: return
                val videoDuringTotalTime = bundle.getLong(TASK_VIDEO_TOTAL_DURING, 0L)
                // Keys are question ids and values are the times at which each clip should be
                // inserted. The sender must put a map here, because a null value fails the
                // non-null cast and aborts this task.
                val audioInsertMap = bundle.getSerializable(TASK_DELAY_MAP) as HashMap<Int,Long>
                // The id, type and order lists are parallel by index. mixAudio reads the type and
                // order lists at each index of the id list, so they must be at least as long as
                // it.
                val questionIdList:ArrayList<Int> = bundle.getIntegerArrayList(TASK_ID_LIST)?: ArrayList()
                val questionTypeIdList:ArrayList<Int> = bundle.getIntegerArrayList(TASK_TYPE_LIST)?: ArrayList()
                val questionOrderIdList:ArrayList<Int> = bundle.getIntegerArrayList(TASK_ORDER_LIST)?: ArrayList()
                // Selects the OSS key prefix for the audio upload below; see the when in
                // uploadFile.
                val taskFileType = bundle.getInt(TASK_TYPE)
                val courseId = bundle.getString(TASK_COURSE_ID)?:""
                val opusId = bundle.getInt(TASK_OPUS_ID)
                val videoPath = bundle.getString(TASK_VIDEO_PATH)?:""
                // Passed on as the product timestamp when the mixed audio is combined with the
                // video.
                val timeStamp = bundle.getLong(TASK_CUT_TIMESTAMP)
                val destPath = bundle.getString(TASK_OUTPUT_PATH)?:""
                val sessionId = bundle.getInt(TASK_SESSION_ID)
                // Errors thrown inside the coroutine are only logged, so a failed step silently
                // stops the remaining steps.
                val handler = CoroutineExceptionHandler {coroutineContext, throwable ->
                    XLog.d(TAG, "合成音频 error : ${throwable.stackTraceToString()}")
                }
                // The steps run in order: mix the clips into one track, upload that track, report
                // it, merge it with the video, and upload the merged video once merging succeeds.
                GlobalScope.launch(Dispatchers.IO + handler) {
                    // 当前单题的最终音频
                    val needMixAudioPath = mixAudio(videoDuringTotalTime, audioInsertMap,questionIdList,
                            questionTypeIdList, questionOrderIdList)
                    // needDelete is false here, so uploadFile returns right after the upload,
                    // before any report or folder deletion. That keeps the recording files on disk
                    // for the video merge that follows.
                    val audioUploaded = uploadFile(needMixAudioPath,taskFileType,opusId,courseId,false)
                    // Built the same way as the TASK_TYPE_AUDIO key in uploadFile, so it only points
                    // at the uploaded file when taskFileType is TASK_TYPE_AUDIO.
                    val audioUrl = "${OPS_AUDIO}/" + "${UserConstants.userInfo.userId}/$opusId/${EVALUATE_AUDIO}"
                    if(audioUploaded){
                        CourseDataRepo.instance.reportOssAudio(opusId,audioUrl,100)
                    }
                    // 视频+音频合成新的视频
                    doTaskMixVideoAndAudio(needMixAudioPath, videoPath, timeStamp, destPath, object : SynthesisCallback {
                        // The callback is not a suspend function, so uploading starts a new
                        // coroutine. needDelete is true, so a successful upload reports the video
                        // and removes the recording folders.
                        override fun onSuccess() {
                            XLog.d(TAG, "跟读视频作品合成成功")
                            val handler = CoroutineExceptionHandler {coroutineContext, throwable ->
                                XLog.d(TAG, "uploadFile error : ${throwable.stackTraceToString()}")
                            }
                            GlobalScope.launch(Dispatchers.IO + handler) {
                                uploadFile(destPath,TASK_TYPE_VIDEO,opusId,courseId,true)
                            }
                        }
                        override fun onFailed() {
                            XLog.d(TAG, "跟读视频作品合成失败")
                        }
                    })
                }
            }
            // Uploads an existing file. If TASK_NEED_DELETE is absent, the local file and the
            // recording folders are deleted after a successful upload.
            TASK_SEND_VIDEO -> {
                val videoPath = bundle.getString(TASK_VIDEO_PATH)?:""
                val courseId  = bundle.getString(TASK_COURSE_ID)?:""
                val opusId = bundle.getInt(TASK_OPUS_ID)
                val uploadFileType = bundle.getInt(TASK_TYPE)
                val isDelete = bundle.getBoolean(TASK_NEED_DELETE,true)
                XLog.d(TAG, "videoPath : $videoPath  opusId: $opusId  uploadFileType : $uploadFileType courseId: $courseId")
                val handler = CoroutineExceptionHandler {coroutineContext, throwable ->
                    XLog.d(TAG, "uploadFile error : ${throwable.stackTraceToString()}")
                }
                GlobalScope.launch(Dispatchers.IO + handler) {
                    uploadFile(videoPath,uploadFileType,opusId,courseId,isDelete)
                }
            }
            // Crop times are in milliseconds and are divided by 1000.0 before the cut. start and
            // end are Ints, while the post time and timestamp are Longs.
            TASK_CUT_READ_POEM_ITEM -> {
                val inputPath = bundle.getString(TASK_AUDIO_PATH)?:""
                val questionId = bundle.getInt(TASK_CUT_QUESTION_ID)
                val qTypeId = bundle.getInt(TASK_CUT_QUESTION_TYPE)
                val questionOrder = bundle.getInt(TASK_CUT_QUESTION_ORDER)
                val start = bundle.getInt(TASK_CROP_START_TIME)
                val end = bundle.getInt(TASK_CROP_END_TIME)
                val nextPostTime = bundle.getLong(TASK_CUT_NEXTPOST_TIME)
                val timeStamp = bundle.getLong(TASK_CUT_TIMESTAMP)
                val targetPath = bundle.getString(TASK_OUTPUT_PATH)?:""
                val last = bundle.getBoolean(TASK_IS_LAST)
                doTaskCutReadPoemItem(inputPath,questionId,qTypeId,questionOrder,start,end,nextPostTime,timeStamp,targetPath,last)
            }
        }
    }

    /**
     * Reads its own extras with fallbacks: opusId and sessionId default to 0, courseId to "0" and
     * auto-upload to true. The upload passes needDelete as false, so the result is never reported
     * and nothing is deleted.
     */
    private fun mixAudioAndVideo(bundle:Bundle) = GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler {coroutineContext, throwable ->
        XLog.d(TAG, "mixAudioAndVideo error : ${throwable.stackTraceToString()}")
    }){
        val audiPath = bundle.getString(TASK_AUDIO_PATH)?:""
        val videoPath = bundle.getString(TASK_VIDEO_PATH)?:""
        val stamp = bundle.getLong(TASK_CUT_TIMESTAMP)
        val destPath = bundle.getString(TASK_OUTPUT_PATH)?:""
        val opusId = bundle.getInt(TASK_OPUS_ID, 0)
        val courseId = bundle.getString(TASK_COURSE_ID,"0")
        val taskType = bundle.getInt(TASK_TYPE)
        val isAutoUpload = bundle.getBoolean(TASK_AUTO_UPLOAD,true)
        val sessionId = bundle.getInt(TASK_SESSION_ID, 0)
        doTaskMixVideoAndAudio(audiPath, videoPath, stamp, destPath, object : SynthesisCallback {
            override fun onSuccess() {
                XLog.d(TAG, "跟读作品合成成功")
            }
            override fun onFailed() {
                XLog.d(TAG, "跟读作品合成失败")
            }
        })
        // Only logs; this type affects nothing else here except the OSS key that uploadFile picks.
        if(taskType == TASK_TYPE_READ_POEM_RECITE){
            XLog.d(TAG, "读古诗背诵作品合成成功")
        }
        // When auto-upload is off, the merged file stays at destPath and nothing is uploaded.
        if(!isAutoUpload){
            XLog.d(TAG, "不需要自动上传")
            return@launch
        }
        uploadFile(destPath,taskType,opusId,courseId,false)
    }

    /**
     * Passes the video path first and the audio path second, the reverse of this method's own
     * parameter order.
     */
    suspend fun doTaskMixVideoAndAudio(audioPath:String,
                                       videoPath:String,
                                       productTimeStamp:Long,
                                       destPath:String,
                                       callBack: SynthesisCallback) {
        MediaUtils.synthesisAudioAndVideo(videoPath,audioPath,productTimeStamp,destPath,callBack)
    }

    /**
     * Balances the input's volume first, then cuts the balanced output into targetPath, or copies
     * the raw input when the cut would be empty. In both cases it records the duration and posts
     * an event.
     */
    private fun doTaskCutReadPoemItem(inputPath: String,
                              questionId: Int,
                              qTypeId:Int,
                              questionOrder: Int,
                              start:Int,
                              end:Int,
                              nextPostTime:Long,
                              timeStamp:Long,
                              targetPath: String,
                              isLast:Boolean) = GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler {coroutineContext, throwable ->
        XLog.d(TAG, "doTaskCutReadPoemItem error : ${throwable.stackTraceToString()}")
    }){
        // The balanced file is named from the question's order, type and id, without a file
        // suffix.
        val questionName = SpeechConstants.getRecordFileNameByQuestionV3NoSuffix(questionOrder, qTypeId, questionId)
        FFMpegUtil.dynamicBalanceVoice(inputPath, questionName, -17.0, ".wav", object : FFMpegUtil.SynthesisCallback{
            override fun onSuccess(output: String) {
                // The copy fallback needs both lengths to be zero or negative. For example,
                // start=end=2000 with timeStamp=nextPostTime=5000 copies inputPath, not the
                // balanced output, to targetPath.
                if(end - start <= 0 && nextPostTime - timeStamp <= 0){
                    XLog.d(TAG,"文件需剪切时长异常，直接copy文件 ${((end - start)/1000.0)}  ${(nextPostTime - timeStamp)/1000.0}")
                    if(FileUtils.copyFileByChannel(File(inputPath),targetPath)){
                        XLog.d(TAG,"copy文件成功，延迟音频")
                        MediaUtil.getMediaDuring(targetPath)
                    }else{
                        XLog.d(TAG,"文件copy失败")
                    }
                }else{
                    XLog.d(TAG,"音频剪切时间正常 ${((end - start)/1000.0)}  ${(nextPostTime - timeStamp)/1000.0}")
                    // Converts milliseconds to seconds. With start=1500, end=4000, timeStamp=5000
                    // and nextPostTime=6000, it passes "1.5" as the start, 2.5 as the length and
                    // 1.0 as the trailing gap.
                    MediaUtils.cutAudio(output!!, (start/1000.0).toString() , (end - start)/1000.0, (nextPostTime - timeStamp)/1000.0, targetPath, object : SynthesisCallback {
                        override fun onSuccess() {
                            XLog.d(TAG, "MediaUtils.cutAudio : onSuccess")
                        }
                        override fun onFailed() {
                            XLog.d(TAG, "MediaUtils.cutAudio : onFailed")
                        }
                    })
                }
                // The duration is read from targetPath after either branch, stored under the
                // question id for readyData, and posted with isLast so subscribers can tell when
                // the final clip is done.
                val duringTime = MediaUtil.getMediaDuring(targetPath)
                RecordResultActivity.recordAudioDuringMap.put(questionId,duringTime)
                EventBus.getDefault().post(CutAudioEvent(isLast,questionId,targetPath,duringTime))
                XLog.d(TAG, "real during : $duringTime")
            }
            override fun onFailed() {
                XLog.d(TAG, "dynamicBalanceVoice.onFailed")
            }
        })
    }

    /**
     * 需要上传的文件路径，
     * 上传类型：背景音和跟读视频，
     * 作品id，课程id;需要作品id合拼成路径。
     * 是否需要删除临时文件夹。
     */
    suspend fun uploadFile(filePath:String,uploadType:Int,opusId:Int,courseId:String,needDelete:Boolean): Boolean {
        // Returns false for an empty path, a missing file or a failed upload. It returns true
        // right after a successful upload when needDelete is false; otherwise it also reports the
        // file, deletes it and clears the recording folders first.
        XLog.d(TAG, "uploadFile : $filePath" + "  uploadType : $uploadType" + "  opusId : $opusId")
        if(filePath.isNullOrEmpty()){
            return false
        }
        if(!File(filePath).exists()){
            XLog.d(TAG, "uploadFile don't exist")
            return false
        }
        // 根据上传类型，中台key也不同，需要按照类型和opusId合拼生成key值
        var url = when(uploadType){
            // Example key: with type 1, user id 42 and opusId 7, the key is
            // "ops_video_mix/42/7/video.mp4". Any type not listed gives an empty key.
            TASK_TYPE_AUDIO -> "$OPS_AUDIO/${UserConstants.userInfo.userId}/$opusId/$EVALUATE_AUDIO"
            TASK_TYPE_VIDEO -> "$OPS_VIDEO_MIX/${UserConstants.userInfo.userId}/$opusId/$MIX_VIDEO"
            TASK_TYPE_READ_POEM -> "$OPS_READPOEM_VIDEO_MIX/${UserConstants.userInfo.userId}/$opusId/$MIX_VIDEO"
            TASK_TYPE_READ_SMALL_STAGE -> "$OPS_READ_SMALL_STAGE_MIX/${UserConstants.userInfo.userId}/$opusId/$MIX_VIDEO"
            TASK_TYPE_NEW_YEAR_VIDEO -> "$OPS_NEW_YEAR_VIDEO/${UserConstants.userInfo.userId}/$opusId/$MIX_VIDEO"
            TASK_TYPE_NEW_YEAR_PIC -> "$OPS_NEW_YEAR_PIC/${UserConstants.userInfo.userId}/$opusId/$COVER_PIC"
            TASK_TYPE_READ_POEM_RECITE -> "$OPS_READ_POEM_RECITE_MIX/${UserConstants.userInfo.userId}/$opusId/$MIX_VIDEO"
            else -> ""
        }
        XLog.d(TAG, "url : $url")
        // 阻塞使得在同一线程执行，不受GlobalScope的影响并发
        var isUploadSuccess = false
        // The callback only sets isUploadSuccess, and the flag is read after the wait below.
        val taskVideo = OssManager.instance.uploadToOss(url,filePath,object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                XLog.d(TAG, "onFailure uploadFile request : $request" + "  clientException : $clientException" + "  serviceException $serviceException")
                isUploadSuccess = false
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                XLog.d(TAG, "uploadFile request : $request" + "  result : $result" + "  opusId :$opusId")
                XLog.d(TAG, "上传$uploadType" + "完成")
                isUploadSuccess = true
            }
        })
        // If uploadToOss returns null there is nothing to wait on, so the flag stays false and the
        // method returns false.
        taskVideo?.waitUntilFinished()
        XLog.d(TAG, "waitUntilFinished $isUploadSuccess")
        if(!isUploadSuccess){
            return false
        }
        // This path skips reportOssVideo, so only uploads that delete afterwards are reported.
        if(!needDelete){
            XLog.d(TAG, "不需要删除临时文件夹")
            return true
        }
        // Called for every upload type once deletion is requested, always with the key built
        // above.
        CourseDataRepo.instance.reportOssVideo(opusId,url)
        val file = File(filePath)
        if(file.exists()){
            XLog.d(TAG, "视频删除完成 " + filePath + "  " + opusId + "  " + url)
            file.delete()
        }
        // 删除音频切片的文件夹
        FileUtils.deleteDir(SpeechConstants.getRecordFilePath())
        XLog.d(TAG, "删除音频文件夹 " + SpeechConstants.getRecordFilePath())
        // 删除视频本地文件夹
        FileUtils.deleteDir(SpeechConstants.getRecordVideoRootPath())
        XLog.d(TAG, "删除视频文件夹 " + SpeechConstants.getRecordVideoRootPath())
        XLog.d(TAG, "上报视频完成  " + filePath + "  " + opusId + "  " + url)
        // The toast is posted to the main looper because this code runs on an IO worker thread.
        if(AppConfig.isDebug()){
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(applicationContext, "视频上传完成", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    /**
     * 音，视频合并
     */
    private suspend fun doMixAudioAndVideoSuspend(
            audioPath:String,
            videoPath:String,
            output:String):
            Boolean = suspendCoroutine {
        // Creates the missing parent folders of the output before the merge, then turns the merge
        // callback into the coroutine's Boolean result.
        val outputFile: File = File(output)
        if(!outputFile.parentFile.exists()){
            XLog.d(TAG, "创建父目录 $output")
            outputFile.parentFile.mkdirs()
        }
        FFMpegUtil.mixVideoAndAudio(videoPath,audioPath,output,object : FFMpegUtil.SynthesisCallback{
            override fun onSuccess(output: String) {
                it.resume(true)
            }

            override fun onFailed() {
                it.resume(false)
            }

        })
    }

    /**
     * Returns the path of one mixed track, or "" when no clip file exists. Each clip found is
     * delayed by its computed start time, and the delayed files are then folded together from the
     * last to the first.
     */
    private fun mixAudio(videoDuringTotalTime:Long,
                         audioInsertMap:Map<Int, Long>,
                         questionIdList:ArrayList<Int>,
                         questionTypeList:ArrayList<Int>,
                         questionOrderList:ArrayList<Int>): String {
        val audios = ArrayList<String>()
        val dirFile = File(SpeechConstants.getRecordFilePath())
        if(!dirFile.exists()){
            dirFile.mkdirs()
        }
        // Timings are computed for every question, including those with no clip file, so a missing
        // clip still uses up time in the schedule.
        val hanleAudioData = readyData(videoDuringTotalTime, audioInsertMap,questionIdList)
        questionIdList.forEachIndexed { index, id ->
            val typeId = questionTypeList[index]
            val orderId = questionOrderList[index]
            val audioFileName = SpeechConstants.getRecordFileNameByQuestionV3(id,typeId,orderId)
            // Clips are read from the "clip" subfolder of the recording path, under the name built
            // from the question's id, type and order.
            val audioPath = SpeechConstants.getRecordFilePath() + File.separator + "clip" + File.separator + audioFileName
            // Questions whose clip file is missing are skipped. Because hanleAudioData is indexed
            // by question position, each remaining clip still gets its own timing.
            if(File(audioPath).exists()){
                val mapModel = hanleAudioData[index]
                MediaUtils.delayAudio(
                        audioPath,
                        mapModel.realInsertTime,
                        SpeechConstants.getRecordDelayAudioPathByQuestionV3Id(id),null)
                audios.add(SpeechConstants.getRecordDelayAudioPathByQuestionV3Id(id))
            }
        }

        val tempDirFile = File(SpeechConstants.getRecordAudioFolder())
        if(!tempDirFile.exists()){
            tempDirFile.mkdirs()
        }
        // With no clips the method returns "", and the upload step then returns false for the
        // empty path.
        if(audios.isEmpty()){
            XLog.d(TAG, "audios is empty")
            return ""
        }
        // 从后往前两两混音，结果写回前一个位置
        for(i in (audios.size - 1) downTo 1){
            // Example with [a, b, c]: at i=2, c and b are mixed into 2_temp.wav, which goes to
            // index 1; at i=1, that file and a are mixed into 1_temp.wav at index 0. A single clip
            // skips the loop and is returned as it is.
            if(audios[i].isNotEmpty() && audios[(i - 1)].isNotEmpty()){
                val audioPipe = arrayListOf<String>(audios[i],audios[i-1])
                val audioFile = File(tempDirFile.absolutePath + File.separator + i + "_" + "temp" + ".wav")
                MediaUtils.mixAudio(audioPipe, audioFile.absolutePath, null)
                audios[i-1] = audioFile.absolutePath
            }
        }
        return File(audios[0]).absolutePath
    }

    /**
     * 计算音频插入时间以及音频结束时间
     */
    private fun readyData(videoDuringTotalTime:Long,
                          audioInsertMap:Map<Int, Long>,
                          questionIdList:List<Int>): List<InsertModel> {
        // The first pass builds one model per question from its map time and its recorded
        // duration, each defaulting to 0, and sums all durations. The second pass fixes each start
        // in order.
        val list = ArrayList<InsertModel>()
        var totalAudioTime = 0L
        for(i in questionIdList.indices){
            val id = questionIdList[i]
            val startTime = audioInsertMap[id] ?: 0L
            val model = InsertModel(startTime, 0L, 0L, RecordResultActivity.recordAudioDuringMap[id] ?: 0L, id)
            XLog.d(TAG, "insert model : " + model)
            list.add(model)
            totalAudioTime += model.duringTime
        }

        var temp = videoDuringTotalTime

        list.forEachIndexed { index, model->
            var start = culInsertTime(index, list, videoDuringTotalTime, temp, totalAudioTime)
            // temp becomes the video time left after this clip ends, and totalAudioTime shrinks to
            // the audio still to place. Both are passed to the next call.
            temp = videoDuringTotalTime - (start + list[index].duringTime)
            totalAudioTime -= list[index].duringTime
            list[index].realInsertTime = start
            list[index].realInsertEndTime = start + list[index].duringTime
            XLog.d(TAG, "第${index}句的插入时间为：" + list[index].realInsertTime + " 音频结束时间为：" + list[index].realInsertEndTime )
        }
        return list
    }

    /**
     * 计算音频插入视频的时间点，按照音频总时长和视频总时长作为依据
     */
    private fun culInsertTime(
            index:Int,
            insertMap:List<InsertModel>,
            videoTotalDuringTime:Long,
            videoLeftDuringTime:Long,
            totalAudioTime:Long
    ):Long {
        // Example: a 10000 ms video with clip A (time 1000, length 3000) and clip B (time 5000,
        // length 4000). For A, 10000-4000=6000 is at least 7000-3000, so A stays at 1000 and ends
        // at 4000. For B, 10000-9000=1000 is at least 0, so B stays at 5000.
        XLog.d(TAG, "TOTAL VIDEO : $videoLeftDuringTime  AUDIO : $totalAudioTime")
        // 当剩下的总音频时长大于 剩下的总视频时长，则直接拼接
        if (totalAudioTime >= videoLeftDuringTime){
            // When the remaining audio is at least as long as the remaining video, clips are
            // placed back to back with no gaps.
            XLog.d(TAG, "当前音频总时长大于视频时长，所以从最开始合并 $index " + (if(index == 0 )0L else insertMap[(index - 1)].realInsertEndTime))
            // 如果是第一句，则从0开始，否者在当前句前插入
            return if(index == 0 ) {
                XLog.d(TAG, "当前为首个音频，从0开始")
                0
            }else{
                XLog.d(TAG, "当前为非首个音频，从前一个结束时间开始 $index ${insertMap[(index - 1)].realInsertEndTime}")
                insertMap[(index - 1)].realInsertEndTime
            }
        }
        // 如果当前音频不是首句，并且前一句音频的预计尾部时间大于当前音频时间，则在前一句后插入，该种情况，前一句插入时间一定大于该句
        if(index > 0 && insertMap[(index - 1)].realInsertEndTime > insertMap[index].insertTime ){
            XLog.d(TAG, "如果前一个音频合成完成时间大于下一个的字幕时间，则直接拼在前一个音频之后 $index ${insertMap[(index - 1)].realInsertEndTime} ${insertMap[index].insertTime}")
            return insertMap[(index - 1)].realInsertEndTime
        }
        // 音频总时长小于视频时长的情况
        // 若当前音频能够按照时间点插入，并且该时间点之后的总时长大于后续总音频时长，则不影响，按照字幕时间点插入
        if(videoTotalDuringTime - (insertMap[index].insertTime + insertMap[index].duringTime) >= totalAudioTime - (insertMap[index].duringTime)){
            XLog.d(TAG, "当前插入的音频时间点满足在字幕时间插入 $index ${insertMap[index].insertTime} totalAudioTime$totalAudioTime" )
            return insertMap[index].insertTime
        }
        // 若不能满足，则需要在字幕时间之前插入，参考的时间点就是，口播总时长为 剩下的视频时长，这样才能够保证全部音频插入完毕
        XLog.d(TAG, "当前插入的音频需要在字幕时间之前插入，因为后续音频总时长超过了字幕时间到结束的时间 $index ${insertMap[index].insertTime} totalAudioTime$totalAudioTime" )
        // Example: a 10000 ms video with clip A (time 6000, length 3000) and clip B (time 8000,
        // length 3000). A fails the check above, so it starts at 10000-6000+0=4000 and ends at
        // 7000. B then meets the back-to-back rule and starts at 7000, ending exactly at 10000.
        return videoLeftDuringTime - totalAudioTime + (if (index == 0)0L else insertMap[(index - 1)].realInsertEndTime)
    }

    /**
     * Only logs. Coroutines on GlobalScope are not tied to this service, so they keep running
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        XLog.d(TAG, "onDestroy")
    }

    /**
     * String constants are keys inside the TASK_BUNDLE bundle; the Int constants are upload types.
     */
    companion object{
        const val JOB_ID = 1
        const val MEDIA_TASK_ACTION = "com.baijiahulian.madou.upload"
        const val TASK_KEY = "task"
        const val TASK_MIX_AUDIO_AND_VIDEO = "mix_audio_and_video"
        const val TASK_SEND_VIDEO = "mix_video"
        const val TASK_CUT = "cut"
        const val TASK_MIX_AUDIO = "mix_audio"
        /**
         * Name of the single intent extra that holds all the task parameters.
         */
        const val TASK_BUNDLE = "bundle"
        const val TASK_CUT_TIMESTAMP = "cut_timestamp"
        const val TASK_IS_FIRST = "is_first"
        const val TASK_AUDIO_PATH = "audio_path"
        const val TASK_AUDIO_DELAY_LIST = "audio_delay_list"
        const val TASK_OUTPUT_PATH = "output_path"
        const val TASK_VIDEO_PATH = "video_path"
        const val TASK_VIDEO_PATH_LIST = "video_path_list"
        const val TASK_VIDEO_PATH_ITEM = "video_path_item"
        const val TASK_QUESTION_ID = "question_id"
        const val TASK_QUESTION_TYPE = "question_type"
        const val TASK_ORDER_ID = "order_id"
        const val TASK_CUT_QUESTION_ID = "cut_question_id"
        const val TASK_CUT_QUESTION_TYPE = "cut_question_type"
        const val TASK_CUT_QUESTION_ORDER = "cut_question_order"
        const val TASK_CROP_START_TIME = "crop_start_time"
        const val TASK_CROP_END_TIME = "crop_time"
        const val TASK_CROP_READ_POEM_ITEM = "read_poem_item"
        const val TASK_IS_LAST = "is_last"
        const val TASK_CUT_NEXTPOST_TIME = "cut_nextpost_time"
        const val TASK_VIDEO_TOTAL_DURING = "video_total_during"
        const val TASK_DELAY_MAP = "delay_map"
        const val TASK_ID_LIST = "id_list"
        const val TASK_TYPE_LIST = "type_list"
        const val TASK_ORDER_LIST = "order_list"
        const val TASK_TYPE = "type"
        const val TASK_COURSE_ID = "course_id"
        const val TASK_OPUS_ID = "opus_id"
        const val TASK_NEED_DELETE = "task_need_delete"
        const val TASK_AUTO_UPLOAD = "task_auto_upload"
        const val TASK_DELAY_TIME = "delay_time"
        const val TASK_MIX_READ_POEM = "read_poem"
        const val TASK_CUT_READ_POEM_ITEM = "cut_read_poem_item"
        const val TASK_RECORD_END_TIME = "record_end_time"
        const val TASK_SESSION_ID = "session_id"
        const val TASK_SMALL_STAGE_DELAY_AUDIO = "small_stage_delay_audio"
        const val TASK_NEWYEAR_WATERMARK = "new_year_watermark"
        const val TASK_NEWYEAR_MIX = "new_year_mix"

        /**
         * These values select the OSS key prefix and file name in uploadFile's when.
         */
        const val TASK_TYPE_AUDIO = 0
        const val TASK_TYPE_VIDEO = 1
        const val TASK_TYPE_READ_POEM = 2
        const val TASK_TYPE_READ_SMALL_STAGE = 3
        const val TASK_TYPE_NEW_YEAR_VIDEO = 4

        const val TASK_TYPE_NEW_YEAR_PIC = 5

        const val TASK_TYPE_READ_POEM_RECITE = 6

        const val OPS_VIDEO_MIX = "ops_video_mix"
        const val OPS_READPOEM_VIDEO_MIX = "ops_readpoem_video_mix"
        const val OPS_READ_POEM_RECITE_MIX = "ops_read_poem_recite_mix"
        const val OPS_READ_SMALL_STAGE_MIX = "ops_read_small_stage_mix"

        const val OPS_AUDIO = "ops_audio"
        const val OPS_NEW_YEAR_PIC = "activity_video_cover" //活动封面
        const val OPS_NEW_YEAR_VIDEO = "activity_video_mix" //新年视频作品
        // 合并以后的音频名字
        const val EVALUATE_AUDIO = "audio.wav"

        /**
         * All video upload types use this file name as the last part of the key, so each opus has
         * one video per prefix.
         */
        const val MIX_VIDEO = "video.mp4"

        const val COVER_PIC = "cover.png"

        // 合并以后的小剧场音频名字
        const val SMALL_STAGE_AUDIO = "small_stage_audio.wav"
        //记录动态平衡的音频是否都已合成
        var sDynamicAudioFinished: MutableMap<Int,Boolean> = LinkedHashMap()

        var sVideoMixFinished: MutableMap<Int,Boolean> = LinkedHashMap()

        /**
         * Computed on each access from the current user id, giving filesDir/<userId>/upload.
         */
        val uploadFilePath:String get() {
            return AppConfig.getApplication().filesDir.absolutePath + File.separator + UserConstants.userInfo.userId + File.separator + "upload"
        }

        /**
         * Ends with a separator, e.g. <upload>/audio/7/ for opusId 7.
         */
        fun getUploadAudioFilePath(opusId:Int):String{
            return uploadFilePath + File.separator + "audio" + File.separator + opusId + File.separator
        }

        /**
         * Same layout as the audio path but under "video", e.g. <upload>/video/7/.
         */
        fun getUploadVideoFilePath(opusId: Int):String{
            return uploadFilePath + File.separator + "video" + File.separator + opusId + File.separator
        }

        const val TAG = "MediaTaskService"
    }
}
