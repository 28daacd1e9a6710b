/*
 * Runs a picture follow-along exercise: a cover image with its audio comes first, then a pager
 * turns through one picture per question while a bottom state bar handles each picture. onAdd adds
 * the bar and, in a coroutine, fills parallel lists of questions, their parsed regulations and
 * image paths, and wires the pager's turn listeners. showQuestion checks the microphone
 * permission, shows the cover and plays its audio. When that audio ends or fails, the position
 * moves from -1 to 0 and the pager appears. Each result the bar hands back is reported on the next
 * forward turn, or goes into the reward call once the position reaches the list size.
 */
package com.ixtavan.syrabex.course.question.view.picture

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.turning.fold.HorizontalITurningPageFoldView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.databinding.QLocalPictureReadQuestionLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.EmptyRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.picture.adapter.QPictureReadViewPagerAdapter
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureBaseBottomStateBarView
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureFollowBottomStateBarView
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureReadViewPager
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One currentPicturePosition is shared by the cover audio, the bar's next callback, the pager
 * turns and the last-page listener. -1 means the cover is showing, 0 to size-1 index pictureList
 * and pictureRegulationList together, and size means finished.
 */
class QLocalPictureFollowQuestionView : BaseQuestionView {

    /**
     * Only getLayoutViewGroup assigns this, so the lazy views below must not be read before the
     * layout is built.
     */
    private lateinit var binding: QLocalPictureReadQuestionLayoutBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private val viewPager by lazy { binding.pictureViewPager }
    private val coverImage by lazy { binding.pictureCoverImage }
    /**
     * The bar starts hidden; nextPicture makes it visible when the position first reaches 0.
     */
    private val bottomBar by lazy {
        QPictureFollowBottomStateBarView(context).apply {
            visibility = View.GONE
        }
    }
    private val pictureAdapter = QPictureReadViewPagerAdapter(context)

    /**
     * Holds the latest result set through updatePendingResult. reportPending and over both clear
     * it after use, so each result is sent at most once.
     */
    private var pendingReport: Triple<Question, VoiceBackResultBean?, Int>? = null
    private var currentPicturePosition = -1
    /**
     * initData replaces this by casting regulation. A different regulation type throws inside that
     * coroutine, and the exception handler only logs it.
     */
    private var rule: EmptyRegulation = EmptyRegulation()
    private val pictureList = mutableListOf<Question>()
    /**
     * Filled in the same order as pictureList, so one index addresses both lists.
     */
    private val pictureRegulationList = mutableListOf<BaseRegulation.RPictureRead>()
    private var pictureCoverImage = ""
    private var pictureCoverAudio = ""

    override fun getLayoutViewGroup(): ViewGroup {
        binding = QLocalPictureReadQuestionLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd $qPosition $sPosition")
        initView()
        initData()
        // qPosition 及之前的题目均为 525 类型时 needCloudStart 为 true
        var needCloudStart = true
        if (qPosition >= 0) {
            for (i in 0..qPosition) {
                if ((sessionV3.questionList[i] as Question).qTypeId != 525) {
                    needCloudStart = false
                }
            }
        }
        XLog.d(TAG, "onAdd needCloudStart:$needCloudStart")
        // && binds before ||. For example, qPosition 2 with a non-525 question earlier, or any
        // sPosition above 0, sends 10010 now. qPosition 0 with sPosition 0 waits for
        // cloudExitAnimEnd to send it.
        if (qPosition > 0 && !needCloudStart || sPosition > 0) {
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    private fun initView() {
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_120)
        ).apply {
            // Pins the bar, dp_120 high and full width, to the bottom of the root layout.
            bottomToBottom = R.id.sessionPictureRootView
        }
        binding.sessionPictureRootView.addView(bottomBar, params)
    }

