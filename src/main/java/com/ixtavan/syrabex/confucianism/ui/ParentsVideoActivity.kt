/*
 * Plays a parents' course video in an Aliyun VOD player view. It resumes from a recorded position,
 * switches to a default definition and offers a lower definition when loading stalls. onCreate
 * hands the intent's course to the view model, and each videoRes it emits (while not playing) runs
 * initPlayer and sets the source. Player callbacks drive the rest: prepared seeks, the first seek
 * completion and the started state together trigger the automatic definition switch, and
 * completion reports and opens the exit dialog. The startChangeDefaultDefinition and
 * isUserChangeDefinition flags separate automatic switches from user ones. Leaving records the
 * position through the view model.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.BottomTrackInfoView
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoUtils
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.TextSpanUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.ActivityParentsVideoLayoutBinding
import com.ixtavan.syrabex.course.vm.ParentsVideoViewModel
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.android.material.bottomsheet.BottomSheetDialog

class ParentsVideoActivity : BaseActivity() {

    /**
     * Assigned from the binding in onCreate before any other use; refreshTitleBar, the listeners
     * and the lifecycle methods all rely on it.
     */
    private lateinit var playerView: AliyunVodPlayerView
    /**
     * Wall-clock millis when watching began, set in initData and again on "watch again".
     * Completion reports elapsed seconds, e.g. 125000 ms elapsed gives 125, then resets this to 0.
     */
    private var learnStartTime = 0L
    /**
     * Course from the intent, or an empty CourseInfoDto when the extra is missing; its name and
     * type name form the "course" report parameter.
     */
    private lateinit var mCourseInfoDto: CourseInfoDto

    private lateinit var binding: ActivityParentsVideoLayoutBinding
    private lateinit var viewModel: ParentsVideoViewModel

    /**
     * Set when the started state arrives before the first seek has completed, so the
     * default-definition switch runs from the seek-complete listener instead.
     */
    private var changeDefinitionAfterFirstSeek = false
    /**
     * Becomes true on the first seek completion after resetFlags; later seeks do not affect the
     * definition logic.
     */
    private var firstSeekComplete = false
    /**
     * Built on the first definition click from that click's track list and reused for later
     * clicks.
     */
    private var switchDefinitionDialog: BottomSheetDialog? = null
    private var exitDialog: AlertDialog? = null
    /**
     * Main-looper handler for delayed toast hides and the 5 s lag check; onDestroy clears all of
     * its pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Per-user MMKV key, built from the uid at construction. Its value is the videoHeight, as a
     * string, of the definition the user last picked.
     */
    private val userChosenDefinitionKey =
        "parent_video_user_chosen_${UserConstants.userInfo.uid}"
    /**
     * True for switches started from the definition dialog or the lag toast, false for the
     * automatic default switch; onChangedSuccess reads it to decide whether to persist the choice.
     */
    private var isUserChangeDefinition = false

    /**
     * Status codes passed to showClaritySwitchPrompt; any other value hides both toasts.
     */
    companion object {
        private const val CHANGE_DOING = 0
        private const val CHANGE_SUCCESS = 1
        private const val CHANGE_FAIL = 2
    }

    /**
     * Order matters: binding before playerView, and viewModel before initData because initData
     * calls viewModel.init. When init fails, the activity finishes before any listener or observer
     * is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTextColor(window, false)

        binding = ActivityParentsVideoLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playerView = binding.videoPlayerView
        refreshTitleBar(playerView)

        // The lock-mode callback only logs the mode.
        playerView.setLockPortraitMode { mode ->
            XLog.d(TAG, "onLockScreenMode $mode")
        }

        viewModel = ViewModelProvider(this)[ParentsVideoViewModel::class.java]

        if (!initData()) {
            finish()
            return
        }

        initClickListener()
        initObserver()
        viewModel.reportAttendance(1)
    }

    /**
     * Deferred until the activity is resumed; it then moves the custom back button below the
     * status bar and hides the player's built-in title bar.
     */
    private fun refreshTitleBar(player: AliyunVodPlayerView) {
        lifecycleScope.launchWhenResumed {
            val statusBarHeight = getStatusBarHeight(this@ParentsVideoActivity)
            (binding.back.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = statusBarHeight
                // Assigning layoutParams back is what makes the changed topMargin take effect.
                binding.back.layoutParams = this
            }
            player.setTitleBarCanShow(false)//不使用播放器的TitleBar，使用自定义的
        }
    }

    private fun initData(): Boolean {
        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        // A false return from the view model makes onCreate finish the activity; the learn timer
        // starts only on success.
        if (!viewModel.init(mCourseInfoDto)) {
            return false
        }
        viewModel.prepareVideo()
        learnStartTime = System.currentTimeMillis()
        return true
    }

    private fun initClickListener() {
        binding.back.setOnClickListenerWithEffect {
            onBackPressed()
        }

        // Only the definition click is handled; bitrate, audio and subtitle clicks do nothing.
        playerView.setOnTrackInfoClickListener(object : ControlView.OnTrackInfoClickListener {
            override fun onDefinitionClick(trackInfoList: MutableList<TrackInfo>) {
                showDefinitionSwitchDialog(trackInfoList)
            }

            override fun onBitrateClick(trackInfoList: MutableList<TrackInfo>?) {

            }

            override fun onAudioClick(trackInfoList: MutableList<TrackInfo>?) {

            }

            override fun onSubtitleClick(trackInfoList: MutableList<TrackInfo>?) {

            }
        })
    }

    private fun showDefinitionSwitchDialog(trackInfoList: MutableList<TrackInfo>) {
        switchDefinitionDialog = switchDefinitionDialog ?: getDefinitionDialog(trackInfoList)
        switchDefinitionDialog?.show()
    }

    private fun getDefinitionDialog(trackInfoList: MutableList<TrackInfo>): BottomSheetDialog {
        val skin = R.style.BottomSheetDialog
        val dialog = BottomSheetDialog(this, skin)
        val bottomTrackInfoView = BottomTrackInfoView(this)
        // Sorts the caller's list in place, highest first, e.g. 1080, 720, 480.
        if (trackInfoList.size > 1) {
            trackInfoList.sortByDescending { it.videoHeight }
        }
        bottomTrackInfoView.setTrackInfoLists(trackInfoList)

        bottomTrackInfoView.setCurrentTrackInfo(
            playerView.currentTrack(
                TrackInfo.Type.TYPE_VOD
            )
        )
        // On a pick: dismiss, show the "switching" toast, then select the track marked as a user
        // change so its height gets saved.
        bottomTrackInfoView.setOnDefinitionChangedListener {
            switchDefinitionDialog?.dismiss()
            showClaritySwitchPrompt(CHANGE_DOING, it) // 切换清晰度需要一点耗时
            changePlayerClarity(true, it)
        }
        dialog.setContentView(bottomTrackInfoView)
        return dialog
    }

    /**
     * 显示清晰度切换的Toast
     */
    private fun showClaritySwitchPrompt(status: Int, targetTrack: TrackInfo?) {
        // A null target cannot be labelled, so only the progress toast is hidden, after 1 s.
        if (targetTrack == null) {
            mainHandler.postDelayed({
                AnimUtil.hideToast(binding.progressToast)
            }, 1000)
            return
        }

        // Label is the quality item's name followed by TrackInfoUtils' definition string,
        // highlighted in the toast text.
        val targetQuality =
            QualityItem.getItem(
                this,
                targetTrack.vodDefinition,
                false
            ).name + TrackInfoUtils.getDefinition(targetTrack)

        // DOING shows the progress toast; SUCCESS swaps it for the result toast. FAIL only hides
        // the progress toast after 1 s, and any other status hides both at once.
        when (status) {
            CHANGE_DOING -> {
                binding.progressToast.text =
                    TextSpanUtils.handleSpannableString(
                        "正在切换至 ", "", targetQuality, "#FC980F"
                    )
                AnimUtil.showToast(binding.progressToast)
            }
            CHANGE_SUCCESS -> {
                binding.resultToast.text =
                    TextSpanUtils.handleSpannableString(
                        "已切换至 ", "", targetQuality, "#FC980F"
                    )
                AnimUtil.replaceToast(binding.progressToast, binding.resultToast)
            }
            CHANGE_FAIL -> {
                XLog.d(TAG, "切换失败")
                mainHandler.postDelayed({
                    AnimUtil.hideToast(binding.progressToast)
                }, 1000)
            }
            else -> {
                binding.resultToast.visibility = View.GONE
                binding.progressToast.visibility = View.GONE
            }
        }
    }

    /**
     * The flag is set before selectTrack because the track-changed listener reads it when the
     * switch finishes.
     */
    private fun changePlayerClarity(userChange: Boolean, targetTrack: TrackInfo) {
        isUserChangeDefinition = userChange
        playerView.selectTrack(targetTrack)
    }

    /**
     * Reports playback position and duration in seconds, e.g. position 95500 ms gives 95, only
     * once media info exists. It then records the position and finishes through quitPage instead
     * of calling super.
     */
    override fun onBackPressed() {
        val currentPosition = playerView.currentPosition
        val currentMediaInfo = playerView.currentMediaInfo
        if (currentMediaInfo != null) {
            VolcReportConstants
                .onEvent("yd_parent_class_exit_midway_play_time")
                .addParam("course", "${mCourseInfoDto.courseName}_${mCourseInfoDto.courseTypeName}")
                .addParam("time", (currentPosition / 1000).toInt())
                .addParam("duration", currentMediaInfo.duration / 1000)
                .report()
        } else {
            XLog.d(TAG, "quit before mediainfo initialized")
        }
        quitPage(currentPosition)
    }

    /**
     * Public entry that stores the given position in the view model before finishing; the exit
     * dialog passes 0.
     */
    fun quitPage(positionToRecord: Long) {
        viewModel.setPlayRecordPosition(positionToRecord)
        finish()
    }

    private fun initObserver() {
        // A videoRes that arrives while playing is ignored. Otherwise listeners and flags are
        // re-armed, and vidAuth is preferred over urlSource; with neither, no source is set.
        viewModel.videoRes.observe(this) {
            if (playerView.isPlaying) {
                return@observe
            }
            initPlayer()
            if (it.vidAuth != null) {
                playerView.setAuthInfo(it.vidAuth)
            } else if (it.urlSource != null) {
                playerView.setLocalSource(it.urlSource)
            }
        }
    }

    /**
     * 隐藏网络卡顿的Toast
     */
    private val hideNetWorkToastRunnable = Runnable {
        // Posted 5 s after the lag toast shows and cancelled when the toast is tapped.
        AnimUtil.hideToast(binding.networkStatusToast)
    }

    /**
     * Posted 5 s after loading begins and removed when loading ends, so it only fires when
     * buffering lasts at least 5 s.
     */
    private val networkLagRunnable = Runnable {
        showNetworkLag()
    }

    /**
     * 显示网络卡顿的Toast, Toast显示五秒后消失
     */
    private fun showNetworkLag() {
        XLog.d(TAG, "卡顿时间超过5s, showNetWorkLag is called")
        // Acts only while the toast is GONE, so a lag toast already on screen is not rebuilt or
        // re-timed.
        if (binding.networkStatusToast.visibility == View.GONE) {
            val currentTrack = playerView.currentTrack(TrackInfo.Type.TYPE_VOD)
            val mediaInfo = playerView.currentMediaInfo
            val vodTrackInfos: MutableList<TrackInfo>? = mediaInfo?.trackInfos
            if (currentTrack != null && !vodTrackInfos.isNullOrEmpty()) {
                if (vodTrackInfos.size > 1) {
                    // Sorting highest first makes the last entry the lowest height and the first
                    // smaller entry the next step down. E.g. with 1080, 720, 480 and current 720,
                    // the loop picks 480.
                    vodTrackInfos.sortByDescending { it.videoHeight }
                }
                //  如果当前使用的已经是最低档清晰度, 只提示检查网络
                if (currentTrack.videoHeight == vodTrackInfos[vodTrackInfos.size - 1].videoHeight) {
                    binding.networkStatusToast.text = "当前网络较差，建议您检查网络环境"
                    binding.networkStatusToast.setOnClickListener(null)
                } else {
                    var nextLowerTrack = TrackInfo()
                    for (track in vodTrackInfos) {
                        if (track.videoHeight < currentTrack.videoHeight) {
                            nextLowerTrack = track
                            break
                        }
                    }
                    // nextLowerTrack stays the placeholder when no smaller height exists; the
                    // videoHeight > 0 check then falls back to the plain network hint.
                    if (nextLowerTrack.videoHeight > 0) {
                        val targetQuality =
                            QualityItem.getItem(
                                this,
                                nextLowerTrack.vodDefinition,
                                false
                            ).name + TrackInfoUtils.getDefinition(nextLowerTrack)

                        binding.networkStatusToast.text =
                            TextSpanUtils.handleSpannableString(
                                "检测到网络卡顿，点击切换至", "", targetQuality, "#FC980F"
                            )

                        // A tap cancels the pending auto-hide, hides the toast at once, then
                        // starts a user-initiated switch to the lower track.
                        binding.networkStatusToast.setOnClickListener {
                            mainHandler.removeCallbacks(hideNetWorkToastRunnable)
                            this.hideNetWorkToastRunnable.run() // 点击切换立马消失
                            showClaritySwitchPrompt(CHANGE_DOING, nextLowerTrack) // 切换清晰度需要一点耗时
                            changePlayerClarity(true, nextLowerTrack)
                        }
                    } else {
                        binding.networkStatusToast.text = "当前网络较差，建议您检查网络环境"
                        binding.networkStatusToast.setOnClickListener(null)
                    }
                }
            } else {
                binding.networkStatusToast.text = "当前网络较差，建议您检查网络环境"
                binding.networkStatusToast.setOnClickListener(null)
            }
            // Every branch shows the toast and schedules its hide 5 s later.
            AnimUtil.showToast(binding.networkStatusToast)
            mainHandler.postDelayed(
                hideNetWorkToastRunnable,
                5000
            )
        }
    }

    /**
     * Re-arms the automatic default switch and the first-seek gating; initPlayer calls this for
     * each new source.
     */
    private fun resetFlags() {
        startChangeDefaultDefinition = true
        firstSeekComplete = false
        changeDefinitionAfterFirstSeek = false
    }

    /**
     * Autoplay is off and scaling fills the view. The listeners are registered again on every
     * videoRes that reaches this method.
     */
    private fun initPlayer() {
        playerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        playerView.setAutoPlay(false)

        resetFlags()

        playerView.setOnPlayStateChangedListener {
            XLog.d(TAG, "播放器状态改变, 新状态: $it")
            when (it) {
                IPlayer.prepared -> {
                    // Seeks to the view model's recorded position; the resulting seek completion
                    // sets firstSeekComplete.
                    playerView.seekTo(viewModel.getPlayRecordPosition().toInt())
                }
                IPlayer.completion -> {
                    // Reports seconds since learnStartTime and duration in seconds, or -1 without
                    // media info. It then marks completion in the view model and opens the exit
                    // dialog.
                    VolcReportConstants
                        .onEvent("yd_app_finish_class")
                        .addParam(
                            "course",
                            "${mCourseInfoDto.courseName}_${mCourseInfoDto.courseTypeName}"
                        )
                        .addParam("time", ((System.currentTimeMillis() - learnStartTime) / 1000).toInt())
                        .addParam("duration", playerView.currentMediaInfo?.duration?.div(1000) ?: -1)
                        .report()
                    learnStartTime = 0L
                    viewModel.reportComplete()
                    showExitDialog()
                }
                IPlayer.started -> {
                    /**
                     * 开始播放后切换到默认清晰度：取所有视频清晰度的中间一档，
                     * 用户上次选择过的清晰度优先；首次seek完成之后才切换
                     */
                    if (!firstSeekComplete) {
                        // Playback started before the first seek finished, so the switch is
                        // deferred to the seek-complete listener.
                        changeDefinitionAfterFirstSeek = true
                    } else {
                        changeToDefaultDefinition()
                    }
                }
            }
        }
        // Only the first completion after resetFlags matters; it runs the switch if started
        // already arrived.
        playerView.setOnSeekCompleteListener {
            if (!firstSeekComplete) {
                firstSeekComplete = true
                if (changeDefinitionAfterFirstSeek) {
                    changeToDefaultDefinition()
                }
            }
        }
        playerView.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            // Each loading start schedules the lag check 5 s later; loading end cancels it.
            override fun onLoadingBegin() {
                mainHandler.postDelayed(this@ParentsVideoActivity.networkLagRunnable, 5000)
            }

            override fun onLoadingEnd() {
                mainHandler.removeCallbacks(this@ParentsVideoActivity.networkLagRunnable)
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {

            }
        })

        playerView.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(targetTrack: TrackInfo?) {
                // 记录用户上次选择的清晰度：只用选择视频清晰度的时候需要记录
                if (isUserChangeDefinition && targetTrack != null) {
                    MMKVManager.configMMKV.encode(userChosenDefinitionKey, targetTrack.videoHeight.toString())
                }

                // The first track change while startChangeDefaultDefinition is true is the
                // automatic switch. It shows no toast and just clears the flag; later changes show
                // the success or failure prompt.
                if (startChangeDefaultDefinition) {
                    startChangeDefaultDefinition = false
                } else {
                    showClaritySwitchPrompt(CHANGE_SUCCESS, targetTrack)
                }
            }

            override fun onChangedFail(targetTrack: TrackInfo?, errorInfo: ErrorInfo?) {
                if (startChangeDefaultDefinition) {
                    startChangeDefaultDefinition = false
                } else {
                    showClaritySwitchPrompt(CHANGE_FAIL, targetTrack)
                }
            }
        })

        // Player errors are only logged.
        playerView.setOnErrorListener {
            XLog.d(TAG, "player onError: code - ${it.code} msg: ${it.msg}")
        }
    }

    /**
     * Runs at most once per source while the flag is set. It takes VOD tracks sorted by ascending
     * height and picks index size/2, e.g. 240, 480, 720, 1080 gives 720, and three tracks give the
     * middle one. A saved user height that matches a track overrides that pick.
     */
    private fun changeToDefaultDefinition() {
        XLog.d(TAG, "changeToDefaultDefinition: ${startChangeDefaultDefinition}")
        if (!startChangeDefaultDefinition) return
        val mediaInfo = playerView.mediaInfo
        var selectTrackInfo = TrackInfo()
        var trackInfoList: List<TrackInfo>? = mediaInfo?.trackInfos
        // No track info means nothing to choose, so the pending switch is dropped.
        if (trackInfoList.isNullOrEmpty()) {
            startChangeDefaultDefinition = false
            return
        }

        val vodTrackInfoList = mutableListOf<TrackInfo>()
        XLog.d(TAG, "vodTrackInfoList size:${vodTrackInfoList.size}")
        for (trackInfo in trackInfoList) {
            if (trackInfo.mType == TrackInfo.Type.TYPE_VOD) {
                XLog.d(TAG, "vodTrackInfo:${trackInfo.videoHeight}")
                vodTrackInfoList.add(trackInfo)
            }
        }
        if (vodTrackInfoList.isNotEmpty()) {
            if (vodTrackInfoList.size > 1) {
                vodTrackInfoList.sortBy { it.videoHeight }
            }
            selectTrackInfo = vodTrackInfoList[vodTrackInfoList.size / 2]
        }

        // Stored value is a height string such as "720", compared against each track's
        // videoHeight.toString().
        val vodDefinitionLastTimeUserChanged = MMKVManager.configMMKV.decodeString(userChosenDefinitionKey) ?: ""
        XLog.d(TAG, "vodDefinitionLastTimeUserChanged: $vodDefinitionLastTimeUserChanged")

        if (vodDefinitionLastTimeUserChanged.isNotEmpty()) {
            for (i in vodTrackInfoList.indices) {
                if (vodDefinitionLastTimeUserChanged == vodTrackInfoList[i].videoHeight.toString()) {
                    selectTrackInfo = vodTrackInfoList[i]
                    break
                }
            }
        }

        val currentTrack = playerView.currentTrack(TrackInfo.Type.TYPE_VOD)
        XLog.d(TAG, "selectTrackInfo:${selectTrackInfo.videoHeight} ${selectTrackInfo.index}")
        XLog.d(TAG, "currentTrack:${currentTrack?.videoHeight}")
        // Skipping when the current height already matches, or when no track was found, clears the
        // flag so later user switches show their toasts.
        if (currentTrack != null && currentTrack.videoHeight == selectTrackInfo.videoHeight) {
            XLog.d(TAG, "当前清晰度和期望的一样")
            startChangeDefaultDefinition = false
            return
        }
        if (selectTrackInfo.videoHeight == 0) {
            XLog.d(TAG, "没有找到要切换的清晰度")
            startChangeDefaultDefinition = false
            return
        }
        XLog.d(TAG, "selectTrackInfo ${selectTrackInfo.videoHeight}")
        changePlayerClarity(false, selectTrackInfo)
    }

    /**
     * True while an automatic default switch is pending; the track-changed callbacks clear it.
     */
    private var startChangeDefaultDefinition = true

    /**
     * Dialog width comes from R.dimen.x600, and touching outside does not close it. Confirm and
     * cancel-by-back both quit recording position 0, while "watch again" restarts the timer and
     * seeks to 0.
     */
    private fun getExitDialog(): AlertDialog {
        val view = LayoutInflater.from(this@ParentsVideoActivity)
            .inflate(R.layout.confucianism_dialog_exit_video_page_layout, null)
        view.layoutParams = ViewGroup.LayoutParams(dimenPx(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT)
        return AlertDialog.Builder(this@ParentsVideoActivity).apply {
            this.setView(view)
        }.create().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { dialog ->
            view.findViewById<TextView>(R.id.title_text_view)?.apply {
                text = "提示"
            }
            view.findViewById<TextView>(R.id.tips_text_view).apply {
                text = "您已看完家长课"
                movementMethod = LinkMovementMethod()
            }
            view.findViewById<TextView>(R.id.confirm_button).apply {
                text = "退出视频"
                setOnClickListenerWithoutEffect {
                    dialog.dismiss()
                    quitPage(0)
                }
            }
            view.findViewById<TextView>(com.valravia.xzkit.R.id.cancel_button).apply {
                text = "再看一遍"
                setOnClickListenerWithoutEffect {
                    dialog.dismiss()
                    learnStartTime = System.currentTimeMillis()
                    playerView.seekTo(0)
                }
            }
            dialog.setOnCancelListener {
                quitPage(0)
            }
        }
    }

    private fun showExitDialog() {
        // Built once and reused on later completions.
        exitDialog = exitDialog ?: getExitDialog()
        exitDialog?.show()
    }

    /**
     * Resume and pause pair player resume/stop with attendance reports 1 and 2; onCreate also
     * reports 1.
     */
    override fun onResume() {
        super.onResume()
        playerView.onResume()
        viewModel.reportAttendance(1)
    }

    override fun onPause() {
        super.onPause()
        playerView.onStop()
        viewModel.reportAttendance(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerView.onDestroy()
        // Drops pending toast hides and the lag check so none runs after the views are destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
