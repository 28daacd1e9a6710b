/*
 * Shows the result of a recorded reading session by playing the session video while each recorded
 * clip is replayed at a computed point, then mixes, levels and uploads the clips as one track.
 * initData keeps only the type-109 questions, reads their timestamps into delayTimeMap and starts
 * the video. When the video first reports ready or fails, readyData turns those timestamps and the
 * recorded durations into insertMap timings. The timer, mixAudio and the upload chain all read
 * insertMap by questionList index. Completing runs mixAudio, dynamicBalanceVoice, dynamicCallback
 * and uploadToOss in that order, and a failure on the way ends in showUploadFailedDialog.
 */
package com.ixtavan.syrabex.course.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.JobIntentService
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.string
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.adapter.PoetryAdapter
import com.ixtavan.syrabex.course.data.CourseModelV3
import com.ixtavan.syrabex.course.data.InsertModel
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.TYPE_ENUM
import com.ixtavan.syrabex.course.databinding.ActivityReadPoemLevel1ResultBinding
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.server.FFMpegUtil
import com.ixtavan.syrabex.course.server.MediaTaskService
import com.ixtavan.syrabex.course.server.MediaUtils
import com.ixtavan.oss.OssManager
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.user.UserConstants
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class RecordResultActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityReadPoemLevel1ResultBinding
    private lateinit var mPoetryAdapter: PoetryAdapter
    private lateinit var mCourseInfoDto: CourseInfoDto

    /**
     * Set by the first STATE_READY or the first player error, so readyData runs once; readyData
     * appends to insertMap without clearing it, so a second run would duplicate every entry.
     */
    private var hasReadyAudioData: Boolean = false
    private var courseTitle = ""
    private var courseModel: CourseModelV3 = CourseModelV3()
    private var session: Session = Session()
    private var questionList: List<Question> = emptyList()
    /**
     * Holds, per questionId, the value read from the question's STARTTIMESTAMP or TIMESTAMP
     * extension; a question without a parsable value has no entry, and readyData then uses 0.
     */
    private var delayTimeMap: MutableMap<Int, Long> = mutableMapOf()
    private var originQuestionList = emptyList<Question>()
    /**
     * Index into questionList of the clip being replayed, where -1 means none yet; the timer only
     * looks at currQuestionNum + 1, so clips advance strictly in list order.
     */
    private var currQuestionNum = -1
    private var question = Question()
    private var resource: CourseResourceV3? = null
    private var opusLoopRequestId = ""
    /**
     * Recording folder read by getRecordFile; it is assigned at the end of initData, before any
     * player callback or timer tick can run on the main thread.
     */
    private var fileFolderName = ""
    private var finnlyZipAudioFile = ""
    private var protectHandler = Handler(Looper.getMainLooper())
    /**
     * One entry per questionList element, in the same order, with the requested time, recorded
     * duration and computed realInsertTime and realInsertEndTime; readyData fills it.
     */
    private val insertMap = mutableListOf<InsertModel>()

    private var useTheme = false

    //session id
    private var sessionId: Int = 0

    companion object {
        const val TAG = "RecordResultActivity"

        /** Keys of the Bundle a SessionEvent carries back to the course screen: the course title and table id. */
        const val RESULT_TITLE = "course_title"
        const val EXPANSION_TABLE_ID = "expansion_ctable_id"
        const val OUT_PATH = "output"
        const val INPUT_PATH = "input"
        const val INPUT_VIDEO_NO_BG_MUSIC_NAME = "inputVideoNoBgMusic.mp4"
        const val INPUT_BG_MUSIC_AUDIO_NAME = "inputBgMusicAudio.aac"
        const val OUTPUT_AUDIO_NAME = "outputaudio.wav"
        const val OUTPUT_VIDEO_NAME = "outputVideo.mp4"
        const val SESSION_RESOURCE = "session_resource"
        const val RECORD_RESULT_REQUEST_CODE = 123
        const val SESSION_RECOVERY_MODE_KEY = "session_recovery_mode_key"
        const val SESSION_POSITION_KEY = "session_position_key"
        //QuestionPosition
        const val QUESTION_POSITION_KEY = "question_position_key"
        const val AUDIO_DURING_LIST = "audio_during_list"
        const val SESSION_ID_KEY = "session_id_key"
        const val SESSION_SHOW_LIST = "session_show_list"
        /**
         * 未进入过，正常进入
         */
        const val RECOVERY_MODE_NONE = 0

        /**
         * 进入过，只恢复一个
         */
        const val RECOVERY_MODE_ONLYONE = 1

        //进入过，恢复所有
        const val RECOVERY_MODE_ALL = 2

        var recitePoemPoetryScore: Int = 0

        /**
         * These companion fields live for the whole process and are shared by every instance of
         * this screen; initData feeds readPoemPoetry to the adapter and the score average.
         */
        var readPoemPoetry = LinkedHashMap<Int, PoemScore>() //朗诵诗歌
        var recitePoemPoetry = mutableListOf<PoemScore>() //背诵诗歌

        var readPoemResult = SpannableStringBuilder()
        /**
         * Recorded clip durations keyed by questionId, used by readyData in the same unit as the
         * video duration (milliseconds); goToPhaseActivity removes the entries of clips about to
         * be recorded again.
         */
        var recordAudioDuringMap = hashMapOf<Int, Long>()

        private const val MESSAGE_EVENT_LOOP_OPUS = 2
        private const val LOOP_RESULT_INTERVAL = 2000L
        private const val UPLOAD_STATUS_SUCCESS = 1
        private const val UPLOAD_STATUS_FAILED = 2
    }

    private var videoDurationInMillis = 0L
    private var timer: Timer? = null

    /**
     * 总句子数
     */
    private var totalContextLength = 0
    private var markCountTotal = 0
    /**
     * Stays 100 when readPoemPoetry is empty; otherwise initData replaces it with the integer
     * average.
     */
    private var totalScore = 100
    private var sessionType = 0
    private lateinit var mVideoExoPlayer: ExoPlayer
    private lateinit var mAudioExoPlayer: ExoPlayer
    internal var videoPath = ""
    /**
     * True from onStop until the next onResume; the video listener ignores state changes while it
     * is set, and onResume uses it to tell a return from a first start.
     */
    private var onPageStop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadPoemLevel1ResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run first, because initListener and initData use the adapter and the video
        // player that it creates.
        initView()
        initListener()
        initData()

        if (totalScore >= 70){
            runOnUiThread { }
        }

    }

    private fun initView() {
        mPoetryAdapter = PoetryAdapter()
        binding.poetryRv.layoutManager = LinearLayoutManager(this)
        binding.poetryRv.adapter = mPoetryAdapter
        initPlayer()
    }

    private fun initPlayer() {
        binding.videoPlayerView.useController = false
        // The view has no controller, so code drives playback; playWhenReady stays false until
        // initData has set the media item.
        mVideoExoPlayer = ExoPlayer.Builder(this).build().apply {
            playWhenReady = false
            binding.videoPlayerView.player = this
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    XLog.d(
                        TAG,
                        "mVideoExoPlayer playWhenReady: ${mVideoExoPlayer.playWhenReady} , playbackState: $playbackState"
                    )
                    if(onPageStop){
                        return
                    }
                    when (playbackState) {
                        // Buffering stops the timer so that no clip starts against a stalled
                        // position; READY restarts it while the player is playing.
                        ExoPlayer.STATE_BUFFERING -> {
                            timer?.cancel()
                        }
                        ExoPlayer.STATE_READY -> {
                            // The duration is known only in this state, which is why readyData
                            // waits for it; a playback error also triggers readyData, with
                            // videoDurationInMillis still 0.
                            videoDurationInMillis = mVideoExoPlayer.duration
                            if (!hasReadyAudioData) {
                                hasReadyAudioData = true
                                readyData()
                            }
                            XLog.d(TAG, "DURING : $videoDurationInMillis")
                            if (mVideoExoPlayer.playWhenReady) {
                                startTimer()
                            }
                        }
                        // At the end the replay resets: -1 clears the highlighted row, and seeking
                        // to 0 lets the timer start again from the first clip once the player is
                        // ready again.
                        ExoPlayer.STATE_ENDED -> {
                            timer?.cancel()
                            currQuestionNum = -1
                            mPoetryAdapter.notifyItemState(currQuestionNum)
                            seekTo(0)
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    XLog.e(TAG, "onPlayerError: $error")
                    if (!hasReadyAudioData) {
                        hasReadyAudioData = true
                        readyData()
                    }
                }
            })
        }

        // Plays one recorded clip at a time; startTimer replaces its media item for each new clip.
        mAudioExoPlayer = ExoPlayer.Builder(this).build().apply {
            playWhenReady = false
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if(onPageStop){

                    }else{
                        when(playbackState){
                            ExoPlayer.STATE_READY->{

                            }
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    XLog.e(TAG, "onPlayerError: $error")
                }
            })
        }
    }

    private fun initListener() {
        binding.recordAgainIv.setOnClickListenerWithEffect(this)
        binding.recordCompleteIv.setOnClickListenerWithEffect(this)
        // Tapping a row's record button returns to the calling screen to record only that question
        // again.
        mPoetryAdapter.setOnRecordClickListener(object : PoetryAdapter.OnRecordClickListener {
            override fun onClick(questionNum: Int) {
                XLog.d(TAG, "mPoetryAdapter onClick() called with: questionNum = [$questionNum]")
                // goToPhaseActivity reads this as the tapped row's index in the filtered
                // questionList.
                questionPosition = questionNum
                goToPhaseActivity(RECOVERY_MODE_ONLYONE)
                finish()
            }
        })
    }


    private var questionPosition = 0 // 当前文本对应题目的位置，与session_position一同作用

    /**
     * Returns RESULT_OK to the caller with the recovery mode and course extras. RECOVERY_MODE_ALL
     * clears every duration and sends position 0. Otherwise the tapped row is mapped by questionId
     * to its index in originQuestionList, and that question's duration is dropped. Example:
     * questionList has ids 7 and 9 and originQuestionList has ids 5, 7, 8, 9; tapping row 1 (id 9)
     * sends question_position 3.
     */
    private fun goToPhaseActivity(sessionRecoveryMode: Int) {
        if (sessionRecoveryMode == RECOVERY_MODE_ALL) {
            questionPosition = -1
            recordAudioDuringMap.clear()
        }

        // 题目在原始题目列表中的位置，未找到时从0开始
        var originPosition = 0
        // -1 skips the lookup, so originPosition stays 0, as it also does when no id matches.
        if (questionPosition != -1) {
            val originQuestionId = questionList[questionPosition]
            for (index in originQuestionList.indices) {
                if (originQuestionId.questionId == originQuestionList[index].questionId) {
                    originPosition = index
                    recordAudioDuringMap.remove(originQuestionId.questionId)
                    break
                }
            }
        }

        val resultIntent = Intent().apply {
            putExtra(
                "session_position", intent.getIntExtra("session_position", 0)
            )
            putExtra("course_title", intent.getStringExtra("course_title"))
            putExtra(SESSION_RECOVERY_MODE_KEY, sessionRecoveryMode)
            putExtra("course_id", intent.getIntExtra("course_id", 0))
            putExtra("question_position", originPosition)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun showExitDialog() {
    }

    /**
     * Without a cached course resource the screen closes at once, before any player setup. The
     * session is taken from the course_session extra only if it is a Session; otherwise the
     * default Session is kept.
     */
    private fun initData() {
        courseTitle = intent.getStringExtra("course_title") ?: ""
        resource = CourseManagerV3.getCourseFromCache(courseTitle)
        if (resource == null) {
            finish()
            return
        }
        courseModel = resource!!.courseModel
        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        val sessionIntent = intent.getParcelableExtra<Parcelable>("course_session")
        session = when (sessionIntent) {
            is Session -> sessionIntent
            else -> null
        } ?: session
        sessionType = session.sessionType
        sessionId = session.sessionId
        originQuestionList = session.questionList

        // questionList keeps only the type-109 questions, in their original order, and every other
        // list and the adapter use this filtered order; originQuestionList keeps the full list for
        // goToPhaseActivity.
        questionList = mutableListOf<Question>().apply {
            session.questionList.forEach {
                // 109：录音题型
                if (it.qTypeId == 109) {
                    add(it)
                    it.qExtend?.forEach { questionExtend ->
                        if (questionExtend.typeEnum == TYPE_ENUM.STARTTIMESTAMP.typeNameStr || questionExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                            // A non-numeric timestamp is skipped and leaves no entry; if a
                            // question has both extensions, the later one in qExtend wins.
                            try {
                                delayTimeMap[it.questionId] = questionExtend.content.toLong()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        XLog.d(TAG, "Constants.readPoemPoetry $readPoemPoetry  questionList: $questionList")
        mPoetryAdapter.setData(readPoemPoetry, questionList)
        // Integer average over all entries; for example, scores 90 and 75 give 165 / 2 = 82.
        // markCountTotal and totalContextLength are plain sums.
        var totalScoreValue = 0
        readPoemPoetry.values.forEach {
            totalScoreValue += it.poemScore
            markCountTotal += it.markCount
            totalContextLength += it.poemText.length
        }
        if (readPoemPoetry.isNotEmpty()) {
            totalScore = totalScoreValue / readPoemPoetry.size
        }

        XLog.d(TAG, "total score : $totalScore  mark : $markCountTotal total : $totalContextLength")


        XLog.d(TAG, "initData url: ${session.sessionBody.sessionMvUrl}")
        // A null or empty URL leaves videoPath empty, which sends the screen straight to
        // goToResult below.
        if(session.sessionBody.sessionMvUrl.isNullOrEmpty()){
            XLog.d(TAG, "session.sessionBody.sessionMvUrl is empty")
        }else{
            videoPath = ResourceManager.getResourceFile(session.sessionBody.sessionMvUrl)?.absolutePath ?: ""
        }
        XLog.d(TAG, "initData videoPath: $videoPath")
        // With no video there is nothing to replay, so the result screen opens directly; a path
        // whose file does not exist returns here without preparing playback.
        if (videoPath.isEmpty()) {
            XLog.d(TAG, "initData videoPath: is null so go to result")
            goToResult()
            return
        }
        if(!File(videoPath).exists()){
            return
        }
        // prepare is asynchronous: STATE_READY arrives later, and readyData and the timer start
        // from that callback.
        mVideoExoPlayer.setMediaItem(MediaItem.fromUri(videoPath))
        mVideoExoPlayer.playWhenReady = true
        mVideoExoPlayer.prepare()
        XLog.d(TAG, "initData duration: ${mVideoExoPlayer.duration}")
        fileFolderName = SpeechConstants.getRecordFilePath()
    }

    /**
     * Record-again restarts the whole session through RECOVERY_MODE_ALL. Complete disables its
     * button while the upload chain runs, and showUploadFailedDialog enables it again.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.recordAgainIv -> {
                goToPhaseActivity(RECOVERY_MODE_ALL)
                finish()
            }

            binding.recordCompleteIv -> {
                try {
                    showHideScoringLoading(true, R.string.works_uploading)
                    binding.recordCompleteIv.isEnabled = false
                    // mixAudio does blocking media work, so it runs on IO. Exceptions inside the
                    // coroutine reach the handler, which shows the failure dialog on the main
                    // thread; the surrounding try/catch only sees errors thrown while launching.
                    lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                        XLog.e(TAG, "recordCompleteIv upload error ${throwable.message}")
                        runOnUiThread {
                            showHideScoringLoading(false)
                            showUploadFailedDialog()
                        }
                    }) {
                        mixAudio()
                        // If there were no usable clips, mixAudio leaves finllyOutputAudioFile
                        // unset (null on the first attempt), and the flow ends in the failure
                        // dialog.
                        if (finllyOutputAudioFile != null && finllyOutputAudioFile!!.exists() && finllyOutputAudioFile!!.length() != 0L) {
                            dynamicBalanceVoice()
                        } else {
                            withContext(Dispatchers.Main) {
                                showHideScoringLoading(false)
                                showUploadFailedDialog()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    XLog.d(TAG, "binding.recordCompleteIv click error ${e.message}")
                    showHideScoringLoading(false)
                    showUploadFailedDialog()
                }
            }
        }
    }

    /**
     * The final mix from mixAudio; leveling and retries read it, and it is uploaded as is when
     * leveling gives no output.
     */
    internal var finllyOutputAudioFile: File? = null

    /**
     * Builds insertMap in questionList order, then walks it once, passing each clip the video time
     * left after the previous clip's end and the total duration of this clip and all later clips.
     * Example: a 10000 ms video with clips requested at 1000 (3000 ms long) and 5000 (4000 ms
     * long). The first call gets 10000 and 7000 and places clip 0 at 1000, ending at 4000; the
     * second gets 6000 and 4000 and places clip 1 at 5000, ending at 9000.
     */
    private fun readyData() {

        //计算音频的实际插入时间，以便后续混音使用
        var videoLeftDuringTime = videoDurationInMillis
        var totalAudioDuringTime = 0L

        questionList.forEachIndexed { index, it ->
            val delayTime = delayTimeMap[it.questionId]
            val duringTime = recordAudioDuringMap[it.questionId] ?: 0L
            val model = InsertModel(delayTime ?: 0L, duringTime = duringTime, questionId = it.questionId)
            XLog.d(TAG, "insert model : $model")
            insertMap.add(model)
            totalAudioDuringTime += model.duringTime
        }

        insertMap.forEachIndexed { index, insertModel ->
            val realInsertTime = culInsertTime(
                index, insertMap, videoDurationInMillis, videoLeftDuringTime, totalAudioDuringTime
            )
            videoLeftDuringTime =
                videoDurationInMillis - (insertMap[index].duringTime + realInsertTime)
            // After this subtraction the total covers only the clips still to be placed, which the
            // next culInsertTime call relies on.
            totalAudioDuringTime -= insertMap[index].duringTime
            insertMap[index].realInsertTime = realInsertTime
            insertMap[index].realInsertEndTime = realInsertTime + insertMap[index].duringTime
            XLog.d(
                TAG,
                "第${index}句的插入时间为：${insertMap[index].realInsertTime} 音频结束时间为：${insertMap[index].realInsertEndTime}"
            )
        }
    }

    /**
     * Runs on the caller's thread and needs readyData to have run, because it reads insertMap by
     * questionList index. Each existing, non-empty clip is delayed by its realInsertTime into a
     * file of its own, so every delayed file already sits at its place on the video timeline;
     * missing or empty clips are left out.
     */
    internal fun mixAudio() {
        val audios = mutableListOf<String>()
        val folder = File(SpeechConstants.getRecordFilePath())
        if (!folder.exists()) {
            folder.mkdirs()
        }
        questionList.forEachIndexed { index, it ->
            //录题
            if (it.qTypeId == 109) {
                val realPath = SpeechConstants.getRecordFilePath() + File.separator + "clip" + File.separator +
                        SpeechConstants.getRecordFileNameByQuestionV3(
                            it.questionOrder, it.qTypeId, it.questionId
                        )
                val file1 = File(realPath)
                if (file1.exists() && file1.length() != 0L) {
                    val realInsertTime = insertMap[index].realInsertTime
                    MediaUtils.delayAudio(realPath,realInsertTime,SpeechConstants.getRecordDelayAudioPathByQuestionV3(it.questionId),null)
                    audios.add(SpeechConstants.getRecordDelayAudioPathByQuestionV3(it.questionId))
                }
            }
        }
        val targetPath = SpeechConstants.getRecordAudioFolder()
        val targetFolder = File(targetPath)
        if(!targetFolder.exists()){
            targetFolder.mkdirs()
        }
        if (audios.isEmpty()) {
            XLog.d(TAG, "audios is empty")
            return
        }
        // Folds the delayed files from the end. With files a, b, c, index 2 mixes c and b into
        // 2_temp.wav, index 1 mixes that with a into 1_temp.wav, and audios[0] ends up as the full
        // mix. With one file no mixing happens, and that delayed clip is the result.
        for (index in audios.size - 1 downTo 1) {
            if (audios[index].isNotEmpty() && audios[index - 1].isNotEmpty()) {
                val audioList = mutableListOf<String>()
                audioList.add(audios[index])
                audioList.add(audios[index - 1])
                val tempFile = File(targetFolder.absolutePath + File.separator + index + "_temp.wav")
                MediaUtils.mixAudio(audioList, tempFile.absolutePath,null)
                audios[index - 1] = tempFile.absolutePath
            }
        }
        // Only an existing final file is stored, so a failed mix leaves any earlier value in
        // place.
        val firstFile = File(audios[0])
        if(firstFile.exists()){
            finllyOutputAudioFile = firstFile
        }
    }

    /**
     * 根据音频和视频的时长差，智能计算插入的时间点
     * @param index：需要计算的第index个音频
     * @param insertMap：系统全部需要插入的音频列表
     * @param videoTotalDuringTime： 视频总时长，单位毫秒
     * @param videoLeftDuringTime： 视频剩余时长，单位毫秒     视频总时长 - 前一个音频的结束时间。
     * @param totalAudioTime ： 音频剩余时长，单位毫秒
     * 代表当前开始插入index的音频，计算index的插入时间点
     */
    private fun culInsertTime(
        index: Int,
        insertMap: MutableList<InsertModel>,
        videoTotalDuringTime: Long,
        videoLeftDuringTime: Long,
        totalAudioTime: Long,
    ): Long {
        // Chooses one of three placements. If the remaining audio fills or exceeds the remaining
        // video, clips are packed back to back, starting from 0 or from the previous clip's end.
        XLog.d(TAG, "TOTAL VIDEO : $videoLeftDuringTime  AUDIO : $totalAudioTime")
        if (totalAudioTime >= videoLeftDuringTime){
            //当前音频总时长大于视频时长，所以从最开始合并
            XLog.d(TAG, "当前音频总时长大于视频时长，所以从最开始合并 $index ${if(index == 0) 0 else insertMap[index - 1].realInsertEndTime}")
            return if(index == 0){
                XLog.d(TAG, "当前为首个音频，从0开始")
                0
            }else{
                XLog.d(TAG, "当前为非首个音频，从前一个结束时间开始 $index ${insertMap[index-1].realInsertEndTime}")
                insertMap[index-1].realInsertEndTime
            }
        }else if(index > 0 && insertMap[index - 1].realInsertEndTime > insertMap[index].insertTime){
            //如果前一个音频合成完成时间大于下一个的字幕时间，则直接拼在前一个音频之后
            XLog.d(TAG, "如果前一个音频合成完成时间大于下一个的字幕时间，则直接拼在前一个音频之后 $index ${insertMap[index-1].realInsertEndTime} ${insertMap[index].insertTime}")
            // The previous clip still runs past this clip's requested time, so this clip starts
            // right at the previous end instead of overlapping it.
            return insertMap[index - 1].realInsertEndTime
        } else{
            // Keeps the requested time if the video after this clip leaves room for all later
            // clips; otherwise it pulls the start earlier so the rest still fit. Example: a 10000
            // ms video, previous end 4000, videoLeft 6000, totalAudio 4000, and a 4000 ms clip
            // requested at 7000. Here 10000 - 11000 = -1000 is below 0, so the start becomes 6000
            // - 4000 + 4000 = 6000 and the clip ends at 10000.
            if(videoTotalDuringTime - (insertMap[index].insertTime + insertMap[index].duringTime) >= totalAudioTime - insertMap[index].duringTime){
                //当前音频结束到视频尾部的时间  大于等于    后续剩余音频总时长
                XLog.d(TAG, "当前插入的音频时间点满足在字幕时间插入 $index ${insertMap[index].insertTime} totalAudioTime${totalAudioTime}")
                return insertMap[index].insertTime
            }else{
                //后续剩余音频总时长 超过了 字幕当前到尾部的时间，需要往前拖
                XLog.d(TAG, "当前插入的音频需要在字幕时间之前插入，因为后续音频总时长超过了字幕时间到结束的时间 $index ${insertMap[index].insertTime} totalAudioTime${totalAudioTime}")

                //当前剩余视频时长 -  剩余的音频时长 + 前一个音频的结束时间
                return videoLeftDuringTime - totalAudioTime + (if(index == 0) 0 else insertMap[index - 1].realInsertEndTime)
            }
        }
    }


    /**
     * 处理音频的动态均衡，结果通过dynamicCallback回调
     */
    internal fun dynamicBalanceVoice() {
        // Needs finllyOutputAudioFile to be set, which both callers check first. The result
        // arrives through dynamicCallback, which starts the upload. The path, the "balance" label,
        // -17.0 and the ".wav" extension go to FFMpegUtil unchanged.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "dynamicBalanceVoice error ${throwable.message}")
        }) {
            XLog.d(TAG, "READY TO DYNAMICBALANCE VOICE")
            FFMpegUtil.dynamicBalanceVoice(
                finllyOutputAudioFile!!.absolutePath,
                "balance",
                -17.0, ".wav",
                dynamicCallback
            )
        }
    }

    /**
     * 音频动态均衡回调
     */
    private var dynamicCallback: FFMpegUtil.SynthesisCallback = object : FFMpegUtil.SynthesisCallback {
        // Both outcomes lead to an upload: a non-empty output is uploaded, while an empty one or
        // onFailed falls back to the unleveled mix. finnlyZipAudioFile records the output path.
        override fun onSuccess(output: String) {
            XLog.d(TAG, "onSuccess $output")
            finnlyZipAudioFile = output ?: ""
            if (output.isNullOrEmpty()) {
                uploadToOss(finllyOutputAudioFile!!)
            } else {
                uploadToOss(File(output))
            }
        }

        override fun onFailed() {
            XLog.d(TAG, "onFailed")
            uploadToOss(finllyOutputAudioFile!!)
        }
    }

    /**
     * Posts RecordResultToResultEVENT, then opens PhaseActivity at the next session
     * (session_position + 1) with show_result set and the course extras forwarded; a missing phase
     * name or type id defaults to " " and "0". It is reached when there is no video, after a
     * successful upload, or when the user cancels the failure dialog.
     */
    internal fun goToResult() {
        XLog.d(TAG, "goToResult")
        EventBus.getDefault().post(RecordResultToResultEVENT())
        val position = intent.getIntExtra("session_position", 0) + 1
        val courseBaseInfo = intent.getParcelableExtra<CourseBaseInfo>("course_base_info")
        ARouter.getInstance().build("/course/PhaseActivity").withInt("session_position", position)
            .withString("course_title", courseTitle)
            .withParcelable("course_base_info", courseBaseInfo)
            .withParcelable("course_info", mCourseInfoDto)
            .withInt("course_id", intent.getIntExtra("course_id", 0))
            .withBoolean("show_result", true)
            .withString("show_result_for_phase_name", intent.getStringExtra("phase_name") ?: " ")
            .withString("show_result_for_phase_type_id", intent.getStringExtra("phase_type_id") ?: "0")
            .withBoolean("finish_after_show_result", intent.getBooleanExtra("finish_after_show_result", false)).navigation()
        finish()
    }

    /**
     * Polls every 32 ms from a Timer thread and does all its work on the main thread. Each tick
     * looks only at the next clip: once the video position passes that clip's realInsertTime, the
     * clip becomes current, its row is highlighted and its recording is loaded and played, so at
     * most one clip advances per tick. Any earlier timer is cancelled first, so only one runs.
     */
    fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val index = currQuestionNum + 1
                    if (questionList.size <= index) {
                        return@runOnUiThread
                    }
                    insertMap.forEach {
                        if (it.questionId == questionList[index].questionId) {
                            val startTime = it.realInsertTime
                            if (index in 0 until questionList.size && questionList[index].qTypeId == 109) {
                                if (mVideoExoPlayer.currentPosition > startTime) {
                                    XLog.d(TAG, "playAudio: $index")
                                    currQuestionNum = index
                                    mPoetryAdapter.notifyItemState(currQuestionNum)
                                    mAudioExoPlayer.playWhenReady = true
                                    // getRecordFile reads currQuestionNum, so this call must come
                                    // after the assignment above.
                                    getRecordFile()?.let { file ->
                                        mAudioExoPlayer.setMediaItem(MediaItem.fromUri(file.absolutePath))
                                        mAudioExoPlayer.prepare()
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }, 0, 32)
    }

    /**
     * Builds the clip path from fileFolderName with the same clip subfolder and file-name scheme
     * as mixAudio, and returns null when the file does not exist.
     */
    private fun getRecordFile(): File? {
        if (currQuestionNum < questionList.size) {
            val question = questionList[currQuestionNum]
            val audioPath = fileFolderName + File.separator + "clip" + File.separator +
                    SpeechConstants.getRecordFileNameByQuestionV3(
                        question.questionOrder, question.qTypeId, question.questionId
                    )
            val file = File(audioPath)
            XLog.d(TAG, "getAudioPathList file.isFile: $audioPath  ${file.isFile}")
            if (file.exists()) return file
        }
        return null
    }

    /**
     * Acts only after an onStop, because on first start initData has already begun playback. The
     * timer restarts here only if the video is ready; otherwise the READY callback starts it.
     */
    override fun onResume() {
        super.onResume()

        if (onPageStop) {
            onPageStop = false
            mVideoExoPlayer.playWhenReady = true
            mAudioExoPlayer.playWhenReady = true
            if (mVideoExoPlayer.playbackState == Player.STATE_READY) {
                startTimer()
            }
        }

    }

    /**
     * Cancels the timer before pausing so that no clip starts while stopped; the flag makes the
     * video listener skip the state changes caused by the pause.
     */
    override fun onStop() {
        super.onStop()
        onPageStop = true
        timer?.cancel()
        mVideoExoPlayer.playWhenReady = false
        mAudioExoPlayer.playWhenReady = false
    }

    internal var opusId = 0

    /**
     * 访问网络获取作品id，并上传oss
     */
    private fun uploadToOss(file: File) {
        // Requests an opus id for this user, course, session and course table, then uploads the
        // file under a key built from the user id and that opus id. A missing id throws, and the
        // handler shows the failure dialog.
        XLog.d(TAG, "uploadToOss : ${file.path}  ${file.length()}  ${file.exists()} ")
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "uploadToOss error ${throwable.message}")
            runOnUiThread {
                showHideScoringLoading(false)
                showUploadFailedDialog()
            }
        }) {
            val resp = CourseDataRepo.instance.getOpusId(
                UserConstants.userInfo.uid,
                0,
                courseModel.courseId,
                session.sessionId,
                1,
                mCourseInfoDto.courseTableId
            )
            XLog.d(TAG, "uploadToOss opusid: ${resp.data}")
            // With no data in the response, the handler above reports the upload as failed.
            opusId = resp.data?.opusId ?: throw IllegalStateException("getOpusId returned no opusId")
            val opusAudio =
                "ops_audio/${UserConstants.userInfo.userId}/${opusId}/audio.wav"
            // opusId is kept in the field because startMediaServiceTaskForMixVideoAndVideo builds
            // its output path and bundle from it.
            OssManager.instance
                .uploadToOss(
                    opusAudio,
                    file.absolutePath,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            XLog.d(TAG, "uploadToOss onSuccess $opusAudio")
                            // The service task is queued before the screen leaves, and the view
                            // work is posted to the main thread whatever thread the upload
                            // callback runs on.
                            startMediaServiceTaskForMixVideoAndVideo(videoPath, file.absolutePath)
                            runOnUiThread {
                                showHideScoringLoading(false)
                                goToResult()
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            XLog.d(TAG, "uploadToOss onFailure $opusAudio")
                            runOnUiThread {
                                showHideScoringLoading(false)
                                showUploadFailedDialog()
                            }
                        }
                    }
                )
        }
    }

    /**
     * 在开启异步线程，混合视频和语音
     */
    internal fun startMediaServiceTaskForMixVideoAndVideo(videoPath: String, audioPath: String) {
        XLog.d(TAG, "startMediaServiceTaskForMixVideoAndVideo $videoPath $audioPath")
        // outputPath depends on opusId, so this must run after uploadToOss has set it. The bundle
        // gives the service the video path, the uploaded audio path, the auto-upload flag and the
        // ids it needs, and the work is queued with JobIntentService under job id 1.
        val outputPath = MediaTaskService.getUploadVideoFilePath(opusId) + "video.mp4"

        val intent = Intent(this, MediaTaskService::class.java).apply {
            action = "com.baijiahulian.madou.upload"
            val bundle = Bundle().apply {
                putString("task", "mix_audio_and_video")
                putInt("session_id" , sessionId)
                putBoolean("task_auto_upload", true)
                putString("video_path", videoPath)
                putString("audio_path", audioPath)
                putLong("cut_timestamp", 0L)
                putString("output_path", outputPath)
                putString("course_id" , courseModel.courseId.toString())
                putInt("type" , 1)
                putInt("opus_id", opusId)
            }
            putExtra("bundle", bundle)
        }
        JobIntentService.enqueueWork(this, MediaTaskService::class.java, 1, intent)
    }

    /**
     * 显示或隐藏加载动画
     */
    internal fun showHideScoringLoading(isShow: Boolean, @StringRes tipResId: Int = R.string.works_scoring) {
        if (isShow) {
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.loading.visibility = View.GONE
        }
    }

    private fun showHideScoringLoadingForCreateWork(
        isShow: Boolean,
        @StringRes tipResId: Int = R.string.works_scoring
    ) {
    }


    /**
     * 上传失败，请重试
     */
    internal fun showUploadFailedDialog() {
        // Enables the complete button again so the user can retry. Retry reruns leveling and
        // upload on the existing mix without mixing again, and a missing or empty mix shows this
        // dialog again. Cancel goes to the result screen without uploading, and the dialog cannot
        // be dismissed any other way.
        XLog.d(TAG, "showUploadFailedDialog")
        binding.recordCompleteIv.isEnabled = true
        CommonDialog.Builder(this)
            .setTitle(string(com.ixtavan.common_library.R.string.works_upload_failed) ?: "")
            .setMessage(string(com.ixtavan.common_library.R.string.works_upload_tips) ?: "")
            .setCancelable(false)
            .setPositiveButton("重新上传", object : Listener {
                override fun onClick() {
                    lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                        XLog.e(TAG, "retry upload error ${throwable.message}")
                    }) {
                        withContext(Dispatchers.Main) {
                            showHideScoringLoading(true, R.string.works_uploading)
                        }
                        val file = finllyOutputAudioFile
                        if (file != null && file.exists() && file.length() != 0L) {
                            dynamicBalanceVoice()
                        } else {
                            withContext(Dispatchers.Main) {
                                showHideScoringLoading(false)
                                showUploadFailedDialog()
                            }
                        }
                    }
                }
            }).setNegativeButton("取消", object : Listener {
                override fun onClick() {
                    goToResult()
                }
            }).create().show()
    }

    override fun onDestroy() {
        // Releases both players created in initPlayer; onStop has already cancelled the timer, so
        // no tick reaches the released players.
        mVideoExoPlayer.release()
        mAudioExoPlayer.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        //返回键逻辑，此页面禁用
    }

}