    private fun initData() {
        // Runs on Main, and failures are only logged, so an exception here can leave the lists
        // empty or partly filled.
        lifecycleScope?.launch(
            Dispatchers.Main +
                    CoroutineExceptionHandler { _, throwable ->
                        XLog.d(TAG, "destroyUserAudio error : ${throwable.stackTraceToString()}")
                    }
        ) {
            rule = regulation as EmptyRegulation
            pictureList.clear()
            pictureList.addAll(sessionV3.questionList)
            // Destroys any earlier user audio for every question through the bar, off the main
            // thread. pictureList must be filled first because this step iterates it.
            withContext(Dispatchers.IO) {
                clearAudioRecord()
            }
            pictureCoverImage = ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverImageUrl)
            pictureCoverAudio = ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverAudioUrl)
            val images = mutableListOf<String>()
            // Each question is parsed into an RPictureRead, and its qHbImage path becomes that
            // page's image.
            pictureList.forEach {
                val regulation =
                    QRegulationManager.parse(it, BaseRegulation.RPictureRead()) as BaseRegulation.RPictureRead
                pictureRegulationList.add(regulation)
                images.add(ResourceManager.getResourceFileAbsolutePath(regulation.qHbImage))
            }
            pictureAdapter.listener = object : QPictureReadViewPagerAdapter.PictureReadTurnListener {
                override fun pageNext(index: Int) {
                    XLog.d(TAG, "pageNext pageNext index:$index cur:$currentPicturePosition")
                    reportPending()
                    // An index equal to the size means the user turned past the last picture.
                    // max() then makes the position at least size, so over() returns true, fires
                    // the reward and nothing is rebound.
                    if (index == pictureList.size) {
                        currentPicturePosition = max(index, currentPicturePosition)
                        if (!over()) {
                            realChangeToPage(currentPicturePosition)
                        }
                    } else {
                        // max() stops a forward turn from moving the position back. For example,
                        // index 2 with the current position at 3 rebinds picture 3.
                        realChangeToPage(max(index, currentPicturePosition))
                    }
                }

                override fun pagePrevious(index: Int) {
                    XLog.d(TAG, "pagePrevious new:$index cur:$currentPicturePosition")
                    // min() stops a backward turn from moving the position forward. For example,
                    // index 4 with the current position at 2 binds 2. On the last picture, over()
                    // is checked first, so a finished exercise does not rebind.
                    if (index == pictureList.size - 1) {
                        if (!over()) {
                            realChangeToPage(min(index, currentPicturePosition))
                        }
                    } else {
                        realChangeToPage(min(index, currentPicturePosition))
                    }
                }
            }
            viewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
            viewPager.setAdapter(pictureAdapter)
            // Reaching the last page forces the position to size so that over() fires the reward.
            viewPager.pageLastListener = object : QPictureReadViewPager.OnPageLastListener {
                override fun onLast() {
                    XLog.d(TAG, "onLast")
                    currentPicturePosition = pictureList.size
                    over()
                }
            }
            viewPager.onResume()
            pictureAdapter.setPictureList(images)
            // Both turn directions stay disabled until the bar enables them through canTurnPage.
            pictureAdapter.setTrunEnable(false, false)
        }
    }

    /**
     * Used for pager turns; it sets the position directly and binds that picture to the bar.
     */
    private fun realChangeToPage(index: Int) {
        XLog.d(TAG, "realChangeToPage $index currentPicturePosition:$currentPicturePosition")
        currentPicturePosition = index
        bindPictureData()
    }

    private val pictureNexListener = object : QPictureBaseBottomStateBarView.PictureReadNextListener {
        override fun onNext(voiceResult: VoiceBackResultBean?, star: Int) {
            XLog.d(
                TAG,
                "pictureNexListener onNext $currentPicturePosition p:${pictureList.size}"
            )
            // over() is checked before the position moves. With 3 pictures, position 2 passes,
            // becomes 3, and nextPicture's own over() call then fires the reward.
            if (!over()) {
                currentPicturePosition += 1
                nextPicture()
            }
        }

        override fun updatePendingResult(question: Question, voiceResult: VoiceBackResultBean?, star: Int) {
            // Replaces any earlier pending result, so only the latest per picture is kept.
            pendingReport = Triple(question, voiceResult, star)
        }

        override fun canTurnPage(next: Boolean, previous: Boolean) {
            XLog.d(TAG, "canTurnPage $next $previous")
            pictureAdapter.setTrunEnable(next, previous)
        }

    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        XLog.d(TAG, "cloudExitAnimEnd")
        // Sends the same message that onAdd sends when no cloud start is needed.
        questionHandler?.sendEmptyMessage(10010)
    }


    override fun requestPermissionFinished(state: Int) {
        super.requestPermissionFinished(state)
        XLog.d(TAG, "requestPermissionFinished : $state")
        // State 0 retries showQuestion after the permission request; any other state does nothing
        // further.
        if (state == 0) {
            showQuestion()
        }
    }

    override fun showQuestion() {
        // 判断是否支持 先判断有没有麦克风权限
        if (DeviceUtils.needRequestPermission()) {
            if (qPermissionListener?.requestPermissionForQuestion(
                    questionV3.qTypeId,
                    questionV3.questionId,
                    Manifest.permission.RECORD_AUDIO
                ) == false
            ) {
                XLog.d(TAG, "XIAOMI Channel don't have permission")
                videoListener?.stopPlay()
                return
            }
        }
        super.showQuestion()
        XLog.d(TAG, "showQuestion")
        // Rounds all four corners of the cover image by dp_16.
        val multiCorner = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_16).toFloat())
        multiCorner.setNeedCorner(
            true,
            true,
            true,
            true
        )
        val options: RequestOptions =
            RequestOptions().transform(multiCorner)
        Glide.with(context)
            .asBitmap()
            .load(pictureCoverImage)
            .apply(options)
            .into(coverImage)
        playCoverAudio()
    }


    private fun playCoverAudio() {
        // Both the completion and error listeners advance the position from -1 to 0, so a failed
        // cover audio still starts the pictures. Returning true from the error listener marks the
        // error as handled, so MediaPlayer does not also call completion.
        MediaUtil.playMp3(pictureCoverAudio, 0)
        // The listeners attach to whatever player MediaUtil holds after playMp3. If that player is
        // null, nothing advances the position.
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            currentPicturePosition += 1
            nextPicture()
            XLog.d(TAG, "playCoverAudio finished $currentPicturePosition")
        }
        MediaUtil.mediaPlayer?.setOnErrorListener { _: MediaPlayer, _: Int, _: Int ->
            currentPicturePosition += 1
            nextPicture()
            XLog.d(TAG, "playCoverAudio error $currentPicturePosition")
            true
        }
    }

    override fun onActivityRestart() {
        super.onActivityRestart()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // After a restart, onActivityPause has already released the player. With the microphone
        // permission granted, the cover audio replays if still on the cover; otherwise the current
        // picture is rebound to the bar.
        if (hasRestart) {
            if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                if (currentPicturePosition == -1) {
                    playCoverAudio()
                } else {
                    resetCurrentPicture()
                }
                viewPager.onResume()
            }
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Releasing the shared player also drops the cover audio listeners, which is why
        // onActivityResume starts playback again.
        MediaUtil.releasePlayer()
        viewPager.onPause()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        releaseQuestion()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        lifecycleScope?.launch(
            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "release question error ${throwable.stackTraceToString()}")
            }
        ) {
            // Resets the bar on Main; exceptions are only logged.
            bottomBar.reset()
        }
    }

    private suspend fun clearAudioRecord() {
        pictureList.forEach {
            bottomBar.destroyUserAudio(it)
        }
    }

    private fun resetCurrentPicture() {
        XLog.d(TAG, "resetCurrentPicture")
        bindPictureData()
    }

    private fun nextPicture() {
        XLog.d(TAG, "nextPicture currentPicturePosition:$currentPicturePosition")
        // Position 0 swaps the cover for the pager and bar and binds the first picture. Any later
        // position starts a forward turn animation instead of binding directly, unless the
        // exercise is over or an animation is already running.
        if (currentPicturePosition == 0) {
            viewPager.visibility = View.VISIBLE
            bottomBar.visibility = View.VISIBLE
            coverImage.visibility = View.GONE

            bindPictureData()
            viewPager.refreshView()
        } else {
            if (!over()) {
                if (viewPager.animationViewIsRunning() == false) {
                    viewPager.startTurningPageAnime(-1f, false)
                }
            }
        }
    }

    private fun bindPictureData() {
        // The coroutine reads currentPicturePosition when it runs, not when it is launched. The
        // position must then lie in 0..size-1, or both list lookups throw.
        lifecycleScope?.launch {
            XLog.d(TAG, "bindPictureData currentPicturePosition $currentPicturePosition")
            bottomBar.bindQuestion(
                pictureList[currentPicturePosition],
                pictureRegulationList[currentPicturePosition],
                qListener?.getCourseId() ?: 0,
                pictureNexListener,
                lifecycleScope,
                qListener
            )
        }
    }

    // 上报上次学习结果
    private fun reportPending() {
        // Sends the pending star unchanged. Without a voice result, it sends an empty audio path
        // and request id, with overall defaulting to 100.
        XLog.d(TAG, "reportPending")
        pendingReport?.let {
            val question = it.first
            var audioNetPath = ""
            var requestId = ""
            val star = it.third
            var overall = 100
            if (it.second != null) {
                audioNetPath = it.second!!.audioNetPath ?: ""
                requestId = it.second!!.requestId ?: ""
                overall = it.second!!.overall
            }
            XLog.d(
                TAG,
                "report pending result: qid - ${question.questionId} url: ${it.second?.audioNetPath} star: $star"
            )
            qListener?.questionReport(
                sessionV3.sessionId,
                UserConstants.userInfo.uid,
                question.questionId,
                question.qTypeId,
                star,
                "",
                audioNetPath,
                requestId,
                overall,
                -1L,
                arrayListOf(), QuestionStatModel(-1, -1, "", "", "")
            )
            pendingReport = null
        }
    }

    // 播放完成
    private fun over(): Boolean {
        // Every call made while the position is at or past the end invokes showMagicStoneLottie.
        // Only the first such call can carry the pending result, because that result is cleared
        // once used.
        if (currentPicturePosition >= pictureList.size) {
            var audioNetPath = ""
            var requestId = ""
            var star = 0
            var overall = 100
            pendingReport?.let {
                if (it.second != null) {
                    audioNetPath = it.second!!.audioNetPath ?: ""
                    requestId = it.second!!.requestId ?: ""
                    overall = it.second!!.overall
                }
                // Here the reward gets 3 minus the pending star; a pending star of 1 gives 2. With
                // no pending result, the star stays 0.
                star = 3 - it.third
                pendingReport = null
            }

            XLog.d(
                TAG,
                "finished all picture current : $currentPicturePosition, size : ${pictureList.size}"
            )
            // 发生奖励
            qListener?.showMagicStoneLottie(
                star,
                "",
                audioNetPath,
                requestId,
                overall,
                0L,
                true,
                true,
                arrayListOf(), QuestionStatModel(-1, -1, "", "", "")
            )
            return true
        }
        return false
    }

    override fun getType() = -0x20d

    companion object {
        const val TAG = "QLocalPictureFollowQuestionView"
    }
}
